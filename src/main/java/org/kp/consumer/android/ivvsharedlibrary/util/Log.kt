/*
 * Each public method calls write with a fixed level and report flag. step, error and e always
 * report, majorInfo and api report only when asked, and the rest never report. write checks
 * currentVolume before building the text, so lambdas below the volume never run.
 */
package org.kp.consumer.android.ivvsharedlibrary.util

/**
 * The library's log. Messages are built lazily and written to android.util.Log when their level
 * reaches the current volume; messages marked for reporting also go to the host's crash-reporting
 * log set with setCrashlyticsMessage.
 */
object Log {

    private const val TAG = "IVV"

    val instance: Log get() = this

    /**
     * The default is Info, so Debug messages are dropped until it is lowered. Example: at Warning,
     * info and step return without calling their lambdas, while error still writes and reports.
     */
    var currentVolume: LogVolume = LogVolume.Info

    private var crashlyticsMessage: ((String) -> Unit)? = null

    fun setCrashlyticsMessage(block: (String) -> Unit) {
        crashlyticsMessage = block
    }

    fun debug(message: () -> String) = write(LogVolume.Debug, TAG, message, false)

    fun info(message: () -> String) = write(LogVolume.Info, TAG, message, false)

    fun step(message: () -> String) = write(LogVolume.Task, TAG, message, true)

    fun majorInfo(message: () -> String) = write(LogVolume.MajorInfo, TAG, message, false)

    fun majorInfo(message: () -> String, report: Boolean) = write(LogVolume.MajorInfo, TAG, message, report)

    fun api(message: () -> String, report: Boolean) = write(LogVolume.MajorInfo, TAG, message, report)

    fun warning(message: () -> String) = write(LogVolume.Warning, TAG, message, false)

    fun error(message: () -> String) = write(LogVolume.Error, TAG, message, true)

    fun log(tag: String, message: () -> String) = write(LogVolume.Info, tag, message, false)

    fun e(tag: String, exception: Exception) = write(LogVolume.Error, tag, { exception.toString() }, true)

    private fun write(level: LogVolume, tag: String, message: () -> String, report: Boolean) {
        // The comparison uses enum declaration order.
        if (level < currentVolume) return
        val text = message()
        when (level) {
            LogVolume.Debug -> android.util.Log.d(tag, text)
            LogVolume.Info, LogVolume.Task, LogVolume.MajorInfo -> android.util.Log.i(tag, text)
            LogVolume.Warning -> android.util.Log.w(tag, text)
            LogVolume.Error -> android.util.Log.e(tag, text)
        }
        // Reporting comes after the same volume check, so a filtered message is never reported.
        // Before a hook is set, reports are dropped; the hook receives "tag: text".
        if (report) crashlyticsMessage?.invoke("$tag: $text")
    }
}
