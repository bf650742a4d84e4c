// Stand-in for Google Play services' LocationServices (no machine here has the Google Play services app):
// its clients work over android.location.LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
  public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
    return new FusedLocationProviderClient(activity);
  }

  public static SettingsClient getSettingsClient(Activity activity) {
    return new SettingsClient(activity);
  }
}
