/*
 * A radio button with the same TextFontCF text and typeface setup as the other custom widgets.
 * Unlike a plain radio button, which toggle can only check, this one also unchecks when clicked
 * again while checked.
 */
package org.talnoro.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import org.talnoro.android.CustomResources;
import org.talnoro.android.R;
import org.talnoro.android.typeface.TypefaceSetter;
import org.talnoro.android.utilities.Logger;

public class ToggleableRadioButton extends AppCompatRadioButton {
    public ToggleableRadioButton(Context context) {
        super(context);
    }

    /**
     * Skips styling when there are no attributes or the TypedArray is null; setter errors are
     * logged and the array is always recycled.
     */
    public ToggleableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextFontCF, 0, 0);
        if (a == null) {
            return;
        }
        try {
            CustomResources.setCorrectText(a, this);
            TypefaceSetter.setTypefaceToView(context, a, this);
        } catch (Exception e) {
            Logger.LogError(this.getClass().getSimpleName(), "ToggleableRadioButton Exception e" + e.getMessage(), null);
        } finally {
            a.recycle();
        }
    }

    /**
     * This overload applies no TextFontCF styling.
     */
    public ToggleableRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void toggle() {
        if (isChecked()) {
            setChecked(false);
        } else {
            setChecked(true);
        }
    }
}
