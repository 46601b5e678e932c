package org.talnoro.android.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup drawn as a segmented control: each RadioButton is one segment without the radio
 * circle, and the checked segment is filled.
 */
public class SegmentedRadioGroup extends RadioGroup {
    private static final int SEGMENT_COLOR = 0xFF0B5FA5;

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) continue;
            RadioButton segment = (RadioButton) child;
            segment.setButtonDrawable(null);
            segment.setGravity(Gravity.CENTER);
            segment.setBackground(segmentBackground(density));
            segment.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_checked}, {}}, new int[]{0xFFFFFFFF, SEGMENT_COLOR}));
        }
    }

    private static StateListDrawable segmentBackground(float density) {
        GradientDrawable checked = new GradientDrawable();
        checked.setColor(SEGMENT_COLOR);
        GradientDrawable unchecked = new GradientDrawable();
        unchecked.setColor(0xFFFFFFFF);
        unchecked.setStroke(Math.round(density), SEGMENT_COLOR);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_checked}, checked);
        states.addState(new int[]{}, unchecked);
        return states;
    }
}
