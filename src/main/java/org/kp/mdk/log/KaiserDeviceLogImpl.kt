package org.kp.mdk.log

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Device log related methods
 *
 */
object KaiserDeviceLogImpl : KaiserDeviceLog {

    /**
     * Stays null until initLogger or setKaiserLogFilter runs, and while it is null every log call
     * is silently dropped.
     */
    private var kaiserLogFilter: KaiserLogFilter? = null

    /**
     * A PublishSubject does not replay, so subscribers only receive entries logged after they
     * subscribe.
     */
    private val dataPublishSubject: PublishSubject<DeviceLogModel> by lazy {
        PublishSubject.create<DeviceLogModel>()
    }


    private const val NO_MESSAGE = "no message"
    private const val LOG_URL_MESSAGE = "Executing request with URL: "


    /**
     * Initialize the KaierDeviceLogImpl
     * @param logFilter The class implements the KaiserLogFilter interface.
     */
    fun initLogger(logFilter: KaiserLogFilter) {
        kaiserLogFilter = logFilter
    }


    override fun d(tag: String, msg: String?) {
        // Same result as passing saveToDBCheck, because that flag is ignored below.
        d(tag, msg, false)
    }

    /**
     * logs a device log message
     *
     * @param tag Simple TAG name
     * @param msg Message string to be logged if any
     */
    override fun d(tag: String, msg: String?, saveToDBCheck: Boolean) {
        // saveToDBCheck has no effect, so this emits exactly like the two-argument form.
        publishDataChange(EnabledLogLevel.DEBUG, tag, msg, null)
    }

    /**
     * logs a device log message with exception
     *
     * @param tag Simple TAG name
     * @param msg Message string to be logged if any
     * @param tr Throwable object for exception
     */
    override fun d(tag: String, msg: String?, tr: Throwable?) {
        publishDataChange(EnabledLogLevel.DEBUG, tag, msg, tr)
    }

    /**
     * logs a device debug message for the URL of an executed request
     *
     * @param tag Simple TAG name
     * @param url Request URL to be logged
     */
    override fun d(tag: String, url: String?, timestamp: Long?) {
        // A null url is concatenated as the text "null", and timestamp is ignored.
        val logMsg = LOG_URL_MESSAGE + url
        publishDataChange(EnabledLogLevel.DEBUG, tag, logMsg, null)
    }

    /**
     * logs a device error log message
     * @param tag Simple TAG name
     * @param msg Message string to be logged if any
     */
    override fun e(tag: String, msg: String?) {
        publishDataChange(EnabledLogLevel.ERROR, tag, msg, null)
    }

    /**
     * logs a device error log message with exception
     *
     * @param tag Simple TAG name
     * @param msg Message string to be logged if any
     * @param tr Throwable object for exception
     */
    override fun e(tag: String, msg: String?, tr: Throwable?) {
        publishDataChange(EnabledLogLevel.ERROR, tag, msg, tr)
    }

    /**
     * logs a device info log message
     *
     * @param tag Simple TAG name
     * @param msg Message string to be logged if any
     */
    override fun i(tag: String, msg: String?) {
        publishDataChange(EnabledLogLevel.INFO, tag, msg, null)
    }

    /**
     * logs a device info log message with exception
     *
     * @param tag Simple TAG name
     * @param msg Message string to be logged if any
     * @param tr Throwable object for exception
     */
    override fun i(tag: String, msg: String?, tr: Throwable?) {
        publishDataChange(EnabledLogLevel.INFO, tag, msg, tr)
    }

    /**
     * logs a device verbose log message
     *
     * @param tag Simple TAG name
     * @param msg Message string to be logged if any
     */
    override fun v(tag: String, msg: String?) {
        publishDataChange(EnabledLogLevel.VERBOSE, tag, msg, null)
    }

    /**
     * logs a device verbose log message with exception
     *
     * @param tag Simple TAG name
     * @param msg Message string to be logged if any
     * @param tr Throwable object for exception
     */
    override fun v(tag: String, msg: String?, tr: Throwable?) {
        publishDataChange(EnabledLogLevel.VERBOSE, tag, msg, tr)
    }

    /**
     * logs a device warning log message
     *
     * @param tag Simple TAG name
     * @param tr Throwable object for exception
     */
    override fun w(tag: String, tr: Throwable?) {
        // With only a throwable, the entry always carries the "no message" text.
        publishDataChange(EnabledLogLevel.WARN, tag, NO_MESSAGE, tr)
    }

    /**
     * logs a device warning log message with exception
     *
     * @param tag Simple TAG name
     * @param msg Message string to be logged if any
     * @param tr Throwable object for exception
     */
    override fun w(tag: String, msg: String?, tr: Throwable?) {
        publishDataChange(EnabledLogLevel.WARN, tag, msg, tr)
    }

    override fun w(tag: String, msg: String?) {
        publishDataChange(EnabledLogLevel.WARN, tag, msg, null)
    }

    override fun logLifeCycle(viewClassName: String, method: String) {
        // The view class name becomes the tag, so module filtering matches against it, and method
        // becomes the message.
        publishDataChange(EnabledLogLevel.LIFECYCLE, viewClassName, method, null)
    }

    /**
     * Exposed as an Observable so callers can subscribe but cannot push entries.
     */
    override fun deviceLogEmitter(): Observable<DeviceLogModel> = dataPublishSubject

    private fun publishDataChange(
        logLevel: EnabledLogLevel,
        tag: String,
        message: String?,
        error: Throwable?,
    ) {
        // The filter is read on each call, so a replaced filter applies from the next log call
        // onward.
        kaiserLogFilter?.let { logFilter ->
            if (logFilter.canPublishDeviceLogs(logLevel, tag)) {
                // A null message is replaced so DeviceLogModel.message stays non-null.
                dataPublishSubject.onNext(DeviceLogModel(tag, message ?: NO_MESSAGE, error))
            }
        }
    }

    /**
     * Replaces any existing filter, the same as initLogger, while keeping the same subject and its
     * subscribers.
     */
    internal fun setKaiserLogFilter(logFilter: KaiserLogFilter) {
        kaiserLogFilter = logFilter
    }
}
