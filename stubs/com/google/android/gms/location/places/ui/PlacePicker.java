// Stand-in for Google Play services' PlacePicker. The picker screen is the Google Play services app's own:
// build() gives the Intent that starts it, and getPlace() reads the picked place out of its result Intent.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

  public static Place getPlace(Context context, Intent data) {
    return new Place(new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)));
  }

  public static class IntentBuilder {
    /**
     * Declares no Play services exceptions, unlike the real build.
     */
    public Intent build(Activity activity) {
      return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE").setPackage("com.google.android.gms");
    }
  }
}
