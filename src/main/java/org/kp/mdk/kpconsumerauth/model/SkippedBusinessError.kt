package org.kp.mdk.kpconsumerauth.model

/**
 * Business errors a client may ask the library to let through (named as the user types the
 * sign-on service sends).
 */
enum class SkippedBusinessError {
    FM
}
