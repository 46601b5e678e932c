/*
 * Holds one subtitle entry that Gson fills from the JSON keys named in each SerializedName, and
 * AEMItem carries a list of these.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

class AEMSub(
    @SerializedName("seq")
    val seq: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("timeInterval")
    val timeInterval: String,
    @SerializedName("mediaType")
    val mediaType: String,
    @SerializedName("mediaPath")
    val mediaPath: String,
    @SerializedName("itemType")
    val itemType: String
)
