/*
 * Holds one item that Gson fills from JSON, with text, timing and media fields plus nested AEMSub
 * subtitles, and prints itself back as JSON.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class AEMItem(
    @SerializedName("seq")
    val seq: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("msgBody")
    val msgBody: String,
    @SerializedName("timeInterval")
    val timeInterval: String,
    @SerializedName("mediaType")
    val mediaType: String,
    @SerializedName("mediaPath")
    val mediaPath: String,
    @SerializedName("subtitles")
    val subtitles: List<AEMSub>,
) {
    override fun toString(): String {
        // Each call builds a new Gson, so the output keys follow the SerializedName names, nested
        // subtitles included.
        return Gson().toJson(this).toString()
    }
}
