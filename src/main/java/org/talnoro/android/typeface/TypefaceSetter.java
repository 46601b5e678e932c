/*
 * Reads a typeface asset name from a view's styled attributes and, outside layout-editor preview,
 * applies the matching cached Typeface to the TextView; it returns without change when the
 * attribute is absent or empty, when the name lacks "Roboto", or when the cache returns null.
 */
package org.talnoro.android.typeface;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import org.talnoro.android.cache.FontCache;

public class TypefaceSetter {

    private static final String TAG = TypefaceSetter.class.getSimpleName();

    public static void setTypefaceToView(Context context, TypedArray typedArray, TextView textView){
        // index 2 of the styled attributes holds the typeface asset name
        if (!typedArray.hasValue(2)) {
            return;
        }
        String typefaceAssetName = typedArray.getString(2);
        if (TextUtils.isEmpty(typefaceAssetName)) {
            return;
        }
        if (!textView.isInEditMode()) {
            if(!typefaceAssetName.contains("Roboto")){
                return;
            }
            Typeface typeface = FontCache.getInstance(context).get(typefaceAssetName);
            if (typeface == null) {
                return;
            }
            textView.setTypeface(typeface);
        }
    }
}
