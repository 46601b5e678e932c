// Stand-in for the MyChart SDK (not served): the locale dates and numbers of the SDK's screens follow.
package epic.mychart.android.library.utilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LocaleUtil {
    private LocaleUtil() {
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }

    public static boolean isUnitedStatesLocale() {
        return Locale.US.getCountry().equals(getLocale().getCountry());
    }

    /** Whether the locale's short date puts the day before the month. */
    public static boolean isDayFirstLocale() {
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
        String pattern = format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern() : "M/d/y";
        return pattern.indexOf('d') < pattern.indexOf('M');
    }
}
