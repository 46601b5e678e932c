/*
 * Pairs an interrupt id with its list of keyed response details.
 */
package org.kp.mdk.kpconsumerauth.model

data class InterruptResponseArray(
    val id: String,
    val details: List<InterruptResponseDetail>
)
