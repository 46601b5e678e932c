/*
 * Gson model of one remote configuration document that groups token renewal, waiting-room content,
 * web view URLs, feature flags, two preference sets, provider-late, packet-loss, chat, SDP edit,
 * bandwidth and survey settings into one immutable value.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps JSON keys by the SerializedName strings, so "chatDisable" fills
 * chatDisableRegionTypes; a missing key can still leave a non-null Kotlin field null.
 */
data class HttpConfig (
    @SerializedName("renew-token") val renewToken: RenewToken,
    @SerializedName("waitingRoomAEMContent") val waitingRoomAEMContent: WaitingRoomAEMContent?,
    @SerializedName("webView") val webView: WebViewURL,
    @SerializedName("featureFlags") val featureFlags: FeatureFlags,
    @SerializedName("preferences") val preferences: ConfigPreferences,
    @SerializedName("epppreferences") val epppreferences: ConfigPreferences,
    @SerializedName("providerRunninglate") val providerRunninglate: ProviderRunningLate,
    @SerializedName("packetLoss") val packetLoss: PacketLoss,
    @SerializedName("chatDisable") val chatDisableRegionTypes: Map<String, List<String>>?,
    @SerializedName("sdpedit") val sdpedit: Map<String, Boolean>?,
    @SerializedName("vvbandwidth") val vvBandwidth: Map<String, String>,
    @SerializedName("surveyConfig") val surveyConfigs: SurveyConfig?
)
