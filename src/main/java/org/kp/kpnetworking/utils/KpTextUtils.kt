/*
 * Exposes Kotlin's isNullOrBlank as a static method for Java callers.
 */
package org.kp.kpnetworking.utils

object KpTextUtils {
    @JvmStatic
    fun isNullOrBlank(text: String?): Boolean = text.isNullOrBlank()
}
