// Stand-in for the MyChart SDK (not served): date formatting and date arithmetic of the SDK's screens.
package epic.mychart.android.library.utilities;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats dates with java.text formats chosen by DateFormatType, giving "" for a null date, and
 * compares and bounds dates through a Calendar in the device zone. ISO_8601, and any type the
 * switch does not list, prints in UTC with a literal Z. SERVER and SERVER_DATE use the US locale
 * in the device zone. isSameDateTime compares whole minutes since the epoch, and the date keys
 * pack a day as yyyyMMdd.
 */
public final class DateUtil {
    public enum DateFormatType { DATE, DATETIME, LONG_WITHOUT_YEAR, SERVER_DATE, SERVER, ISO_8601 }

    public enum DateFormatStringType { DAY, MONTH, YEAR }

    private DateUtil() {
    }

    public static String formatDate(Context context, Date date, DateFormatType type) {
        if (date == null) return "";
        return getFormat(type).format(date);
    }

    public static String dateToString(Context context, Date date, DateFormatType type) {
        return formatDate(context, date, type);
    }

    private static DateFormat getFormat(DateFormatType type) {
        switch (type) {
            case DATE:
                return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
            case DATETIME:
                return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());
            case LONG_WITHOUT_YEAR:
                return new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
            case SERVER_DATE:
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            case SERVER:
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            case ISO_8601:
            default:
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                return iso;
        }
    }

    public static String getDateFormat(DateFormatStringType type) {
        switch (type) {
            case DAY: return "d";
            case MONTH: return "MMM";
            default: return "yyyy";
        }
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) return false;
        Calendar ca = calendar(a), cb = calendar(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** Same day, hour and minute. */
    public static boolean isSameDateTime(Date a, Date b) {
        if (a == null || b == null) return false;
        return a.getTime() / 60000 == b.getTime() / 60000;
    }

    public static Date getStartOfDay(Date date) {
        Calendar c = calendar(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date getEndOfDay(Date date) {
        Calendar c = calendar(getStartOfDay(date));
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }

    /** A key that is the same for every time of one day (month from 0, as Calendar counts): yyyyMMdd. */
    public static int getDateKey(int year, int month, int day) {
        return year * 10000 + (month + 1) * 100 + day;
    }

    /** A key that is the same for every second of one minute: yyyyMMddHHmm. */
    public static long getDateTimeKey(int year, int month, int day, int hour, int minute) {
        return getDateKey(year, month, day) * 10000L + hour * 100L + minute;
    }
}
