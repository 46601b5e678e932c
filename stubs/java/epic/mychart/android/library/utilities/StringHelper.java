// Stand-in for the MyChart SDK (not served): string helpers of the SDK's screens.
package epic.mychart.android.library.utilities;

import java.text.Normalizer;
import java.util.Collection;
import java.util.Locale;

public final class StringHelper {
    private StringHelper() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNullOrWhiteSpace(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String clean(String s) {
        return s == null ? "" : s.trim();
    }

    public static String toLowerCase(String s) {
        return s == null ? "" : s.toLowerCase(Locale.getDefault());
    }

    public static String usLowerCase(String s) {
        return s == null ? "" : s.toLowerCase(Locale.US);
    }

    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) sb.append(separator);
            sb.append(item);
        }
        return sb.toString();
    }

    /** Lower case without accents, for comparing units and names. */
    public static String normalize(String s) {
        if (s == null) return "";
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.US).trim();
    }

    public static String sanitize(String s) {
        return s == null ? "" : s.replaceAll("[\\r\\n\\t]", " ").trim();
    }

    /** A unit as written by people and services, compared without case, spaces or dots ("Lbs." is "lbs"). */
    public static String normalizeUnit(String unit) {
        return normalize(unit).replace(".", "").replace(" ", "");
    }
}
