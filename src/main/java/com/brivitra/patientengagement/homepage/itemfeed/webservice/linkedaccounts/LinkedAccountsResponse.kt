package com.brivitra.patientengagement.homepage.itemfeed.webservice.linkedaccounts

import com.google.gson.annotations.SerializedName

/**
 * Data container class that encapsulates the deserialized data received from the Json object on the
 * service layer.
 */
data class LinkedAccountsResponse(@SerializedName("ActiveLinks") private val activeLinks: List<ActiveLink>?,
                                  @SerializedName("FailedLinks") private val failedLinks: List<FailedLink>?) {
    /**
     * Active linked account information.
     */
    val activeLinksNullable: List<ActiveLink>?
        get() = activeLinks

    /**
     * Failed linked account information.
     */
    val failedLinksNullable: List<FailedLink>?
        get() = failedLinks
}
