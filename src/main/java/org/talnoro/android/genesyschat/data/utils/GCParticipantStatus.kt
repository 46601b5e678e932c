/*
 * Maps chat event kinds to their exact, case-sensitive text, such as "TypingStarted" for
 * TYPING_STARTED and "Survey" for USER_SURVEY.
 */
package org.talnoro.android.genesyschat.data.utils

enum class GCParticipantStatus(val status: String) {
    JOINED("ParticipantJoined"),
    LEFT("ParticipantLeft"),
    MESSAGE("Message"),
    TYPING_STARTED("TypingStarted"),
    TYPING_STOPPED("TypingStopped"),
    USER_LEFT("UserLeft"),
    USER_ENDED_CHAT("UserEndedChat"),
    File_UPLOADED("FileUploaded"),
    USER_SURVEY("Survey")
}
