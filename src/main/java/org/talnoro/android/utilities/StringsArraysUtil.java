/*
 * Adds string-array lookup to StringsUtil. getStringArray looks up the resource's entry name in
 * the map given to setCachedArrays. It falls back to the packaged array when the map is unset or
 * has no entry for that name.
 */
package org.talnoro.android.utilities;

import android.content.Context;

import java.util.HashMap;

public class StringsArraysUtil extends StringsUtil {


    private HashMap<String,String[]> cachedArrays;

    public StringsArraysUtil(Context context) {
        super(context);
    }

    public void setCachedArrays(HashMap<String,String[]> arrays) {
        cachedArrays = arrays;
    }

    public String[] getStringArray(int stringResId) {
        String[] stringArray = null;

        String entryName = context.getResources().getResourceEntryName(stringResId);

        if (cachedArrays != null) {
            stringArray = cachedArrays.get(entryName);
        }

        if (stringArray == null) {
            stringArray = context.getResources().getStringArray(stringResId);
        }
        return stringArray;
    }
}
