// Stand-in for the Google Maps SDK's Marker: a marker on the GoogleMap that holds it.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
  private final LatLng position;
  private final List<Marker> onMap;

  public Marker(MarkerOptions options, List<Marker> onMap) {
    this.position = options.position;
    this.onMap = onMap;
  }

  public LatLng getPosition() {
    return position;
  }

  public void remove() {
    onMap.remove(this);
  }
}
