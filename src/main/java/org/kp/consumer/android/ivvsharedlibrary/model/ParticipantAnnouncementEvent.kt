package org.kp.consumer.android.ivvsharedlibrary.model

/**
 * Data model representing a participant announcement event
 * Contains participant information and the type of announcement event
 */
data class ParticipantAnnouncementEvent(
    val displayName: String,
    val uuid: String,
    val event: String
)
