/*
 * Parses a string into a Date with the given pattern and time zone. By default it expects ISO 8601
 * text with an X offset and uses UTC. Text that does not parse returns null instead of throwing,
 * and trailing text after a parsed prefix is ignored.
 */
package org.kp.consumer.android.ivvsharedlibrary.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun String.toDate(
    dateFormat: String = "yyyy-MM-dd'T'HH:mm:ssX",
    timeZone: TimeZone = TimeZone.getTimeZone("UTC")
): Date? {
    var parsedDate: Date? = null
    try {
        val parser = SimpleDateFormat(dateFormat, Locale.getDefault())
        parser.timeZone = timeZone
        parsedDate = parser.parse(this)
    } catch (e: ParseException) {
    }
    return parsedDate
}
