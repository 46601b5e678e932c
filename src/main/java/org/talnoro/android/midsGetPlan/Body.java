/*
 * Gson model for a response body, holding only its responseCode string, which is null when absent.
 */
package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

public class Body {

    @SerializedName("responseCode")
    private String mResponseCode;

    public String getResponseCode() {
        return mResponseCode;
    }

}
