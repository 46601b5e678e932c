/*
 * Gson model that wraps the Help object read from the JSON "help" field.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class WebViewURL(
        @SerializedName("help") val help: Help
)
