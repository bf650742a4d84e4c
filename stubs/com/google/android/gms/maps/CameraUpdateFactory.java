// Stand-in for the Google Maps SDK's CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Unlike the Maps SDK, whose CameraUpdateFactory must first be initialized by a ready GoogleMap or
 * by MapsInitializer before its methods are used, this stub's methods work at any time.
 */
public final class CameraUpdateFactory {
  public static CameraUpdate newLatLng(LatLng latLng) {
    return new CameraUpdate(new CameraPosition(latLng, 0, 0, 0), true);
  }

  public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
    return new CameraUpdate(new CameraPosition(latLng, zoom, 0, 0), false);
  }

  public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
    return new CameraUpdate(cameraPosition, false);
  }
}
