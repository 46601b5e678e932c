package org.kp.mdk.kpconsumerauth.interrupt

/**
 * Which version of an interrupt screen a client shows (Stay in Touch has two).
 */
enum class InterruptVersion {
    V1, V2
}
