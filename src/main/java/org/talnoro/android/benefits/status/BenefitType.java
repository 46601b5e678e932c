/*
 * Gson-mapped pair of a benefit category code and its description.
 */
package org.talnoro.android.benefits.status;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused, WeakerAccess")
class BenefitType {

    @SerializedName("BeneCatCd")
    String beneCatCd;

    @SerializedName("BeneCatDsc")
    String beneCatDsc;
}
