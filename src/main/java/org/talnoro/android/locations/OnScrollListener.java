package org.talnoro.android.locations;

import android.view.View;

/**
 * Listener for scroll events of a view
 */
interface OnScrollListener {

    /**
     * Callback method to be invoked when the view is scrolled.
     *
     * @param view The view scrolling
     * @param dy   The amount of vertical scroll.
     */
    void onScroll(View view, int dy);
}
