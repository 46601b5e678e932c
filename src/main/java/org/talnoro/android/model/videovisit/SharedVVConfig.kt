/*
 * Maps the JSON "environments" array to a nullable list of VMSEnvironment.
 */
package org.talnoro.android.model.videovisit

import com.google.gson.annotations.SerializedName

data class SharedVVConfig(
        @SerializedName("environments")
        val environtments: List<VMSEnvironment>?
)
