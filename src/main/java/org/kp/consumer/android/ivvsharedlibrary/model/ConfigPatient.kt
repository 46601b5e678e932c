/*
 * Patient config section: the role names Gson reads from the roles key.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class ConfigPatient(
    @SerializedName("roles")
    val roles: List<String>,
)
