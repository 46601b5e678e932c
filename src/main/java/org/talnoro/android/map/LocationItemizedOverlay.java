/*
 * Keeps location markers in a list and hands them to the map overlay by index; each added marker
 * repopulates the overlay, and tapping a balloon only hides it.
 */
package org.talnoro.android.map;

import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.List;

public class LocationItemizedOverlay extends BalloonItemizedOverlay<LocationOverlayItem> {

    private final List<LocationOverlayItem> mOverlays = new ArrayList<LocationOverlayItem>();

    public LocationItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        super(defaultMarker, mapView);
    }

    @Override
    protected LocationOverlayItem createItem(int i) {
        return mOverlays.get(i);
    }

    @Override
    public int size() {
        return mOverlays.size();
    }

    public void addOverlay(LocationOverlayItem overlay) {
        mOverlays.add(overlay);
        // populate() reads size() and createItem(i) again, so it must follow the add or the new
        // marker would not be drawn.
        populate();
    }

    @Override
    protected boolean onBalloonTap(int index, LocationOverlayItem item) {
        hideBalloon();
        return true;
    }
}
