/*
 * Plain data for chat channel settings: operation hours and their texts, holiday text, survey
 * options, timezone and wait-time display options.
 */
package org.talnoro.android.genesyschat.domain.model

/**
 * waitTime is the only var, nullable and 0 by default, so it can be set after the object is built.
 */
data class SplashScreenUIModel (
    val channel_name: String,
    val operation_holiday_text: String,
    val genesys: Boolean,
    val operation_hours: List<OperationUIModel>,
    val survey_after_messages_both_sides: Int,
    val survey_in_browser: Boolean,
    val survey_url: String,
    val url: String,
    val operation_hours_text_closed: String,
    val operation_hours_text_open: String,
    val show_wait_time: Boolean,
    val timezone: String,
    val wait_time_url_identifier: String,
    var waitTime: Int? = 0
)
