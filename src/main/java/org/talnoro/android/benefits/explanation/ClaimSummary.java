/*
 * Plain Gson-mapped holder: each package-private field takes the JSON value under the key in its
 * SerializedName annotation, and the class has no methods.
 */
package org.talnoro.android.benefits.explanation;

import com.google.gson.annotations.SerializedName;

class ClaimSummary {

    @SerializedName("patient")
    String patient;
    @SerializedName("provider")
    String provider;
    @SerializedName("diagnosis_description")
    String diagnosisDescription;
    @SerializedName("provider_account_number")
    String providerAccountNumber;
    @SerializedName("plan_name")
    String planName;
    @SerializedName("group")
    String group;
    @SerializedName("subscriber")
    String subscriber;
    @SerializedName("group_number")
    String groupNumber;
    @SerializedName("diagnosis_code")
    String diagnosisCode;
    @SerializedName("claim_number")
    String claimNumber;
    /**
     * ClaimDetail also maps consumer_id, under the same key.
     */
    @SerializedName("consumer_id")
    String consumerId;

}
