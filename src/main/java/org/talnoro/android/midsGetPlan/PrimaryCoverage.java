/*
 * Gson model of primary coverage: a group number string and a boxed isVPMember flag that is null,
 * not false, when absent.
 */
package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

public class PrimaryCoverage {

    @SerializedName("groupNumber")
    private String groupNumber;
    @SerializedName("isVPMember")
    private Boolean mIsVPMember;

    /**
     * Unboxing a null result into a boolean throws NullPointerException.
     */
    public Boolean getIsVPMember() {
        return mIsVPMember;
    }

    public String getPrimaryGroupNumber() {
        return this.groupNumber;
    }

}
