/*
 * Gson mapping for one benefit category of a subscriber, whose group levels FilterResult merges
 * and flattens.
 */
package org.talnoro.android.benefits.status;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused, WeakerAccess")
class BenefitsStatusDetail {

    @SerializedName("SubNo")
    String subNo;

    @SerializedName("BeneCatCd")
    String beneCatCd;

    @SerializedName("BeneCatDsc")
    String beneCatDsc;

    @SerializedName("CtrGrpLvl")
    ArrayList<GroupLevel> ctrGrpLvl;
}
