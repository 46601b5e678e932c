/*
 * Phone number setting with one flag, read from the enabled key.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class ConfigPhoneNumber(
    @SerializedName("enabled")
    val enabled: Boolean,
)
