package org.kp.mdk.log.config

import org.kp.mdk.log.EnabledLogLevel

/**
 * This is the class that contains the logging configuration parameters which internal operations use.
 *
 * @param deviceLogLevel: Setting this variable will allow logging messages at this logLevel and higher
 * (severer) to be saved in the local device database
 * @param analyticsLogLevel: Setting this variable will allow logging messages at this logLevel and
 * higher (severer) to be sent to analytics
 * @param needPersistentStorage: Indicates if TimberPlus should store data persistently
 * @param canAddApiLogs: Indicates if TimberPlus should store API logs in the local db
 * @param needLifeCycleLogging: Indicates if TimberPlus should track application and Activity
 * lifecycle events and store them in the local db.
 * @param maxLogStorageLimit: Indicates how many logs should TimberPlus hold locally.
 * Default value = 1500.
 * @param analyticsModuleFilter: Indicates which modules logs to be sent to analytics provider
 */
data class LogConfiguration(
    val deviceLogLevel: EnabledLogLevel = EnabledLogLevel.DEBUG,
    val analyticsLogLevel: EnabledLogLevel = EnabledLogLevel.NOTHING,
    val needPersistentStorage: Boolean = true,
    val canAddApiLogs: Boolean = true,
    val needLifeCycleLogging: Boolean = true,
    val maxLogStorageLimit: Int = 1500,
    val analyticsModuleFilter: List<String> = listOf()
)
