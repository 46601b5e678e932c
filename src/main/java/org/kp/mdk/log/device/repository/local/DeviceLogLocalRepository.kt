/*
 * Declares the local store contract for device logs: one write call, a bulk delete, and a set of
 * reads that each return an RxJava Single. The reads are filtered by a minimum level or by a
 * keyword query, and each Single hands back its whole list in one emission.
 */
package org.kp.mdk.log.device.repository.local

import io.reactivex.Single
import org.kp.mdk.log.device.repository.local.model.DeviceLogEntity

/**
 * It is responsible for saving the device logs and reading them back.
 */
internal interface DeviceLogLocalRepository {

    /**
     * The null default for timestamp is inherited by every override, so callers may omit it.
     * Implementations must not redeclare a default of their own.
     */
    fun saveToDB(tag: String, msg: String, logLevel: String, timestamp: Long? = null)
    fun deleteAllLogs(): Single<Int>
    fun getAllDeviceLogs(): Single<List<DeviceLogEntity>>
    fun getInfoAndHigherDeviceLogs(): Single<List<DeviceLogEntity>>

    fun getDebugAndHigherDeviceLogs(): Single<List<DeviceLogEntity>>

    fun getLifecycleAndHigherDeviceLogs(): Single<List<DeviceLogEntity>>

    fun getWarnAndHigherDeviceLogs(): Single<List<DeviceLogEntity>>

    fun getErrorDeviceLogs(): Single<List<DeviceLogEntity>>
    fun getDeviceLogsByKeywordQuery(query: String): Single<List<DeviceLogEntity>>
}
