package org.kp.mdk.kpconsumerauth.handler

/**
 * Runs what a screen does when it finds no network, before the no-network dialog shows.
 */
interface InternetFailureHandler {
    fun handleNoInternetLogic()
}
