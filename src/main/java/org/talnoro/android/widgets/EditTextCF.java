/*
 * Sets an edit field's text, hint and typeface from the TextFontCF XML attributes. Only the
 * two-argument constructor reads attributes. The three-argument one passes defStyleAttr on and
 * applies none of them. Failures are logged, and the TypedArray is recycled in every case.
 */
package org.talnoro.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import org.talnoro.android.CustomResources;
import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.typeface.TypefaceSetter;
import org.talnoro.android.utilities.Logger;

public class EditTextCF extends AppCompatEditText {

    public EditTextCF(@NonNull final Context context) {
        super(context);
    }

    public EditTextCF(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditTextCF(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        // No attributes means no custom text, hint or font to apply.
        if (attrs == null) {
            return;
        }
        final TypedArray my_typed_array = context.obtainStyledAttributes(attrs,
                R.styleable.TextFontCF, 0, 0);
        if(my_typed_array == null) return;
        try {
            CustomResources.setCorrectText(my_typed_array, this);
            setCorrectHintText(my_typed_array);
            TypefaceSetter.setTypefaceToView(context, my_typed_array, this);
        } catch (final Exception e) {
            Logger.LogError("EditTextCF", "EditTextCF Exception e" + e.getMessage(), null);
        } finally {
            my_typed_array.recycle();
        }
    }

    private void setCorrectHintText(@NonNull final TypedArray my_typed_array) {
        // Skips the application strings lookup while the view renders in the layout editor.
        if(isInEditMode()) return;
        // Index 0 of the TextFontCF styleable holds the hint string resource
        if (my_typed_array.hasValue(0)) {
            final int resourceId =
                    my_typed_array.getResourceId(0, 0);
            // The id is resolved through GHApplication.getStringsUtil() rather than passed
            // straight to setHint, so the hint shown comes from that lookup.
            setHint(GHApplication.getStringsUtil().getString(resourceId));
        }
    }
}
