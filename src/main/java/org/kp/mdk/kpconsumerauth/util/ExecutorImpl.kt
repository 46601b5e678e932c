package org.kp.mdk.kpconsumerauth.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ExecutorImpl : Executor {

  /**
   *  Executes the lambda function on the main thread
   *  These functions will be used for performing UI operations
   */
  override fun launchMain(function: suspend () -> Unit) {
    // Each call creates a new scope and drops the Job, so callers cannot cancel or await the work.
    CoroutineScope(Dispatchers.Main).launch {
      function()
    }
  }

  /**
   *  Executes the lambda function on the I/O thread
   *  These functions will be used for performing background operations
   */
  override fun launchIO(function: suspend () -> Unit) {
    // Same pattern as launchMain, but the lambda runs on the IO dispatcher's thread pool.
    CoroutineScope(Dispatchers.IO).launch {
      function()
    }
  }
}
