/*
 * Gson model that wraps the HttpConfig object read from the JSON "httpConfig" field.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class WebConfig(@SerializedName("httpConfig") val httpConfig: HttpConfig)
