/*
 * Extension that shows the lost-connection alert on the activity.
 */
package org.talnoro.android.genesyschat.presentation.ui

internal fun ChatActivity.checkNetworkLost() {
    showErrorAlert("Network Connection LOST")
}
