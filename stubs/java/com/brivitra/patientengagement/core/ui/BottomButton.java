// Stand-in for the MyChart SDK core (not served): the area at a screen's bottom that holds its floating button (a CoreButton of type floating).
package com.brivitra.patientengagement.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.brivitra.patientengagement.core.ui.buttons.CoreButton;

public class BottomButton extends FrameLayout {
    public BottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The button shrinks while scrollView is scrolled down and grows back at its top. */
    public void setScrollView(NestedScrollView scrollView) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CoreButton) {
                ((CoreButton) getChildAt(i)).setScrollView(scrollView);
            }
        }
    }
}
