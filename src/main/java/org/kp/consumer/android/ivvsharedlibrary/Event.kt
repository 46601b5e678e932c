package org.kp.consumer.android.ivvsharedlibrary

/**
 * Wraps a value posted through LiveData so that it is handled once: the first read of
 * contentIfNotHandled returns it, every later read returns null.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content
}
