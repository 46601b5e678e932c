package org.kp.kpsecurity.certificates

/**
 * How server certificates are checked: the platform's trust, or pinned to the certificates or
 * the public keys loaded from the assets.
 */
enum class PinningMode {
    DEFAULT_ANDROID,
    CERTIFICATE,
    PUBLIC_KEY
}
