/*
 * Gson model of the my object, linking Data to Eligibility; null when eligibility is absent.
 */
package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

public class My {

    @SerializedName("eligibility")
    private Eligibility mEligibility;

    public Eligibility getEligibility() {
        return mEligibility;
    }

}
