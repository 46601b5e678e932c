package com.brivitra.patientengagement.core.utilities

/**
 * Holds values for a single run of performance logging
 */
class PerformanceLog {

    var startTimeMillis = 0L
    var continueTimeMillis = 0L
    var endTimeMillis = 0L
    /**
     * All three times start at 0, so a run that never reaches logWorkflowEnd gives a negative
     * result here.
     */
    val fullTimeMillis : Long
        get() = endTimeMillis - startTimeMillis

    /**
     * Negative when no continue time was recorded, so callers check continueTimeMillis > 0 first.
     */
    val midTimeMillis : Long
        get() = continueTimeMillis - startTimeMillis
}
