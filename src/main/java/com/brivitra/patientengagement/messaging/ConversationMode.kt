/*
 * Lists the messaging modes as a Parcelable enum that is written to a Parcel as its string value.
 * A Creator maps that string back to the matching constant.
 */
package com.brivitra.patientengagement.messaging

import android.os.Parcel
import android.os.Parcelable

// Messaging modes, each with its string value
internal enum class ConversationMode constructor(val value: String) : Parcelable {
    LIST("commcenter"),
    DETAILS("conversation"),
    COMPOSE("askquestion"),
    MEDICAL_ADVICE("medicaladvice"),
    CUSTOMER_SERVICE("customerservice"),
    BILLING_CUSTOMER_SERVICE("billingcustsvc"),
    EDUCATION_QUESTION("educationquestion");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.value)
    }

    internal class ConversationModeCreator : Parcelable.Creator<ConversationMode> {

        override fun createFromParcel(parcel: Parcel): ConversationMode {
            val readString = parcel.readString()
            // Matches on value, not on name, and null is compared as an empty string; no constant
            // has an empty value, so null or unknown input makes first throw
            // NoSuchElementException.
            return values().first { it -> it.value == readString ?: "" }
        }

        override fun newArray(size: Int): Array<ConversationMode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        // Intialize the Creator
        val CREATOR = ConversationModeCreator()
    }

}
