/*
 * Builds a log line with the configuration's integer orientation code, read only when invoked.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import android.content.res.Configuration

internal class OrientationChangedMessage(private val newConfig: Configuration) : () -> String {
    override fun invoke(): String = "orientation = ${newConfig.orientation}"
}
