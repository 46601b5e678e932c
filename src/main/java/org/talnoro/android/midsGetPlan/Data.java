/*
 * Gson model of the data object; its my key leads to eligibility.
 */
package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("my")
    private My mMy;

    public My getMy() {
        return mMy;
    }

}
