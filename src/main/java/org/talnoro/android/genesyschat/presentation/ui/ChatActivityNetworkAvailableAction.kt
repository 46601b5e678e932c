/*
 * Extension on the chat activity run when a network becomes available; it announces restoration
 * only if the network passes both checks below.
 */
package org.talnoro.android.genesyschat.presentation.ui

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

internal fun ChatActivity.checkNetworkAvailable(cm: ConnectivityManager, network: Network) {
    val isConnectionTransport = hasConnectionTransport(cm, network)
    val networkCapabilities: NetworkCapabilities? = cm.getNetworkCapabilities(network)
    // A network with no capabilities object counts as lacking internet.
    val networkCapability = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false

    // Result is not used for the decision below
    cm.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

    // Both the transport check and the internet capability must hold; otherwise nothing is shown.
    if (isConnectionTransport && networkCapability) {
        showErrorAlert("Network Connection Restored")
    }
}
