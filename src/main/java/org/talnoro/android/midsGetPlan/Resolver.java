/*
 * Gson model of one resolver trace entry: the field name, parent and return type names, path
 * segments, and two boxed Long timings, start offset and duration. Boxed Longs stay null when
 * their keys are absent, so unboxing them needs a null check first.
 */
package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Resolver {

    @SerializedName("duration")
    private Long mDuration;
    @SerializedName("fieldName")
    private String mFieldName;
    @SerializedName("parentType")
    private String mParentType;
    @SerializedName("path")
    private List<String> mPath;
    @SerializedName("returnType")
    private String mReturnType;
    @SerializedName("startOffset")
    private Long mStartOffset;

    public Long getDuration() {
        return mDuration;
    }

    public String getFieldName() {
        return mFieldName;
    }

    public String getParentType() {
        return mParentType;
    }

    public List<String> getPath() {
        return mPath;
    }

    public String getReturnType() {
        return mReturnType;
    }

    public Long getStartOffset() {
        return mStartOffset;
    }

}
