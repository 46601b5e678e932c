package org.talnoro.android;

import androidx.recyclerview.widget.RecyclerView;

// This class creates a naming scheme for RecyclerViews that have three main types that need to
// be distinguished
public abstract class ThreeTypesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final int TITLE = 0;
    protected final int CONTENT = 1;
    protected final int BOTTOM = 2;

    /**
     * Position 0 is TITLE, the last position is BOTTOM, and all others are CONTENT. With one item,
     * TITLE wins because it is checked first.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == TITLE) {
            return TITLE;
        } else if ((position + 1) == getItemCount()) {
            return BOTTOM;
        } else {
            return CONTENT;
        }
    }
}
