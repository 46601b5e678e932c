/*
 * Gson model for a linked organization that is active, plus whether it has alerts.
 */
package com.brivitra.patientengagement.homepage.itemfeed.webservice.linkedaccounts

import com.google.gson.annotations.SerializedName

data class ActiveLink(
    @SerializedName("Organization")
    val organization: Organization,

    @SerializedName("HasAlerts")
    val hasAlerts: Boolean
)
