/*
 * Lists the role names configured for one visit type.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class SurveyRegionRoleConfig(
    @SerializedName("roles") val roles: List<String>
)
