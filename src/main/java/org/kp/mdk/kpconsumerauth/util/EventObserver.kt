package org.kp.mdk.kpconsumerauth.util

import androidx.lifecycle.Observer

/**
 * An Observer of Events that runs onEventUnhandledContent only for content not handled yet.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
