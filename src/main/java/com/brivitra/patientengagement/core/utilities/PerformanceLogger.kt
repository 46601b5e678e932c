package com.brivitra.patientengagement.core.utilities

import android.icu.text.SimpleDateFormat
import android.util.Log
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Allows for simple testing of performance of features.
 *
 * Call init() to configure the tool with CallingClass.workflowTag()
 * Optionally, setAutoPrintCount(5) to automatically print out logs after 5 runs have been completed.
 * Then call logWorkflowStart() to mark the start time, and logWorkflowEnd() at the end time.
 * Multiple runs can be logged, allowing for averages to be computed over a set amount of runs.
 */
object PerformanceLogger {

    private var workflowTag = "Perf Test"
    private var startLabel = "Start"
    private var endLabel = "End"
    private var continueLabel = "Continue"
    /**
     * Any value of zero or below turns auto printing off.
     */
    private var autoPrintCount = -1

    private var currentLog = PerformanceLog()
    private val performanceLogs = mutableListOf<PerformanceLog>()

    /**
     * Should be called with the constructing class name to configure where the logs will go
     */
    @JvmOverloads
    fun init(workflowTag: String, startLabel: String = "Start", endLabel: String = "End", continueLabel: String = "Continue") {
        // Cuts the tag to 23 characters, the length Android's Log accepts for tags on older API
        // levels.
        this.workflowTag = if (workflowTag.length > 23) workflowTag.removeRange(23, workflowTag.length) else workflowTag
        this.startLabel = startLabel
        this.endLabel = endLabel
        this.continueLabel = continueLabel
    }

    /**
     * When set to a number greater than 0, it will automatically print out all logs after that
     * many cases have been run
     */
    fun setAutoPrintCount(count: Int) {
        this.autoPrintCount = count
    }

    /**
     * Logs the start time for the current case being run
     */
    fun logWorkflowStart() {

        // A fresh object is needed because the previous run's object is already held in
        // performanceLogs, and reusing it would overwrite that stored run.
        currentLog = PerformanceLog()
        currentLog.startTimeMillis = System.currentTimeMillis()
    }

    /**
     * Logs the continue time for the current case being run
     */
    fun logWorkflowContinued() {
        currentLog.continueTimeMillis = System.currentTimeMillis()
    }

    /**
     * Logs the end time for the current case being run, and adds it to the logs to print
     * If the log limit has been reached, it will print all logs
     */
    fun logWorkflowEnd() {
        currentLog.endTimeMillis = System.currentTimeMillis()
        performanceLogs.add(currentLog)
        // Checks for an exact match, so auto printing fires each time the list reaches the count.
        // This works because printLogs(true) empties the list.
        if (autoPrintCount > 0 && autoPrintCount == performanceLogs.size)
            printLogs(true)
    }

    /**
     * Prints out all logs since the last time all logs were deleted
     */
    fun printLogs(clearLogs : Boolean) {
        val totalCases = performanceLogs.size
        Log.i(workflowTag, "Performance testing for $workflowTag. $totalCases cases run:")

        var indexer = 0
        var totalContinue = 0L
        var totalFullTime = 0L
        var contCases = 0L
        for (pl in performanceLogs) {

            Log.i(workflowTag, "Case number: ${++indexer}")
            Log.i(workflowTag, getPrintStringForLabel(startLabel, pl.startTimeMillis))

            // Runs without a continue mark are left out of the continue average, so it can cover
            // fewer cases than the full average.
            if (pl.continueTimeMillis > 0L) {
                totalContinue += pl.midTimeMillis
                Log.i(workflowTag, getPrintStringForLabel(continueLabel, pl.continueTimeMillis))
                Log.i(workflowTag, "Milliseconds between $startLabel & $continueLabel : ${getPrintStringForMillis(pl.midTimeMillis)}")
                contCases++
            }

            totalFullTime += pl.fullTimeMillis

            Log.i(workflowTag,getPrintStringForLabel(endLabel, pl.endTimeMillis))
            Log.i(workflowTag,"Milliseconds between $startLabel & $endLabel : ${getPrintStringForMillis(pl.fullTimeMillis)}")
            Log.i(workflowTag,"--------")
        }
        var continueAvg = 0L
        if (contCases > 0L) {
            // Integer division drops the fraction, e.g. 1005 ms over 2 cases gives 502.
            continueAvg = totalContinue / contCases
            Log.i(workflowTag,"Average time between $startLabel & $continueLabel ($contCases cases) : ${getPrintStringForMillis(continueAvg)}")
        }
        // Skipped when nothing was logged, which avoids dividing by zero.
        if (totalCases > 0) {
            val fullAvg = (totalFullTime / totalCases)
            Log.i(workflowTag,"Average time between $startLabel & $endLabel ($totalCases cases) : ${getPrintStringForMillis(fullAvg)}")
        }
        Log.i(workflowTag,"--------")

        if (clearLogs) performanceLogs.clear()
    }

    private fun getPrintStringForLabel(label : String, millis: Long): String {
        // Uses 12-hour clock time with an AM/PM marker and milliseconds.
        return "$label time: $millis (${SimpleDateFormat("hh:mm:ss.SSS aa", LocaleUtil.getFormatterLocale()).format(Date(millis))})"
    }

    private fun getPrintStringForMillis(millis: Long) : String {
        // The seconds value is truncated, e.g. 1999 ms shows as 1 second.
        return "$millis (${TimeUnit.MILLISECONDS.toSeconds(millis)} seconds)"
    }
}
