/*
 * Forwards the tokens to SessionController.getInterrupts, always passing false as the second
 * argument.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.controller.SessionController.getInterrupts
import org.kp.mdk.kpconsumerauth.model.Tokens

internal suspend fun checkInterrupts(tokens: Tokens) = getInterrupts(tokens, false)
