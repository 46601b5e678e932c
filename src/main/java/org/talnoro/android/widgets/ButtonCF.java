/*
 * Sets a button's text and font from the TextFontCF attributes given in XML. The attribute
 * constructor reads them, passes them to CustomResources for the text and to TypefaceSetter for
 * the font, logs any failure instead of throwing, and recycles the TypedArray in all cases. The
 * single-argument constructor applies nothing.
 */
package org.talnoro.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import org.talnoro.android.CustomResources;
import org.talnoro.android.R;
import org.talnoro.android.typeface.TypefaceSetter;
import org.talnoro.android.utilities.Logger;

/**
 * A button extending AppCompatButton to set custom font path.
 */

public class ButtonCF extends AppCompatButton {

    public ButtonCF(final Context context) {
        super(context);
    }

    public ButtonCF(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        // Without XML attributes there is nothing to read, so the button keeps its default text
        // and font.
        if(attrs == null) return;
        final TypedArray my_typed_array = context.obtainStyledAttributes(attrs,
                R.styleable.TextFontCF, 0, 0);
        if(my_typed_array == null) return;
        try {
            CustomResources.setCorrectText(my_typed_array, this);
            TypefaceSetter.setTypefaceToView(context, my_typed_array, this);
        } catch (final Exception e) {
            Logger.LogError(getClass().getSimpleName(), "ButtonCF Exception e" + e.getMessage(), null);
        } finally {
            // Returns the array to the pool; it must not be read after this.
            my_typed_array.recycle();
        }
    }
}
