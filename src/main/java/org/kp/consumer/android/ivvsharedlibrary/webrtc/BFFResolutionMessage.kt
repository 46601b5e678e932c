/*
 * Log text reporting which Resolution was set; it prints the enum name, such as HD.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

import org.kp.consumer.android.ivvsharedlibrary.util.Resolution

private class BFFResolutionMessage(private val resolution: Resolution) :
    () -> String {
    override fun invoke(): String {
        return "BFF resolution set: $resolution"
    }
}
