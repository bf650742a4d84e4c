// Stand-in for Google Play services' PlaceAutocomplete: build() gives the Intent that starts its search screen,
// which is the Google Play services app's own.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;

public class PlaceAutocomplete {
  public static final int MODE_FULLSCREEN = 1;

  public static class IntentBuilder {
    private final int mode;

    public IntentBuilder(int mode) {
      this.mode = mode;
    }

    /**
     * Declares no Play services exceptions, unlike the real build.
     */
    public Intent build(Activity activity) {
      return new Intent("com.google.android.gms.location.places.ui.AUTOCOMPLETE")
          .setPackage("com.google.android.gms").putExtra("mode", mode);
    }
  }
}
