/*
 * Shows a DatePicker inside an AlertDialog and reports each date the user picks as an MM/dd/yyyy
 * string. The static factories choose the selectable range and call the private constructor, which
 * builds and shows the dialog at once; -1 for either bound means no limit. The picker's change
 * listener both notifies the caller and sets the dialog title to the new date. Only
 * showDateCovDocsPicker returns the helper, so withDismissListener can be chained only after it.
 */
package org.talnoro.android.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.talnoro.android.R;

public class DatePickerHelper {
    /**
     * This pattern both parses the incoming date and formats every reported date and dialog title,
     * so callers must supply and expect it.
     */
    public static final String DATE_FORMAT = "MM/dd/yyyy";
    private AlertDialog dateDialog;

    public static DatePickerHelper showDateCovDocsPicker(String date, Context context, final DateChangedListener dateChangedListener) {
        Calendar calendarMin = Calendar.getInstance();
        Calendar calendarMax = Calendar.getInstance();

        // The range runs from the start of the same day one year back to the last millisecond of
        // December 31 of next year. For a current year Y, the maximum is the end of the final day
        // of Y+1.
        calendarMin.add(Calendar.YEAR, -1);

        int year = calendarMax.get(Calendar.YEAR);
        calendarMax.set(year + 1, Calendar.DECEMBER, 31);

        Date minDate = getStartOfDay(new Date(calendarMin.getTimeInMillis()));
        Date maxDate = getEndOfDay(new Date(calendarMax.getTimeInMillis()));

        calendarMin.setTimeInMillis(minDate.getTime());
        calendarMax.setTimeInMillis(maxDate.getTime());
        return new DatePickerHelper(date, context, dateChangedListener, calendarMax.getTimeInMillis(), calendarMin.getTimeInMillis());
    }

    private static Date getEndOfDay(Date dateTime) {
        // ceiling moves the time up to the next midnight, and subtracting one millisecond gives
        // 23:59:59.999 of the original day.
        return DateUtils.addMilliseconds(DateUtils.ceiling(dateTime, Calendar.DATE), -1);
    }

    private static Date getStartOfDay(Date date) {
        return DateUtils.truncate(date, Calendar.DATE);
    }

    public static void showDateOfBirthPicker(String date, Context context, final DateChangedListener dateChangedListener) {
        // The maximum is the current moment, so future dates cannot be picked; -1 leaves no lower
        // bound.
        new DatePickerHelper(date, context, dateChangedListener, Calendar.getInstance().getTimeInMillis(), -1);
    }

    public DatePickerHelper withDismissListener(DialogInterface.OnDismissListener listener) {
        dateDialog.setOnDismissListener(listener);
        return this;

    }

    private DatePickerHelper(String date, Context context, final DateChangedListener dateChangedListener, long max, long min) {
        // Despite its name, this holds the initial selection: the parsed date, or now when the
        // string is empty or cannot be parsed.
        final Calendar calendarMax = getCurrentDate(date);
        DatePicker dpDate = (DatePicker) LayoutInflater.from(context).inflate(R.layout.date_picker, null);

        dpDate.init(calendarMax.get(Calendar.YEAR),
                calendarMax.get(Calendar.MONTH),
                calendarMax.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {

                        String date = getStringDate(year, monthOfYear, dayOfMonth);
                        dateChangedListener.onDateChanged(date);
                        // dateDialog is assigned only after the builder creates it below. A change
                        // that arrives before then is still reported to the caller but does not
                        // update the title.
                        if (dateDialog == null)
                            return;
                        dateDialog.setTitle(date);
                    }
                });

        AlertDialog.Builder alertDialogBuilder = UIutil.createAlertBuilder(context);
        alertDialogBuilder.setPositiveButton(R.string.PrescriptionTransfer_done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setView(dpDate);
        alertDialogBuilder.setTitle(getStringDate(calendarMax));
        dateDialog = alertDialogBuilder.create();
        dateDialog.show();

        UIutil.formatDialogButtons(dateDialog, context);

        // The bounds are applied after the dialog is shown, and a bound of -1 is skipped.
        if (max != -1)
            dpDate.setMaxDate(max);

        if (min != -1)
            dpDate.setMinDate(min);

    }

    private Calendar getCurrentDate(String date) {
        Calendar calendar = Calendar.getInstance();
        if (StringUtils.isEmpty(date)) {
            return calendar;
        }
        // A ParseException is swallowed, which leaves the calendar at the current time.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            Date dateObj = dateFormat.parse(date);
            calendar.setTime(dateObj);
        } catch (ParseException ignored) {
        }
        return calendar;
    }

    private String getStringDate(Calendar calendar) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    private String getStringDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // month is zero-based, as DatePicker supplies it and Calendar expects it. The time fields
        // keep the current time, which the format then drops.
        calendar.set(year, month, day);
        return getStringDate(calendar);
    }

    public interface DateChangedListener {
        void onDateChanged(String date);
    }
}
