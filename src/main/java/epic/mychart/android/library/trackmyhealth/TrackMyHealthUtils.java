package epic.mychart.android.library.trackmyhealth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.DayWeekMonthYear;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.dialogs.DialogUtil;
import epic.mychart.android.library.general.CustomStrings;
import epic.mychart.android.library.googlefit.GoogleFitInfo;
import epic.mychart.android.library.googlefit.GoogleFitLinksFragment;
import epic.mychart.android.library.googlefit.GoogleFitPrefs;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.ColorUtil;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.LocaleUtil;
import epic.mychart.android.library.utilities.PrefUtils;
import epic.mychart.android.library.utilities.StringHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Miscellaneous static utility methods for the TrackMyHealth package.
 */
public class TrackMyHealthUtils {

    /*
     * Preference key for the selected Day/Week/Month/Year range position.
     */
    private static final String KEY_RANGE_POSITION =
            "epic.mychart.android.library.trackmyhealth.FlowsheetDetailFragment#KEY_RANGE_POSITION";
    /**
     * Given a Flowsheet and a date, returns a Map mapping from item id to FlowsheetReading from the
     * Flowsheet taken at the given date, using the data in the cache.
     */
    static HashMap<String, FlowsheetReading> getReadingsForDate(Flowsheet f, Date d) {
        // The flowsheet's granularity decides how dates are compared.
        boolean viewByDay = f.isViewByDay();

        // Never null; an empty map means no cached reading matched the date.
        HashMap<String, FlowsheetReading> readingMap = new HashMap<>();

        List<FlowsheetReading> readings = AppUtils.getCachedReadings(f.getId());

        if (readings != null && !readings.isEmpty()) {
            // Iterate through all the readings backwards so we can see the most recent readings
            // first. Go backwards in chronological order as long as we find one that matches the
            // date d, then stop looking because we just went past it.
            boolean haveFoundMatch = false;

            // Relies on the cache being in chronological order. Matches for one date form a single
            // run, so the loop can stop at the first miss after a hit.
            for (int i = readings.size() - 1; i >= 0; i--) {
                FlowsheetReading fr = readings.get(i);

                if (isDateMatch(d, fr.getDate(), viewByDay)) {
                    // Walking backwards, an older matching reading with the same item id does not
                    // replace a newer one. The map keeps the latest match for each item.
                    if (!readingMap.containsKey(fr.getItemId())) {
                        readingMap.put(fr.getItemId(), fr);
                    }
                    haveFoundMatch = true;
                } else if (haveFoundMatch) {
                    // Since we found a match in previous iterations but there is no match now, this
                    // means we definitely won't be finding any more matches. That means the items we
                    // already found are the only ones we could find so we stop looking at this
                    // point.
                    break;
                }
            }
        }
        return readingMap;
    }

    /**
     * Launches {@link AddFlowsheetReadingsActivity} with the appropriate parameters from the data
     * currently in the cache.
     */
    static void startAddReading(Fragment fragment, Flowsheet f, Date d) {
        // Counts as recorded when nothing is cached, because isDateUnrecorded returns false in
        // that case.
        boolean dateRecorded = !TrackMyHealthUtils.isDateUnrecorded(f, d);
        HashMap<String, FlowsheetReading> readingMap = getReadingsForDate(f, d);
        Intent intent = AddFlowsheetReadingsActivity.makeIntent(fragment.getContext(), f, d, readingMap, dateRecorded);
        // The result comes back to the fragment's onActivityResult under request code 12345.
        fragment.startActivityForResult(intent, 12345);
    }

    /**
     * When match is true, readings match anywhere on the same calendar day. Otherwise
     * DateUtil.isSameDateTime decides.
     */
    private static boolean isDateMatch(Date targetDate, Date otherDate, boolean match) {
        if (match) {
            return DateUtil.isSameDay(targetDate, otherDate);
        } else {
            return DateUtil.isSameDateTime(targetDate, otherDate);
        }
    }

