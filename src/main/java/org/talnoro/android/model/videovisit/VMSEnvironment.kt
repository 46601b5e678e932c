/*
 * Carries one environment entry as nullable strings, filled from JSON keys matching the field
 * names.
 */
package org.talnoro.android.model.videovisit

data class VMSEnvironment(
        val XIBMClientID: String?,
        val clientID: String?,
        val envlbl: String?,
        val name: String?,
        val nativeConferenceURL: String?,
        val vmsEnvironment: String?
)
