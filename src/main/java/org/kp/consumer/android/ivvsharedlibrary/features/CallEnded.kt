/*
 * Sets the call-ended field to a new one-off Event carrying Unit.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.Event

internal fun VideoViewModel.markCallEnded() {
    _callEnded.value = Event(Unit)
}
