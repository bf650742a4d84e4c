// Stand-in for the Google Maps SDK's CameraUpdate: a change of the camera that GoogleMap applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
  private final CameraPosition position;
  private final boolean keepZoom;

  CameraUpdate(CameraPosition position, boolean keepZoom) {
    this.position = position;
    this.keepZoom = keepZoom;
  }

  CameraPosition apply(CameraPosition current) {
    return keepZoom ? new CameraPosition(position.target, current.zoom, current.tilt, current.bearing) : position;
  }
}
