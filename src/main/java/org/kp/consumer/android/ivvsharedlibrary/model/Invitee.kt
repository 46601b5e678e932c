/*
 * Gson model of one invitee: a display name plus a notification identifier and its type.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class Invitee(
    @SerializedName("name") val name: String,
    @SerializedName("notificationId") val notificationId: String,
    @SerializedName("notificationType") val notificationType: String
)
