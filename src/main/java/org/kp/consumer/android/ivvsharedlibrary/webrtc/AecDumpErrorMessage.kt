package org.kp.consumer.android.ivvsharedlibrary.webrtc

import java.io.IOException

/**
 * Error message if AEC dump file can't be opened
 * @param e [IOException] exception
 */
internal class AecDumpErrorMessage(private val e: IOException) : () -> String {
    override fun invoke(): String {
        // Embeds the full stack trace, so this log entry may run over many lines.
        return "Can not open aecdump file ${e.stackTraceToString()}"
    }
}
