// Stand-in for the MyChart SDK (not served): the SDK's own preferences on the device (per-user keys carry the user's prefix).
package epic.mychart.android.library.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.general.CustomStrings;

public final class PrefUtils {
    private static final String NAME = "MyChartPreferences";
    private static Context _context;

    private PrefUtils() {
    }

    public static void initialize(Context context) {
        if (context != null) _context = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        Context context = _context != null ? _context : MyChartManager.applicationContext;
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The prefix of the signed-in user's keys: organization and account. */
    public static String getUserKeyPrefix() {
        return CustomStrings.getOrgId() + "." + AppUtils.getAccountId() + ".";
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        Set<String> set = prefs().getStringSet(key, defaultValue);
        return set == null ? null : new HashSet<>(set);
    }

    public static void setStringSet(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
