/*
 * Immutable holder for a channel's name, hours texts, link, survey settings and a Genesys flag.
 */
package org.talnoro.android.genesyschat.data.model.config

data class SplashScreen(
    val channelName: String,
    val operation_holiday_text: String,
    val operationHours: String,
    val url: String,
    val surveyInBrowser: Boolean,
    val surveyURL: String,
    val surveyAfterMessagesBothSides: Long,
    val genesys: Boolean
)
