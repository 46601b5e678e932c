/*
 * Gson fills the nested classes from the JSON's data.my object, and readers walk getData() then
 * getMy() to reach email, phones and profile, which are public fields on My. Any object whose key
 * is absent stays null, which ends that walk.
 */
package org.talnoro.android.model.AccountDetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member-identity GraphQL answer to the account-details query: the member's email, phones and
 * whether two-factor sign-in is on.
 */
public class AccountDetails {

    @SerializedName("data") private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("my") private My my;

        public My getMy() {
            return my;
        }
    }

    public static class My {
        @SerializedName("email") public String email;
        @SerializedName("phones") public List<Phone> phones;
        @SerializedName("profile") public Profile profile;
    }

    public static class Phone {
        @SerializedName("areaCode") public String areaCode;
        @SerializedName("phoneNumber") public String phoneNumber;
    }

    public static class Profile {
        /**
         * False when the profile has no mfaEnrolled key, so a missing flag reads as not enrolled.
         */
        @SerializedName("mfaEnrolled") public boolean mfaEnrolled;
    }
}
