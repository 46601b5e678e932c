/*
 * Top-level config response, whose JSON "shared" object becomes sharedConfig, possibly null.
 */
package org.talnoro.android.model.videovisit

import com.google.gson.annotations.SerializedName

data class VVConfig(
        @SerializedName("shared")
        val sharedConfig: SharedVVConfig?
)
