package com.brivitra.patientengagement.authentication.models

import android.os.Parcel
import android.os.Parcelable

import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse
import com.brivitra.patientengagement.core.utilities.EncryptionUtil
import com.brivitra.patientengagement.core.utilities.StringUtils

/**
 * Represents a session ticket, the value of which may be encrypted depending on the
 * [encryptionMethod].
 */
class SessionTicket(value: String?, encryptionMethod: AuthenticateResponse.TicketEncryptionMethod?) : Parcelable {

    /**
     * A null method falls back to NO_ENCRYPTION, so this property is never null.
     */
    val encryptionMethod: AuthenticateResponse.TicketEncryptionMethod =
        encryptionMethod ?: AuthenticateResponse.TicketEncryptionMethod.NO_ENCRYPTION

    var value: String? = null
        private set

    init {
        // Null, empty or whitespace-only input leaves value null.
        if (!StringUtils.isNullOrWhiteSpace(value)) {
            updateTicket(value)
        }
    }

    constructor(parcel: Parcel) : this(parcel.readString(), AuthenticateResponse.TicketEncryptionMethod.getEnum(parcel.readInt())) {
        // The parcel holds the stored form, which the primary constructor has encrypted once more.
        if (encryptionMethod == AuthenticateResponse.TicketEncryptionMethod.AES128_ENCRYPTION) {
            value = EncryptionUtil.decrypt(value, EncryptionUtil.WP_SCRAMBLE_KEY)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Update the [value] of the ticket. If the current encryption method requires that the
     * ticket is encrypted, an encrypted version of the value will be stored.
     */
    fun updateTicket(ticket: String?) {
        // value holds the stored form. Only AES128_ENCRYPTION encrypts; every other method keeps
        // the ticket unchanged.
        this.value =
            if (encryptionMethod == AuthenticateResponse.TicketEncryptionMethod.AES128_ENCRYPTION) {
                EncryptionUtil.encrypt(ticket, EncryptionUtil.WP_SCRAMBLE_KEY)
            } else {
                ticket
            }
    }

    /**
     * The write order, string then int, must match the reads in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeInt(this.encryptionMethod.value)
    }

    companion object CREATOR : Parcelable.Creator<SessionTicket> {
        override fun createFromParcel(parcel: Parcel): SessionTicket {
            return SessionTicket(parcel)
        }

        override fun newArray(size: Int): Array<SessionTicket?> {
            return arrayOfNulls(size)
        }
    }
}
