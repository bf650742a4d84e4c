// Stand-in for the Google Maps SDK's MarkerOptions; the title and icon are for a renderer, which this is not.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
  LatLng position;

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public MarkerOptions title(String title) {
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    return this;
  }
}
