/*
 * Holds one chat message: Gson fills the four annotated fields from JSON keys, while the mutable
 * rest default to null or false and carry extra per-message state.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable works here because every property type is a String, Boolean, Long or Int.
 */
data class ChatMessageModel(
    @SerializedName("payload")
    val messageBody: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("origin")
    val origin:String,
    @SerializedName("uuid")
    val senderUUID: String,

    var isReceivedMessage: Boolean? = null,
    var timestamp: Long? = null,
    var roleIconResourceId: Int? = null,
    var isPrivate: Boolean = false,
    var receiverUUID: String? = null,
    var roleUpdated: Boolean = false
    ) : Serializable
