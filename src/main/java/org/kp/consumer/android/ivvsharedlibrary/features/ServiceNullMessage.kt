/*
 * Supplies the fixed log text used when service is null.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

object ServiceNullMessage : () -> String {
     override fun invoke() = "service is null"
}
