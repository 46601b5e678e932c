/*
 * Gson model wrapping the KpApiGateway object found under the JSON key kpApiGateway.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class Services(
    @SerializedName("kpApiGateway")
    val kpApiGateway: KpApiGateway
)
