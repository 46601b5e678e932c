/*
 * Gson model pairing the gateway base paths with the environment label envlbl.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class KpApiGateway(
    @SerializedName("basePaths") val basePaths: BasePaths,
    @SerializedName("envlbl") val envlbl: String
)
