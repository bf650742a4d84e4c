// Stand-in for the Google Maps SDK's PolygonOptions; stroke and fill are for a renderer, which this is not.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
  final List<LatLng> points = new ArrayList<>();

  public PolygonOptions add(LatLng point) {
    points.add(point);
    return this;
  }

  public PolygonOptions strokeWidth(float width) {
    return this;
  }

  public PolygonOptions fillColor(int color) {
    return this;
  }
}
