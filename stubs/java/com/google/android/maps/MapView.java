// Stand-in for the Google Maps v1 add-on's MapView (com.google.android.maps, never served by a
// registry): a plain view that draws no map; it keeps its overlays in a list and the centre and span
// its controller was given, and holds child views (such as an overlay's balloon) as a frame does.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<>();
    GeoPoint center = new GeoPoint(0, 0);
    int latitudeSpanE6;
    int longitudeSpanE6;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    /** No zoom controls: the map draws nothing to zoom. */
    public void setBuiltInZoomControls(boolean on) {
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }
}
