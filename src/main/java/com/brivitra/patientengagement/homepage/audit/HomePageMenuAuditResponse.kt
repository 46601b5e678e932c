/*
 * Carries a single Success flag, mapped by Gson under that name.
 */
package com.brivitra.patientengagement.homepage.audit

import com.google.gson.annotations.SerializedName

data class HomePageMenuAuditResponse(
    @SerializedName("Success") var success: Boolean
)
