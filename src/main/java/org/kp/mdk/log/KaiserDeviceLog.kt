/*
 * Declares logging calls that take a tag plus a nullable message, a nullable Throwable or both;
 * further overloads take a saveToDBCheck flag, or a url with a timestamp. logLifeCycle takes a
 * view class name and the name of the lifecycle method.
 */
package org.kp.mdk.log

import io.reactivex.Observable

/**
 * Device log: entries that pass the log filter are emitted to the subscribers of deviceLogEmitter.
 */
interface KaiserDeviceLog {
    fun d(tag: String, msg: String?)
    fun d(tag: String, msg: String?, saveToDBCheck: Boolean)
    fun d(tag: String, msg: String?, tr: Throwable?)
    fun d(tag: String, url: String?, timestamp: Long?)
    fun e(tag: String, msg: String?)
    fun e(tag: String, msg: String?, tr: Throwable?)
    fun i(tag: String, msg: String?)
    fun i(tag: String, msg: String?, tr: Throwable?)
    fun v(tag: String, msg: String?)
    fun v(tag: String, msg: String?, tr: Throwable?)
    fun w(tag: String, tr: Throwable?)
    fun w(tag: String, msg: String?, tr: Throwable?)
    fun w(tag: String, msg: String?)
    fun logLifeCycle(viewClassName: String, method: String)
    fun deviceLogEmitter(): Observable<DeviceLogModel>
}
