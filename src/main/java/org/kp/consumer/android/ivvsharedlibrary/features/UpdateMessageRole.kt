/*
 * Sets the update-role field to a new one-off Event wrapping the given chat message model.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.model.ChatMessageModel

internal fun VideoViewModel.updateMessageRole(model: ChatMessageModel) {
    _updateMessageRole.value = Event(model)
}
