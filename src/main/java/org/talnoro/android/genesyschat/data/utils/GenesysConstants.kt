/*
 * Holds one process-wide singleton of chat labels, status strings and routing values, plus a retry
 * count and two mutable fields. The routing groups further down each give one value per channel
 * (pharmacy, clinician, mental health, member services). A channel is fully described by reading
 * its matching entry from every group.
 */
package org.talnoro.android.genesyschat.data.utils

object GenesysConstants {
    val GENESYS_CLOSED = "closed"
    val OVER_ONETWENTY_MIN = "over 120 minutes"
    val OVER_NINTY_MIN = "over 90 minutes"
    val OVER_SIXTY_MIN = "over 60 minutes"
    val OVER_MIN = "minutes"
    val OVER_ZERO_MIN = "0 minute"
    val OVER_ONE_MIN = "1 minute"
    /**
     * This is the only Int among the vals; every other val is a String.
     */
    val RETRY_ATTEMPT = 3
    val RESTORED = "Restored"
    val LOST = "Lost"
    val CHATINBOUND = "CHAT INBOUND"
    val REFRESH = "REFRESH API"
    val DISCONNECT = "DISCONNECT"
    val SEND_CHAT = "SEND_CHAT"

    val ONE_TIME_API_REQUEST = "ONE_TIME_API_REQUEST"
    val PEROIDIC_API_REQUEST = "PEROIDIC_API_REQUEST"

    /**
     * These two vars can be reassigned from any code and keep their values as long as the object
     * lives, starting as an empty string and true.
     */
    var patientEndedNoteName = ""
    var chatEnded = true



    val EMPTY = ""
    val CHAT_ABOUT_ME = "Chat about me"
    val SOMEONE_ELSE = "Someone else"
    val CLINICIAN = "Clinician"
    val CLINICIAN_CHAT = "Clinician chat"
    val MENTAL_HEALTH = "Mental Health"
    val SELECT_USER = "Select User"
    val MEMBERSERVICES_CHAT = "Member services chat"
    val MENTAL_HEALTH_CHAT = "Mental health chat"
    val PHARMACY_CHAT = "Pharmacy chat"
    val SERVER_OK = "Server OK"
    val CONNECTION_LOST = "Connection Lost"
    val SERVER_DOWN = "Server Down"    // server failure
    /**
     * Same text as CHAT_ABOUT_ME and SOMEONE_ELSE, so string comparisons against either name give
     * the same result.
     */
    val chat_about_me = "Chat about me"
    val someone_else = "Someone else"

    //Genesys job for Different channel routing
    val FARMACY_GENESYS_CHANNEL = "TARGET=/Pharmacy"
    val CLINICIAN_GENESYS_CHANNEL = "TARGET=/Provider"
    val MENTALHEALTH_GENESYS_CHANNEL = "TARGET=/mentalhealth"
    val MEMBERSERVCIES_GENESYS_CHANNEL = "TARGET=/MemberServices"

    // Genesys channel names per routing target
    val GENESYS_FARMACY_CHANNEL = "PHARMACY"
    val GENESYS_CLINICIAN_CHANNEL = "PROVIDER"
    val GENESYS_MENTALHEALTH_CHANNEL = "MENTALHEALTH"
    val GENESYS_MEMBERSERVCIES_CHANNEL = "MEMBERSERVICES"

    //Genesys GVP LOB per channel
    val GENESYS_GVP_LOB_PHARMACY_CHANNEL = "PHARMACY"
    /**
     * Clinician and mental health share "CLINICAL", so this value alone cannot tell those two
     * channels apart; their web request and flow types do differ.
     */
    val GENESYS_GVP_LOB_CLINICIAN_CHANNEL = "CLINICAL"
    val GENESYS_GVP_LOB_MENTAL_HEALTH_CHANNEL = "CLINICAL"
    val GENESYS_GVP_LOB_MEMBER_SERVICES_CHANNEL = "MSCC"

    //Genesys WebRequest type per channel
    val GENESYS_WEB_REQUEST_TYPE_PHARMACY_CHANNEL = "CHAT_PHARMACY"
    val GENESYS_WEB_REQUEST_TYPE_CLINICIAN_CHANNEL = "CHAT_CLINICIAN"
    val GENESYS_WEB_REQUEST_TYPE_MENTAL_HEALTH_CHANNEL = "CHAT_MENTALHEALTH"
    val GENESYS_WEB_REQUEST_TYPE_MEMBER_SERVICES_CHANNEL = "CHAT_MSCC"

    //Genesys flow types per channel
    val GENESYS_FLOW_TYPE_PHARMACY = "Pharmacy Representative"
    /**
     * These two flow types equal the CLINICIAN and MENTAL_HEALTH label strings above.
     */
    val GENESYS_FLOW_TYPE_CLINICIAN = "Clinician"
    val GENESYS_FLOW_TYPE_MENTAL_HEALTH = "Mental Health"
    val GENESYS_FLOW_TYPE_MEMBER_SERVICES  ="Member Services"

}