    /**
     * Returns null, not an empty set, when nothing is cached, so callers can tell "no cache" from
     * "no readings". Deleted readings never contribute a key.
     */
    private static Set<Long> getRecordedTimestamps(Flowsheet f) {
        List<FlowsheetReading> readings = AppUtils.getCachedReadings(f.getId());
        if (readings == null) {
            return null;
        }
        boolean viewByDay = f.isViewByDay();
        Set<Long> readingTimestamps = new HashSet<Long>();
        for (FlowsheetReading flowsheetReading : readings) {
            if (flowsheetReading.isDeleted()) {
                continue;
            }
            Date date = flowsheetReading.getDate();
            // Fields are read in the default time zone. isDateUnrecorded must build its Calendar
            // the same way, or the keys will not line up.
            Calendar calendar = Calendar.getInstance(LocaleUtil.getLocale());
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            //month is 0-based
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            if (viewByDay) {
                // Day keys are widened to long so both kinds of key share one Set<Long>. The
                // lookup must box to Long as well, or contains never matches.
                readingTimestamps.add((long)DateUtil.getDateKey(year, month, day));
            } else {
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                readingTimestamps.add(DateUtil.getDateTimeKey(year, month, day, hour, minute));
            }
        }
        return readingTimestamps;
    }

    /**
     * True only when readings are cached and none that are not deleted share this day (by-day
     * flowsheets) or this minute (otherwise). An uncached flowsheet reports false.
     */
    static boolean isDateUnrecorded(Flowsheet flowsheet, Date date) {
        Calendar calendar = Calendar.getInstance(LocaleUtil.getLocale());
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        //month is 0-based
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // Rebuilds the whole key set from the cache on every call.
        Set<Long> readingTimestamps = getRecordedTimestamps(flowsheet);
        if (readingTimestamps == null) {
            return false;
        }
        boolean viewByDay = flowsheet.isViewByDay();
        boolean isRecorded;
        if (viewByDay) {
            // Long.valueOf keeps the boxed type equal to the set's element type.
            isRecorded = readingTimestamps.contains(Long.valueOf(DateUtil.getDateKey(year, month, day)));
        } else {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            isRecorded = readingTimestamps.contains(Long.valueOf(DateUtil.getDateTimeKey(year, month, day, hour, minute)));
        }
        return !isRecorded;
    }

    /**
     * Gets the Date of the recorded reading with the given item ID from the given flowsheet, using
     * the data from the current cache.
     *
     * @param f     The flowsheet for which to get the reading date.
     * @param id    The item ID of the reading for which to get the date.
     * @return      The Date at which the reading with the given ID was taken, or null if we cannot
     * determine when the reading was taken (e.g. the reading with that ID does not exist).
     */
    static Date getReadingDateByKey(Flowsheet f, String id) {
        // Returns null both when no date map is cached and when the id is absent from it.
        Map<String, Date> readingDateMap = AppUtils.getCachedReadingDates(f.getId());
        if (readingDateMap == null) {
            return null;
        }
        return readingDateMap.get(id);
    }

    /*
     * Retrieves the default value to use for the Day/Week/Month range view. This will be whatever
     * value is saved in the Preferences if there is one; otherwise, it will be the value for monthly
     * view.
     */
    public static int getDefaultRangePosition(boolean viewByDay) {
        // One key serves every flowsheet. A saved position is returned whichever viewByDay is
        // passed; the month position only applies when nothing has been saved.
        return PrefUtils.getInt(KEY_RANGE_POSITION,
                DayWeekMonthYear.MONTH.getPosition(viewByDay));
    }

    /*
     * Save the position on the Day/Week/Month dropdown so that it can be automatically set next time the chart
     * is viewed.
     */
    static void saveRangePosition(int position) {
        PrefUtils.putInt(KEY_RANGE_POSITION, position);
    }

    static int getGoogleFitActionStringId(GoogleFitPrefs manager) {
        boolean linked = manager.isLinked();
        GoogleFitInfo info = GoogleFitInfo.getCurrent();
        // Info is null until the Google Fit info has been fetched. Any other linked device is
        // enough to offer manage connections.
        boolean rowsLinked = info != null && !info.getLinkedDevices().isEmpty();
        return (linked || rowsLinked) ? R.string.wp_track_my_health_manage_connections : R.string.wp_connect_to_google_fit;
    }

    static int getStatusTextColor(Context context, boolean isOutOfRange) {
        return isOutOfRange ? getNegativeTextColor(context) : getBlackTextColor(context);
    }

    static int getNegativeTextColor(Context context) {
        return AppUtils.getCurrentOrganization().getTheme().getColor(context, IPETheme.BrandedColor.NEGATIVE_TEXT_COLOR);
    }

    static int getBlackTextColor(Context context) {
        return ColorUtil.getColor(context, R.color.wp_Black);
    }

    static int getNormalTextColor(Context context) {
        return ColorUtil.getColor(context, R.color.wp_tmh_normal);
    }

