package org.talnoro.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the bottom-sheet screens (all care options, reminders). Layouts inflate it by
 * this name; it pages like a ViewPager.
 */
public class BottomSheetViewPager extends ViewPager {
    public BottomSheetViewPager(Context context) {
        super(context);
    }

    public BottomSheetViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
