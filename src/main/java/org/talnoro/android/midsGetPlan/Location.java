package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

/**
 * Not the same type as org.talnoro.android.model.Location. The boxed Longs are null when absent.
 */
public class Location {

    @SerializedName("column")
    private Long mColumn;
    @SerializedName("line")
    private Long mLine;

    public Long getColumn() {
        return mColumn;
    }

    public Long getLine() {
        return mLine;
    }

}
