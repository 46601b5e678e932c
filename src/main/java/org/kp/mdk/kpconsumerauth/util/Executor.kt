/*
 * Launches suspend blocks through launchIO or launchMain, behind a swappable implementation.
 */
package org.kp.mdk.kpconsumerauth.util

interface Executor {
    fun launchIO(function: suspend () -> Unit)
    fun launchMain(function: suspend () -> Unit)
}
