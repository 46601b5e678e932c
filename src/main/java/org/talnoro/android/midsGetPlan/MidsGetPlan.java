/*
 * Gson root model for the plan reply; getData().getMy().getEligibility().getPrimaryCoverage()
 * reaches the coverage, and any step may be null.
 */
package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

public class MidsGetPlan {

    @SerializedName("data")
    private Data mData;
    @SerializedName("extensions")
    private Extensions mExtensions;

    public Data getData() {
        return mData;
    }

    public Extensions getExtensions() {
        return mExtensions;
    }

}
