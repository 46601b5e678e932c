/*
 * Per-region survey settings parsed by Gson. The JSON key redirect fills shouldRedirect and
 * visitType fills visitTypes, so renaming properties keeps the wire format; visit types map to
 * role lists.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class SurveyRegionConfig(
    @SerializedName("redirect") val shouldRedirect: Boolean,
    @SerializedName("redirectTime") val redirectTime: Int,
    @SerializedName("redirectActionTime") val redirectActionTIme: Int,
    @SerializedName("redirectRoles") val redirectRoles: List<String>,
    @SerializedName("visitType") val visitTypes: Map<String, SurveyRegionRoleConfig>
)
