/*
 * A lazy log message giving the queue's size at the moment it is invoked, not when it is built.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import java.util.Queue

internal class MidListSizeMessage(private val queue: Queue<*>) : () -> String {
    override fun invoke(): String = "midList: ${queue.size}"
}
