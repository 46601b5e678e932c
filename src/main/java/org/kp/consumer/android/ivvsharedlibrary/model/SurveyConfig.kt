/*
 * Root of the survey configuration, mapping region keys to per-region settings.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class SurveyConfig(
    @SerializedName("regions") val regions: Map<String, SurveyRegionConfig>
)
