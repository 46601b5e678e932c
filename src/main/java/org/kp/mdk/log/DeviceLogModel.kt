/*
 * Carries one published device log entry: tag, message, optional throwable.
 */
package org.kp.mdk.log

data class DeviceLogModel(val tag: String, val message: String, val throwable: Throwable?)
