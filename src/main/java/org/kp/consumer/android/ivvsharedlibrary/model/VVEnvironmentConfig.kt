/*
 * Serializable environment settings whose public properties are copied from the constructor values
 * when the object is built; a null environment becomes an empty string.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import java.io.Serializable
import java.net.URL

data class VVEnvironmentConfig(
    
    private val mTitle: String? = "qa",
    private val mBaseURL: URL,
    private val mEnvLabel: String,
    private val mEsbEnvLabel: String,
    private val mEnvironment: String? = ""
) : Serializable {
    
    var baseURL = mBaseURL.validate().toString()
    var envLabel = mEnvLabel
    var esbEnvLabel = mEsbEnvLabel
    var environment = mEnvironment ?: ""
    
    private fun URL.validate(): URL {
        require(this.protocol == "https") { "URL must be set with a secure ('https') protocol" }
        return this
    }
}
