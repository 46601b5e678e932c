package org.kp.consumer.android.ivvsharedlibrary.features

/**
 * All four variants show the same thanks dialog.
 */
internal fun VideoViewModel.surveyThanksDialog5() {
    showThanksAlertDialog()
}

internal fun VideoViewModel.surveyThanksDialog1() {
    showThanksAlertDialog()
}

internal fun VideoViewModel.surveyThanksDialog2() {
    showThanksAlertDialog()
}

internal fun VideoViewModel.surveyThanksDialog3() {
    showThanksAlertDialog()
}
