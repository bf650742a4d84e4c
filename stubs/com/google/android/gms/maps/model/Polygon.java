// Stand-in for the Google Maps SDK's Polygon: its outline's vertices on the GoogleMap.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
  private List<LatLng> points;

  public Polygon(PolygonOptions options) {
    points = new ArrayList<>(options.points);
  }

  public void setPoints(List<LatLng> points) {
    this.points = new ArrayList<>(points);
  }

  /** A copy: changing it leaves the polygon as it is. */
  public List<LatLng> getPoints() {
    return new ArrayList<>(points);
  }
}
