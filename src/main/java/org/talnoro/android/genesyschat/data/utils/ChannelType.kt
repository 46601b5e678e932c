/*
 * Lists the chat channels, each paired with the readable name it carries as channelName.
 */
package org.talnoro.android.genesyschat.data.utils

enum class ChannelType (val channelName: String,) {
    CLINICIAN("Clinician"),
    MENTAL_HEALTH("Mental Health"),
    MEMBER_SERVICES("Member Services"),
    PHARMACY_REPRESENTATIVE("Pharmacy Representative"),
}
