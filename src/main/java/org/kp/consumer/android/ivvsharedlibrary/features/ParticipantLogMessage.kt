/*
 * Builds a lazy log message of the form "Participant <participant>" from the participant's string
 * form.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.model.Participant

class ParticipantLogMessage(private val participant: Participant, private val id: String) : () -> String {
    override fun invoke(): String {
        return "Participant ${participant}"
    }
}
