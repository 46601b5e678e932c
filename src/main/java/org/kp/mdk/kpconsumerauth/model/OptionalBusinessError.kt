package org.kp.mdk.kpconsumerauth.model

/**
 * Account roles a client may ask to receive as business errors (named as the roles the sign-on
 * service sends in ebizAccountRoles).
 */
enum class OptionalBusinessError {
    WAMSG, CAFH, PEM
}
