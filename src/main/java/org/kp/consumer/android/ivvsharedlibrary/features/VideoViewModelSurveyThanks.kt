/*
 * Four survey-outcome entry points, each showing the same thanks alert dialog whether or not the
 * survey was sent.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal fun VideoViewModel.surveyThanksDialog5() {
    showThanksAlertDialog()
}

internal fun VideoViewModel.surveySentThanksDialog() {
    showThanksAlertDialog()
}

internal fun VideoViewModel.surveyNotSentThanksDialog() {
    showThanksAlertDialog()
}

internal fun VideoViewModel.surveyThanksDialog3() {
    showThanksAlertDialog()
}
