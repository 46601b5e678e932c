/*
 * A text view that applies text and typeface from the TextFontCF styleable when inflated with
 * attributes. It also returns its own CustomResources, built once from the base resources, in
 * place of the normal Resources object.
 */
package org.talnoro.android.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.talnoro.android.CustomResources;
import org.talnoro.android.R;
import org.talnoro.android.typeface.TypefaceSetter;
import org.talnoro.android.utilities.Logger;

public class TextViewCF extends AppCompatTextView {

    private final String TAG = TextViewCF.class.getSimpleName();

    public TextViewCF(Context context) {
        super(context);
        // Logs at error level on every construction through this overload, though nothing has
        // failed.
        Logger.LogError("TextViewCF", "Initializing text font1", null);
    }

    public TextViewCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }

        // Any failure in the two setters is logged; the TypedArray is recycled in finally either
        // way.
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
     * This overload neither reads TextFontCF attributes nor sets a custom text or typeface.
     */
    public TextViewCF(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Logger.LogError("TextViewCF", "Initializing text font2", null);
    }

    private CustomResources customResources;

    /**
     * Built lazily on first call from the asset manager, display metrics and configuration of the
     * superclass resources; later calls return the same instance.
     */
    @Override
    public Resources getResources() {
        if (customResources == null) {
            Resources resources = super.getResources();
            customResources = new CustomResources(getContext().getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        }
        return customResources;
    }
}
