/*
 * Gson model wrapping primaryCoverage, reached through Data then My; the field is null when its
 * key is missing.
 */
package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

public class Eligibility {

    @SerializedName("primaryCoverage")
    private PrimaryCoverage mPrimaryCoverage;

    public PrimaryCoverage getPrimaryCoverage() {
        return mPrimaryCoverage;
    }

}
