/*
 * A radio button that, when inflated with XML attributes, reads the TextFontCF styleable to set
 * its text and typeface.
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

public class RadioButtonCF extends AppCompatRadioButton {
    public RadioButtonCF(Context context) {
        super(context);
    }

    public RadioButtonCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without XML attributes there is nothing to read, so the custom text and typeface are
        // skipped.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextFontCF, 0, 0);
        if (a == null) {
            return;
        }
        // Errors from either setter are logged rather than thrown, so inflation still succeeds;
        // finally recycles the TypedArray on every path past the null check.
        try {
            CustomResources.setCorrectText(a, this);
            TypefaceSetter.setTypefaceToView(context, a, this);
        } catch (Exception e) {
            Logger.LogError(this.getClass().getSimpleName(), "RadioButtonCF Exception e" + e.getMessage(), null);
        } finally {
            a.recycle();
        }
    }
}
