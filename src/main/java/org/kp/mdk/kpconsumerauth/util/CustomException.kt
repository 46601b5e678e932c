/*
 * Exception that appends " Exception" to its message, e.g. "Timeout Exception".
 */
package org.kp.mdk.kpconsumerauth.util

class CustomException(message: String) : Exception(message + " Exception")