    static boolean isOutOfRange(double value, FlowsheetRow row) {
        // && binds tighter than ||. Each threshold is checked only when present, and a value equal
        // to a threshold is in range.
        return (row.hasHighThreshold() && value > row.getHighThreshold() || row.hasLowThreshold() && value < row.getLowThreshold());
    }

    /**
     * Attempts to parse value as an integer, and returns -1 on failure.
     */
    static int parseIntOrMinusOne(String value) {
        try {
            // Null and non-numeric text both give -1, as does the valid input "-1".
            return Integer.valueOf(value);
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    public static boolean isNumeric(String value) {
        // Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity", so these
        // count as numeric.
        if (StringUtils.isNullOrWhiteSpace(value)) {
            return false;
        }
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Attempts to parse value as a double, and returns -1 on failure.
     */
    static double parseDoubleOrMinusOne(String value) {
        try {
            // A valid "-1" cannot be told apart from a failed parse.
            return Double.valueOf(value);
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    /**
     * Prompts the user to sync newly discovered rows with Google Fit. Provides the callback to take
     * different actions based on if the user wants to sync the new rows or not.
     */
    static void promptNewGoogleFitRows(final Context context, GoogleFitPrefs googleFitPrefs, final GoogleFitSyncCallback callback) {
        // Only prompts when this device is linked and the Google Fit info has been fetched.
        if (!googleFitPrefs.isLinked()) {
            return;
        }
        int[] originalRows = googleFitPrefs.getOriginalRows();
        int[] disabledRows = googleFitPrefs.getDisabledRows();
        // A set, so a name shared by several ids appears once in the message.
        Set<String> newRowNames = new HashSet<>();
        final Set<Integer> newRowIds = new HashSet<>();
        GoogleFitInfo info = GoogleFitInfo.getCurrent();
        if (info == null) {
            return;
        }
        for (int id : info.getDataTypeIds()) {
            // A type is new only if it appears in none of the original rows, the disabled rows in
            // prefs, or the rows saved by GoogleFitLinksFragment.
            if (!isTypeAlreadyLinked(id, originalRows, disabledRows)) {
                FlowsheetDataType dataType = FlowsheetDataType.toDataType(id);
                newRowNames.add(dataType.getName(context));
                newRowIds.add(id);
            }
        }
        if (!newRowNames.isEmpty()) {
            String rowNames = TrackMyHealthUtils.joinDataTypeNames(context, newRowNames);
            String appName = MyChartManager.getApplicationName(context);
            String settingsName = context.getString(R.string.wp_track_my_health_manage_connections);
            String message = context.getString(R.string.wp_google_fit_new_rows_available_to_sync, rowNames, appName, settingsName);
            String positive = context.getString(R.string.wp_google_fit_new_rows_available_to_sync_positive);
            String negative = context.getString(R.string.wp_google_fit_new_rows_available_to_sync_negative);
            DialogUtil.DialogListener dialogCallback = new DialogUtil.DialogListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog, int which) {
                    callback.onSyncAccepted();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog, int which) {
                    // Add newly found fitness data types to disabled rows
                    Set<Integer> set = GoogleFitLinksFragment.loadDisabledRows();
                    // Persisting the declined ids makes isTypeAlreadyLinked skip them, so the same
                    // rows are not offered again.
                    set.addAll(newRowIds);
                    GoogleFitLinksFragment.saveDisabledRows(set);
                    callback.onSyncDeclined();
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            };
            // Not cancelable, so the user has to pick one of the two buttons.
            DialogUtil.showDialog(context, "", message, positive, negative, dialogCallback).setCancelable(false);
        }
    }

    private static String joinDataTypeNames(Context context, Set<String> newRowNames) {
        String listSeparator = CustomStrings.getString(context, CustomStrings.StringType.LIST_SEPARATOR_PRIMARY);
        // The order of names follows set iteration and is unspecified.
        return StringHelper.join(newRowNames, listSeparator);
    }

    private static boolean isTypeAlreadyLinked(int id, int[] originalRows, int[] disabledRows) {
        if (originalRows != null && originalRows.length > 0) {
            for (int fitnessDataTypeId : originalRows) {
                if (fitnessDataTypeId == id) {
                    return true;
                }
            }
        }
        if (disabledRows != null && disabledRows.length > 0) {
            for (int rowId : disabledRows) {
                if (rowId == id) {
                    return true;
                }
            }
        }
        for (int rowId: GoogleFitLinksFragment.loadDisabledRows()) {
            if (rowId == id) {
                return true;
            }
        }
        return false;
    }
}
