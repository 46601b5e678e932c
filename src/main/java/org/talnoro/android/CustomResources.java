package org.talnoro.android;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.util.Locale;

import org.talnoro.android.utilities.StringsUtil;

/**
 * Loads locale strings and other resources.
 */
public class CustomResources extends Resources {
    public CustomResources(AssetManager assets, DisplayMetrics metrics,
                           Configuration config) {
        super(assets, metrics, config);
    }


    /**
     * Sets the correct text for a TypedArray. This is done due to the nature of Android custom
     * attributes. Instead of updating the text directly in the xml, the text cannot be set and
     * will be a custom resource id integer.
     *
     * @param a    The TypedArray being set.
     * @param text The TextView.
     */
    public static void setCorrectText(TypedArray a, TextView text) {
        // In the layout editor the view keeps its XML text.
        if (text.isInEditMode())
            return;

        // Index 1 holds the text resource id. A value of 0 means unset, and the view's text is
        // left unchanged.
        int textId = a.getResourceId(1, 0);
        if (textId != 0)
            text.setText(GHApplication.getStringsUtil().getString(textId));
    }


    @Override
    public String getString(int id) throws NotFoundException {

        // Set branding URL
        if (id == R.string.Branding_URL) {
            return Environment.getCurrent().epicBrandingURL;
        } else {
            return GHApplication.getStringsUtil().getString(id);
        }
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException{
        return GHApplication.getStringsUtil().getString(id);
    }

    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        // Going through getString(int) keeps the Branding_URL rule. formatString runs first, then
        // formatting uses the default locale.
        String str = getString(id);
        str = StringsUtil.formatString(str);
        return String.format(Locale.getDefault(), str, formatArgs);
    }

    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        return GHApplication.getStringsUtil().getStringArray(id);
    }

}
