// Stand-in for the Google Maps SDK's BitmapDescriptor: the image of a marker, for a renderer, which this is not.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
