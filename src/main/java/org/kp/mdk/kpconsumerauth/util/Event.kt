package org.kp.mdk.kpconsumerauth.util

/**
 * Content posted through LiveData that is to be handled once (an error to show, say), even when the
 * LiveData delivers it again to a new observer.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /**
     * The content the first time, null after that.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
