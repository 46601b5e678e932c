/*
 * Resolves string resources through an optional map, set by setCachedStrings and keyed by resource
 * entry name. It falls back to the packaged resource when the map is unset or has no entry.
 */
package org.talnoro.android.utilities;

import android.content.Context;

import java.util.HashMap;

public class StringsUtil {

	private HashMap<String, String> cachedStrings;

	protected Context context;

	StringsUtil(Context context) {
		this.context = context;
	}

	public static String formatString(String string) {
		// For example, "%decimal of %string" becomes "%d of %s", and "%float" becomes "%.1f",
		// which gives one decimal place.
		return string.replaceAll("%decimal", "%d").replaceAll("%string", "%s").replaceAll("%float", "%.1f");
	}

	public void setCachedStrings(HashMap<String, String> strings) {
		cachedStrings = strings;
	}

	public String getString(int stringResId) {
		String str = getCachedString(stringResId);

		if (str == null) {
			str = context.getString(stringResId);
		}
		return str;
	}

	String getCachedString(int stringResId) {
		String str = null;

		String entryName = context.getResources().getResourceEntryName(stringResId);

		if (cachedStrings != null) {
			str = cachedStrings.get(entryName);
		}
		return str;
	}
}
