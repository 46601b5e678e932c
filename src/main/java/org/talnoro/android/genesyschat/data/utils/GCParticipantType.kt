/*
 * Maps participant roles to their text values Agent, Client and External.
 */
package org.talnoro.android.genesyschat.data.utils

enum class GCParticipantType(val type: String) {
    AGENT("Agent"),
    CLIENT("Client"),
    EXTERNAL("External")
}
