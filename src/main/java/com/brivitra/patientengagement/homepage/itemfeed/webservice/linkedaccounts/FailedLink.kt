/*
 * Gson model for a linked organization whose link failed, with a signup flag and an integer status
 * code.
 */
package com.brivitra.patientengagement.homepage.itemfeed.webservice.linkedaccounts

import com.google.gson.annotations.SerializedName

data class FailedLink(
    @SerializedName("Organization")
    val organization: Organization,

    @SerializedName("IsSignupAllowed")
    val isSignupAllowed: Boolean,

    @SerializedName("UserMyChartStatus")
    val userMyChartStatus: Int
)
