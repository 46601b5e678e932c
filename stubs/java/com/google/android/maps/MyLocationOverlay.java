// Stand-in for the Google Maps v1 add-on's MyLocationOverlay (com.google.android.maps, never served
// by a registry): the layer that shows the device's own position; it keeps whether showing it is on,
// and draws nothing (the screen takes its fixes from the location manager itself).
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
    private boolean myLocationEnabled;

    public MyLocationOverlay(Context context, MapView mapView) {
    }

    public void enableMyLocation() {
        myLocationEnabled = true;
    }

    public void disableMyLocation() {
        myLocationEnabled = false;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }
}
