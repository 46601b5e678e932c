/*
 * Host-implemented callbacks receiving crash-reporting log messages, custom key-value pairs and
 * non-fatal exceptions.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

interface VVCrashReportingLogHandler {
    fun crashReportingLog(msg: String)
    fun crashReportingCustomValue(key : String, value : String)
    fun crashReportingRecordNonFatal(exception: Exception)
}
