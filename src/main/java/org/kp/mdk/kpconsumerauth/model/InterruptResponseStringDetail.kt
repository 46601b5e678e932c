/*
 * A keyed interrupt response detail that carries a free-text string value.
 */
package org.kp.mdk.kpconsumerauth.model

data class InterruptResponseStringDetail(
    override val key: String,
    val value: String
) : InterruptResponseDetail
