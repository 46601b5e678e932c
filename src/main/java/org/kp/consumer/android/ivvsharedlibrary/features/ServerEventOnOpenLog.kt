/*
 * Fixed log text marking onOpen, kept as a singleton because it needs no data.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object ServerEventOnOpenLog : () -> String {
    override fun invoke(): String = "onOpen::"
}
