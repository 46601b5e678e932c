package org.talnoro.android.map;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

/**
 * An overlay of one marker: the clinic on the location detail's map. Adding an item replaces the
 * one before.
 */
public class SingleLocationItemizedOverlay extends ItemizedOverlay<OverlayItem> {

    private OverlayItem item;

    public SingleLocationItemizedOverlay(Drawable marker) {
        super(marker);
    }

    @Override
    protected OverlayItem createItem(int i) {
        return item;
    }

    @Override
    public int size() {
        return item == null ? 0 : 1;
    }

    public void addOverlay(OverlayItem overlay) {
        item = overlay;
        populate();
    }
}
