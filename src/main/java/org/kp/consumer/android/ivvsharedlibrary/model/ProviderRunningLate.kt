/*
 * Gson model carrying one Long value read from the JSON key interval.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class ProviderRunningLate(
    @SerializedName("interval")
    val interval: Long
)
