/*
 * Holds a mutable API URL and xEnvHeader string pair.
 */
package org.kp.mdk.kpconsumerauth.model

class UpdateUserIdEnv(
        var apiURL:String,
        var xEnvHeader:String
)
