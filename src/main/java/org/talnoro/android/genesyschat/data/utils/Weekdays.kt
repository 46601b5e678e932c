package org.talnoro.android.genesyschat.data.utils

/**
 * The days of the week by name (as GenesysUtils.getCurrentDay gives them, upper-cased); position
 * is the day's index in a channel's operation_hours list, which starts on Monday.
 */
enum class Weekdays(val position: Int) {
    MONDAY(0),
    TUESDAY(1),
    WEDNESDAY(2),
    THURSDAY(3),
    FRIDAY(4),
    SATURDAY(5),
    SUNDAY(6)
}
