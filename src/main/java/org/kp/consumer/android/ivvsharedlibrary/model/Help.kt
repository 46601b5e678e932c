/*
 * Holds a single base URL that Gson reads from the baseUrl key.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class Help(
    @SerializedName("baseUrl")
    val baseUrl: String
)
