/*
 * Replaces one of Typeface's static fields with a font loaded from the app assets, so any code
 * that reads that field afterwards gets the custom font.
 */
package org.talnoro.android;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

import timber.log.Timber;

/**
 * Used to override Android's default fonts.
 */
final class FontsOverride {

    private static final String TAG = "FontsOverride";
    static void setDefaultFont(Context context,
                               String staticTypefaceFieldName, String fontAssetName) {
        // createFromAsset loads the file named by fontAssetName from the assets folder.
        final Typeface regular = Typeface.createFromAsset(context.getAssets(),
                fontAssetName);
        replaceFont(staticTypefaceFieldName, regular);
    }

    private static void replaceFont(String staticTypefaceFieldName,
                                    final Typeface newTypeface) {

        try {
            final Field staticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // The receiver is null because the field is static. An unknown field name or denied
            // access is logged, and the default font stays in place.
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Timber.tag(TAG).e(e);
        }
    }
}
