package org.talnoro.android.iamauthorization

import androidx.lifecycle.Observer

/**
 * An [Observer] for [Event]s, simplifying the pattern of checking if the [Event]'s content has
 * already been handled.
 *
 *
 * [onEventUnhandledContent] is *only* called if the [Event]'s contents has not been handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
  /**
   * Content that was already handled yields null, so redelivery to a new observer does not rerun
   * the callback.
   */
  override fun onChanged(value: Event<T>) {
    value.getContentIfNotHandled()?.let {
      onEventUnhandledContent(it)
    }
  }
}
