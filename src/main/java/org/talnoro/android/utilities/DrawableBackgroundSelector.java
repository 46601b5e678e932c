package org.talnoro.android.utilities;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.talnoro.android.R;

/**
 * Gives tappable rows a pressed look: the pressed colour over the view's own background.
 */
public final class DrawableBackgroundSelector {

    private DrawableBackgroundSelector() {
    }

    public static void create(View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view == null) continue;
            Drawable normal = view.getBackground();
            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(ContextCompat.getColor(view.getContext(), R.color.pressed_background)));
            selector.addState(new int[]{}, normal != null ? normal : new ColorDrawable(0));
            view.setBackground(selector);
        }
    }
}
