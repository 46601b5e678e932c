/*
 * An exception whose message asks developers to kill the process and call
 * SessionController.Initialize() again.
 */
package org.kp.mdk.kpconsumerauth.util

class MDKDeveloperRequest : IllegalStateException() {
  private val EXCEPTION_MESSAGE =
    "Request from MDK library developers: \n Kill the current process and call SessionController.Initialize() again."

  override val message: String
    get() {
      super.message
      return EXCEPTION_MESSAGE.trimMargin()
    }
}
