// Stand-in for Google Play services' Place: a place that the picker gave back.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Only the position is kept; the real Place also has an id, name and address.
 */
public class Place {
  private final LatLng latLng;

  public Place(LatLng latLng) {
    this.latLng = latLng;
  }

  public LatLng getLatLng() {
    return latLng;
  }
}
