/*
 * Holds survey answers for Gson serialization. Rating, concerns and comments may be null; osName
 * defaults to a fixed label and osVersion to the device's Android release.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import android.os.Build
import com.google.gson.annotations.SerializedName

data class Survey(
    @SerializedName("rating") val rating: String?,
    @SerializedName("concerns") val concerns: List<String>?,
    @SerializedName("comments") val comments: String?,
    @SerializedName("osName") val osName: String = "aOS",
    @SerializedName("osVersion") val osVersion: String = Build.VERSION.RELEASE
)
