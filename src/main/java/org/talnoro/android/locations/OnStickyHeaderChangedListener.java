/*
 * Declares one callback that receives a view and a header id.
 */
package org.talnoro.android.locations;

import android.view.View;

public interface OnStickyHeaderChangedListener {
    void onHeaderChanged(View view, long headerId);
}
