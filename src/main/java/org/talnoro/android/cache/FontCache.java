package org.talnoro.android.cache;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import org.talnoro.android.utilities.Logger;

/**
 * Typefaces loaded from the app's assets, each loaded once.
 */
public class FontCache {

    private static FontCache instance;
    private final Context context;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    private FontCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FontCache getInstance(Context context) {
        if (instance == null) {
            instance = new FontCache(context);
        }
        return instance;
    }

    /** The typeface of the asset file name (e.g. "fonts/Roboto-Bold.ttf"), or null if it can't be read. */
    public synchronized Typeface get(String assetName) {
        Typeface typeface = typefaces.get(assetName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetName);
                typefaces.put(assetName, typeface);
            } catch (RuntimeException e) {
                Logger.LogWarn(FontCache.class.getName(), "no font " + assetName, e);
            }
        }
        return typeface;
    }
}
