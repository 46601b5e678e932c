/*
 * Wraps one DialOut so Gson nests it under the "dialOut" key.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import org.kp.consumer.android.ivvsharedlibrary.model.DialOut

data class DialOutRequestModel(
    @SerializedName("dialOut")
    val dialOut: DialOut
) : Serializable
