/*
 * A keyed interrupt response detail that carries a true or false value.
 */
package org.kp.mdk.kpconsumerauth.model

data class InterruptResponseBooleanDetail(
    override val key: String,
    val value:Boolean
): InterruptResponseDetail
