/*
 * Builds a level-and-module filter from a LogConfiguration, installs it on the device logger
 * singleton, and hands out the logger and repository singletons. Until init or
 * changeLogConfiguration runs, the device logger holds no filter, so every log call is dropped
 * without publishing.
 */
package org.kp.mdk.log

import android.app.Application
import org.kp.mdk.log.api.repository.local.ApiLogLocalRepository
import org.kp.mdk.log.api.repository.local.ApiLogLocalRepositoryImpl
import org.kp.mdk.log.config.LogConfiguration
import org.kp.mdk.log.device.repository.local.DeviceLogLocalRepository
import org.kp.mdk.log.device.repository.local.DeviceLogLocalRepositoryImpl

/**
 * Initialization class
 *
 */
object KaiserLogComponentProvider {

    /**
     * initialization method which sets up the Kaiser device log filter from the log configuration
     */
    @JvmStatic
    fun init(application: Application, logConfig: LogConfiguration) {
        // The configured level and module list are captured in the filter here, so a new
        // configuration has to go through changeLogConfiguration.
        val logFilter: KaiserLogFilter = KaiserLogFilterImpl(logConfig.analyticsLogLevel, logConfig.analyticsModuleFilter)
        KaiserDeviceLogImpl.initLogger(logFilter)
    }

    /**
     * return the  kaiserDevicelog
     */
    @JvmStatic
    fun getKaiserDeviceLog(): KaiserDeviceLog = KaiserDeviceLogImpl

    /**
     * return the  KaiserApiLog
     */
    @JvmStatic
    fun getKaiserAPILog(): KaiserAPILog = KaiserAPILogImpl

    /**
     * Provide DeviceLogLocalRepository
     */
    @JvmStatic
    internal fun provideDeviceLogLocalRepository(): DeviceLogLocalRepository = DeviceLogLocalRepositoryImpl

    /**
     * Provide ApiLogLocal repository
     */
    @JvmStatic
    fun provideApiLogLocalRepository(): ApiLogLocalRepository = ApiLogLocalRepositoryImpl

    /**
     * change Kaiser logFilter
     */
    @JvmStatic
    fun changeLogConfiguration(logConfig: LogConfiguration) {
        // Swaps the filter for later log calls; the subject behind deviceLogEmitter is not
        // replaced, so existing subscribers keep receiving entries.
        KaiserDeviceLogImpl.setKaiserLogFilter(KaiserLogFilterImpl(logConfig.analyticsLogLevel, logConfig.analyticsModuleFilter))
    }
}
