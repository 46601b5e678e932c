/*
 * Gson model holding a yearly total as raw JSON under YrTotAmt and its title under YrTotTtl.
 */
package org.talnoro.android.benefits.status;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

class TotalAmount {
    public static final String TOT_AMOUNT = "YrTotAmt";
    @SerializedName(TOT_AMOUNT)
    protected JsonElement yrTotAmt;

    @SerializedName("YrTotTtl")
    protected String yrTotTtl;
}
