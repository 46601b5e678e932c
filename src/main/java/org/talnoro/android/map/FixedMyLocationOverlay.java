package org.talnoro.android.map;

import android.content.Context;

import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

/**
 * The locations map's layer for the member's own position, switched on while the map is locating.
 */
public class FixedMyLocationOverlay extends MyLocationOverlay {

    public FixedMyLocationOverlay(Context context, MapView mapView) {
        super(context, mapView);
    }
}
