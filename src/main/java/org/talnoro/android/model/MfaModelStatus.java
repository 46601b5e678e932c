/*
 * Gson maps the JSON path data.my.profile.mfaEnrolled onto four nested classes, read through
 * getData().getMy().getProfile().isMfaEnrolled(). A missing key leaves its object null, which
 * stops that chain.
 */
package org.talnoro.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * The member-identity GraphQL answer to the two-factor status query.
 */
public class MfaModelStatus {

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
        @SerializedName("profile") private Profile profile;

        public Profile getProfile() {
            return profile;
        }
    }

    public static class Profile {
        /**
         * Stays false when the key is absent.
         */
        @SerializedName("mfaEnrolled") private boolean mfaEnrolled;

        public boolean isMfaEnrolled() {
            return mfaEnrolled;
        }
    }
}
