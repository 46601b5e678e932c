/*
 * Preferences parsed by Gson: regions, patient roles, and exclusions mapping string keys to string
 * lists.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

/**
 * Only phoneNumber is typed nullable, so callers must expect that block to be absent.
 */
data class ConfigPreferences(
    @SerializedName("phoneNumber")
    val phoneNumber: ConfigPhoneNumber?,
    @SerializedName("regions")
    val regions: List<String>,
    @SerializedName("patient")
    val patient: ConfigPatient,
    @SerializedName("exclusions")
    val exclusions: Map<String, List<String>>,
)
