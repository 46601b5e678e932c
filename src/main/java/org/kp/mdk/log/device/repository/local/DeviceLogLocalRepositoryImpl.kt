/*
 * Supplies the single process-wide implementation of the device log repository contract. As a
 * Kotlin object it is created on first access, and every caller shares that one instance, so any
 * state added here is shared by all callers.
 */
package org.kp.mdk.log.device.repository.local

import io.reactivex.Single
import org.kp.mdk.log.device.repository.local.model.DeviceLogEntity

internal object DeviceLogLocalRepositoryImpl : DeviceLogLocalRepository {

    /**
     * This override declares no default for timestamp but inherits the null default from the
     * interface. Calls made through either the interface or this object may therefore leave
     * timestamp out.
     */
    override fun saveToDB(tag: String, msg: String, logLevel: String, timestamp: Long?) {
        TODO("Not yet implemented")
    }

    override fun deleteAllLogs(): Single<Int> {
        TODO("Not yet implemented")
    }

    override fun getAllDeviceLogs(): Single<List<DeviceLogEntity>> {
        TODO("Not yet implemented")
    }

    override fun getInfoAndHigherDeviceLogs(): Single<List<DeviceLogEntity>> {
        TODO("Not yet implemented")
    }

    override fun getDebugAndHigherDeviceLogs(): Single<List<DeviceLogEntity>> {
        TODO("Not yet implemented")
    }

    override fun getLifecycleAndHigherDeviceLogs(): Single<List<DeviceLogEntity>> {
        TODO("Not yet implemented")
    }

    override fun getWarnAndHigherDeviceLogs(): Single<List<DeviceLogEntity>> {
        TODO("Not yet implemented")
    }

    override fun getErrorDeviceLogs(): Single<List<DeviceLogEntity>> {
        TODO("Not yet implemented")
    }

    override fun getDeviceLogsByKeywordQuery(query: String): Single<List<DeviceLogEntity>> {
        TODO("Not yet implemented")
    }
}
