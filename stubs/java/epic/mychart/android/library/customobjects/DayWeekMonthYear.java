// Stand-in for the MyChart SDK (not served): the time ranges a flowsheet's graph shows, in the order of its range picker.
package epic.mychart.android.library.customobjects;

public enum DayWeekMonthYear {
    DAY, WEEK, MONTH, YEAR;

    /** The range's place in the picker: a flowsheet viewed by day has no day range. */
    public int getPosition(boolean viewByDay) {
        return viewByDay ? ordinal() - 1 : ordinal();
    }
}
