// Stand-in for the Google Maps SDK's GoogleMap (the renderer lives in the Google Play services app):
// it keeps the map type, camera, markers and polygons, and turns taps into positions through a
// Web Mercator camera of 256 px tiles with the target at the view's centre.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_SATELLITE = 2;
  public static final int MAP_TYPE_TERRAIN = 3;
  public static final int MAP_TYPE_HYBRID = 4;
  /** How far from a marker, in dp, a tap still lands on it. */
  private static final float MARKER_TOUCH_RADIUS = 24;

  public interface OnMapClickListener {
    void onMapClick(LatLng point);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  private int mapType = MAP_TYPE_NORMAL;
  private boolean myLocationEnabled;
  private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
  private final List<Marker> markers = new ArrayList<>();
  private final List<Polygon> polygons = new ArrayList<>();
  private OnMapClickListener mapClickListener;
  private OnMarkerClickListener markerClickListener;

  public int getMapType() {
    return mapType;
  }

  public void setMapType(int type) {
    mapType = type;
  }

  public boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  /**
   * Only records the flag; the real map throws SecurityException without a location permission and
   * shows the location dot.
   */
  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
  }

  public CameraPosition getCameraPosition() {
    return camera;
  }

  public List<Marker> getMarkers() {
    return Collections.unmodifiableList(markers);
  }

  public List<Polygon> getPolygons() {
    return Collections.unmodifiableList(polygons);
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options, markers);
    markers.add(marker);
    return marker;
  }

  public Polygon addPolygon(PolygonOptions options) {
    Polygon polygon = new Polygon(options);
    polygons.add(polygon);
    return polygon;
  }

  public void clear() {
    markers.clear();
    polygons.clear();
  }

  public void moveCamera(CameraUpdate update) {
    camera = update.apply(camera);
  }

  /**
   * Jumps to the new camera at once; the real map animates over time.
   */
  public void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    mapClickListener = listener;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  /** A tap at (x, y) of the map's view goes to the marker it lands on, else to the map. */
  void onTap(View view, float x, float y) {
    // Tilt and bearing are ignored here, unlike the real map's projection.
    double size = 256 * Math.pow(2, camera.zoom);
    double[] centre = toWorld(camera.target, size);
    double left = centre[0] - view.getWidth() / 2.0;
    double top = centre[1] - view.getHeight() / 2.0;
    float radius = MARKER_TOUCH_RADIUS * view.getResources().getDisplayMetrics().density;
    for (int i = markers.size() - 1; i >= 0; i--) {
      double[] point = toWorld(markers.get(i).getPosition(), size);
      if (Math.hypot(point[0] - left - x, point[1] - top - y) <= radius) {
        if (markerClickListener != null) {
          markerClickListener.onMarkerClick(markers.get(i));
        }
        return;
      }
    }
    if (mapClickListener != null) {
      double n = Math.PI * (1 - 2 * (top + y) / size);
      mapClickListener.onMapClick(new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), (left + x) / size * 360 - 180));
    }
  }

  private static double[] toWorld(LatLng position, double size) {
    double sin = Math.sin(Math.toRadians(position.latitude));
    return new double[] {(position.longitude + 180) / 360 * size,
        (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
  }
}
