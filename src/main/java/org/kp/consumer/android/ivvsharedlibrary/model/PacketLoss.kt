/*
 * Gson model of packet-loss alert settings: incoming and outgoing loss limits as whole percents,
 * an alert display duration, and whether other users are notified.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class PacketLoss(
    @SerializedName("incomingLossLimitPercent") val incomingLossLimitPercent: Int,
    @SerializedName("outgoingLossLimitPercent") val outgoingLossLimitPercent: Int,
    @SerializedName("alertDisaplyDuration") val alertDisaplyDuration: Int,
    @SerializedName("enableNotifyOtherUsers") val enableNotifyOtherUsers: Boolean
)
