// Stand-in for the Google Maps v1 add-on's ItemizedOverlay (com.google.android.maps, never served by
// a registry): populate() reads the subclass's items (size() and createItem(i)) into the overlay,
// getItem(i) gives them back. The real map calls onTap(i) when item i is tapped; this map draws no
// items, so nothing taps them.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final List<Item> items = new ArrayList<>();

    public ItemizedOverlay(Drawable defaultMarker) {
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
    }

    public final Item getItem(int position) {
        return items.get(position);
    }

    protected boolean onTap(int index) {
        return false;
    }
}
