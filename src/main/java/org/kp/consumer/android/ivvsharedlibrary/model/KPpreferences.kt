/*
 * Gson model of a name and phone number, where JSON key firstName fills preferredName.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

class KPpreferences(
    @SerializedName("firstName")
    val preferredName: String,
    @SerializedName("phoneNumber")
    val phoneNumber: String
)
