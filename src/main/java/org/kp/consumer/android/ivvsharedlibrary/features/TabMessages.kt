package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

/*
 * Log texts of the call screen's tabs and of a survey that could not be sent.
 */
internal object HomeTabMessage : () -> String {
    override fun invoke(): String = "Tap the \"Home\" tab"
}

internal object ParticipantsTabMessage : () -> String {
    override fun invoke(): String = "Tap the \"Participants\" tab"
}

internal object ChatTabMessage : () -> String {
    override fun invoke(): String = "Tap the \"Chat\" tab"
}

internal object HelpTabMessage : () -> String {
    override fun invoke(): String = "Tap the \"Help\" tab"
}

internal class SurveyFailureLogMessage(private val failure: ResponseResult.Failure) : () -> String {
    override fun invoke(): String = "survey failure : ${failure.responseFailure}"
}
