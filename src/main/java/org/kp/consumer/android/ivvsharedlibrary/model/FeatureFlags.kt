/*
 * Carries on/off feature switches that Gson reads from the JSON keys named in @SerializedName.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

/**
 * Only waitingRoomAEMContentData is nullable, so callers must handle its absence separately from
 * false.
 */
data class FeatureFlags(
    @SerializedName("privateChat")
    val privateChat: Boolean,
    @SerializedName("providerRunninglate")
    val providerRunninglate: Boolean,
    @SerializedName("preferences")
    val preferences: Boolean,
    @SerializedName("epppreferences")
    val epppreferences: Boolean,
    @SerializedName("waitingRoomAEMContentData")
    val waitingRoomAEMContentData: Boolean?
)
