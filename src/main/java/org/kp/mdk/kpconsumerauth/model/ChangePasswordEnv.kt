/*
 * Holds two mutable strings, an API URL and a header value, and is Serializable.
 */
package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

/**
 * As a plain class, it gets no generated equals, hashCode or copy.
 */
class ChangePasswordEnv(
    var apiURL: String,
    var xEnvHeader: String
) : Serializable {
}
