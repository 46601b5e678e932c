/*
 * Gson model of tracing data: duration and version as boxed Longs, start and end times kept as
 * unparsed strings, and an Execution holding the resolver list. Any missing key leaves its field
 * null.
 */
package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

public class Tracing {

    @SerializedName("duration")
    private Long mDuration;
    @SerializedName("endTime")
    private String mEndTime;
    @SerializedName("execution")
    private Execution mExecution;
    @SerializedName("startTime")
    private String mStartTime;
    @SerializedName("version")
    private Long mVersion;

    public Long getDuration() {
        return mDuration;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public Execution getExecution() {
        return mExecution;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public Long getVersion() {
        return mVersion;
    }

}
