/*
 * Does for a checkbox what ButtonCF does for a button: text and typeface come from the TextFontCF
 * XML attributes, failures are logged, and the TypedArray is always recycled.
 */
package org.talnoro.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import org.talnoro.android.CustomResources;
import org.talnoro.android.R;
import org.talnoro.android.typeface.TypefaceSetter;
import org.talnoro.android.utilities.Logger;

public class CheckboxCF extends AppCompatCheckBox {

    public CheckboxCF(final Context context) {
        super(context);
    }

    public CheckboxCF(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Code-created checkboxes have no attributes, so they keep default text and font.
        if(attrs == null) return;
        final TypedArray my_typed_array = context.obtainStyledAttributes(attrs,
                R.styleable.TextFontCF, 0, 0);
        if(my_typed_array == null) return;
        try {
            CustomResources.setCorrectText(my_typed_array, this);
            TypefaceSetter.setTypefaceToView(context, my_typed_array, this);
        } catch (final Exception e) {
            // Logs under a fixed tag and keeps inflation from failing on a bad attribute.
            Logger.LogError("CheckboxCF", "CheckboxCF Exception e" + e.getMessage(), null);
        } finally {
            my_typed_array.recycle();
        }
    }
}
