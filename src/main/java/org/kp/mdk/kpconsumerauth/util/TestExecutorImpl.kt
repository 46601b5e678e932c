/*
 * Implements Executor for tests: each launch gets a fresh scope on an eager
 * TestCoroutineDispatcher. Both the "main" and "IO" work then start at once on the calling thread.
 */
package org.kp.mdk.kpconsumerauth.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.TestCoroutineDispatcher

class TestExecutorImpl : Executor {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun launchMain(function: suspend () -> Unit) {
        CoroutineScope(TestCoroutineDispatcher()).launch {
            function()
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun launchIO(function: suspend () -> Unit) {
        CoroutineScope(TestCoroutineDispatcher()).launch {
            function()
        }
    }

}
