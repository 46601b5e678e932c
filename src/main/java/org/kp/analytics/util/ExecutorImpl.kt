/*
 * Runs suspend functions without waiting for them, each in its own new coroutine on either the
 * main or the IO dispatcher.
 */
package org.kp.analytics.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kp.mdk.kpconsumerauth.util.Executor

class ExecutorImpl : Executor {
    override fun launchMain(function: suspend () -> Unit) {
        // A fresh scope is made per call and the returned Job is dropped, so callers cannot cancel
        // or await the work.
        CoroutineScope(Dispatchers.Main).launch {
            function()
        }
    }

    override fun launchIO(function: suspend () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            function()
        }
    }
}
