/*
 * A text view that underlines all of its text and, when inflated with attributes, applies
 * TextFontCF text and typeface settings. Like the plain variant, it serves a lazily built
 * CustomResources from getResources.
 */
package org.talnoro.android.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.talnoro.android.CustomResources;
import org.talnoro.android.R;
import org.talnoro.android.typeface.TypefaceSetter;
import org.talnoro.android.utilities.Logger;

public class UnderlinedTextViewCF extends AppCompatTextView {

    private final String TAG = UnderlinedTextViewCF.class.getSimpleName();

    public UnderlinedTextViewCF(Context context) {
        super(context);
        // Logs at error level on construction through this overload, even though no error
        // occurred.
        Logger.LogError("UnderlinedTextViewCF", "Initializing text font1", null);
    }

    public UnderlinedTextViewCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }

        // Setter errors are logged rather than thrown, and the TypedArray is recycled in finally.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextFontCF, 0, 0);
        if (a == null) {
            return;
        }
        try {
            CustomResources.setCorrectText(a, this);
            TypefaceSetter.setTypefaceToView(context, a, this);
        } catch (Exception e) {
            Logger.LogError(TAG, "Exception e" + e.getMessage(), null);
        } finally {
            a.recycle();
        }
    }

    /**
     * This overload applies no TextFontCF styling but still underlines any text later set.
     */
    public UnderlinedTextViewCF(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Logger.LogError("UnderlinedTextViewCF", "Initializing text font2", null);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // null is treated as empty text, because SpannableString cannot wrap null.
        SpannableString content = new SpannableString(text == null ? "" : text);
        // The span runs from 0 to the full length, so "Hi" gets an underline over both characters
        // and empty text gets a zero-length span. Spans already present on the input are kept by
        // the SpannableString copy.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        super.setText(content, type);
    }

    private CustomResources customResources;

    @Override
    public Resources getResources() {
        if (customResources == null) {
            Resources resources = super.getResources();
            customResources = new CustomResources(getContext().getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        }
        return customResources;
    }
}
