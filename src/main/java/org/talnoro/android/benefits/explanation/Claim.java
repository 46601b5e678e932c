/*
 * Gson fills one claim per entry of a claims array through the SerializedName keys, and the object
 * travels between screens as a Parcelable by writing its five strings in a fixed order.
 */
package org.talnoro.android.benefits.explanation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Claim implements Parcelable {

    @SerializedName("date_of_service")
    final String dateOfService;
    @SerializedName("claim_number")
    final String claimNumber;
    @SerializedName("type_of_service")
    final String typeOfService;
    @SerializedName("provider")
    final String provider;
    @SerializedName("total_charges")
    final String totalCharges;

    /**
     * Reads must follow the order of writeToParcel; swapping two lines would load each value into
     * the wrong field.
     */
    private Claim(Parcel in) {
        dateOfService = in.readString();
        claimNumber = in.readString();
        typeOfService = in.readString();
        provider = in.readString();
        totalCharges = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateOfService);
        dest.writeString(claimNumber);
        dest.writeString(typeOfService);
        dest.writeString(provider);
        dest.writeString(totalCharges);
    }

    /**
     * Android uses CREATOR to rebuild claims and arrays of claims from a Parcel.
     */
    public static final Parcelable.Creator<Claim> CREATOR = new Parcelable.Creator<Claim>() {
        public Claim createFromParcel(Parcel in) {
            return new Claim(in);
        }

        public Claim[] newArray(int size) {
            return new Claim[size];
        }
    };
}
