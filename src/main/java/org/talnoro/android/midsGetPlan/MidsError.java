/*
 * Gson model for a reply carrying errors: like MidsGetPlan, it has data and extensions, plus the
 * errors list. Because these are separate fields, one reply can fill data and errors together.
 */
package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MidsError {

    @SerializedName("data")
    private Data mData;
    @SerializedName("errors")
    private List<Error> mErrors;
    @SerializedName("extensions")
    private Extensions mExtensions;

    public Data getData() {
        return mData;
    }

    public List<Error> getErrors() {
        return mErrors;
    }

    public Extensions getExtensions() {
        return mExtensions;
    }

}
