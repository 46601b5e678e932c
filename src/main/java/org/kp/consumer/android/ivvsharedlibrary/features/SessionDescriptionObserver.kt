/*
 * Observes session description events and only reads their unhandled content, discarding it. A
 * null event is skipped.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import androidx.lifecycle.Observer

import org.kp.consumer.android.ivvsharedlibrary.Event
import org.webrtc.SessionDescription

internal object SessionDescriptionObserver :  Observer<Event<SessionDescription>> {
    override fun onChanged(event: Event<SessionDescription>?) {
        event?.contentIfNotHandled
    }
}
