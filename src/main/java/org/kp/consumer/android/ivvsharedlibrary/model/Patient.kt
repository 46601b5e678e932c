/*
 * Describes a patient for Gson, binding each property to its JSON key. Only region and
 * memberPreferences are var, so they can be reassigned after construction while the other fields
 * stay fixed.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class Patient(
    @SerializedName("id")
    val id: String,
    @SerializedName("idType")
    val idType: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("region")
    var region: String,
    @SerializedName("patientKPHCHomeInstance")
    val patientKPHCHomeInstance: String,
    @SerializedName("spokenLanguage")
    val spokenLanguage: String,
    @SerializedName("interpreterRequired")
    val interpreterRequired: Boolean = false,
    @SerializedName("memberPreferences")
    var memberPreferences: MemberPreferences
)
