package org.kp.consumer.android.ivvsharedlibrary.features

/**
 * Stateless, so one shared object serves every caller with identical text.
 */
internal object ServiceNullMessage: Function0<String> {
    override fun invoke(): String  = "service is null"
}
