/*
 * Turns connectivity callbacks into a Boolean: onActive posts the current state and registers for
 * internet-capable networks, and onInactive unregisters. onAvailable posts true directly. onLost
 * re-reads the active network instead of posting false, since another network may still provide
 * internet. postValue is used because network callbacks arrive off the main thread.
 */
package org.kp.consumer.android.ivvsharedlibrary.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

/**
 * True while the device has a network with internet capability, false when it is lost; active
 * only while observed.
 */
class ConnectionLiveData(context: Context) : LiveData<Boolean>() {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            postValue(true)
        }

        override fun onLost(network: Network) {
            postValue(isConnected())
        }
    }

    override fun onActive() {
        super.onActive()
        postValue(isConnected())
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            callback
        )
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(callback)
    }

    /**
     * False when there is no active network or its capabilities cannot be read; otherwise whether
     * that network has internet capability.
     */
    private fun isConnected(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
