// Stand-in for the Google Maps SDK's SupportMapFragment (the renderer lives in the Google Play services app):
// its view is a plain surface whose taps go to the GoogleMap; nothing is drawn.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
  private final GoogleMap map = new GoogleMap();
  private final List<OnMapReadyCallback> pending = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return new View(inflater.getContext()) {
      private float downX, downY;

      // Only taps within the touch slop are passed on; drags do not pan and pinches do not zoom,
      // unlike the real map view.
      @Override
      public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          downX = event.getX();
          downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
            && Math.hypot(event.getX() - downX, event.getY() - downY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
          map.onTap(this, event.getX(), event.getY());
        }
        return true;
      }
    };
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    handOn();
  }

  /** Hands the map to the callback on the main thread once the view exists. */
  public void getMapAsync(OnMapReadyCallback callback) {
    pending.add(callback);
    if (getView() != null) {
      handOn();
    }
  }

  private void handOn() {
    Handler main = new Handler(Looper.getMainLooper());
    for (OnMapReadyCallback callback : pending) {
      main.post(() -> callback.onMapReady(map));
    }
    pending.clear();
  }
}
