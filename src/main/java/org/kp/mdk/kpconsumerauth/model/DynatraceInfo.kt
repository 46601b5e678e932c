/*
 * Serializable holder for an application id, a URL and two nullable flags that default to false.
 */
package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

data class DynatraceInfo(
    val applicationId: String,
    val url: String,
    val debugLevelDebugging: Boolean? = false,
    val userOptIn: Boolean? = false
) : Serializable
