/*
 * Gson model of an extensions object, used at top level in MidsGetPlan and MidsError and inside
 * each Error. It carries a code string, an exception with a stacktrace, a response with status and
 * body, and tracing data; absent keys give null.
 */
package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

public class Extensions {

    @SerializedName("code")
    private String mCode;
    @SerializedName("exception")
    private Exception mException;
    @SerializedName("response")
    private Response mResponse;
    @SerializedName("tracing")
    private Tracing mTracing;

    public String getCode() {
        return mCode;
    }

    public Exception getException() {
        return mException;
    }

    public Response getResponse() {
        return mResponse;
    }

    public Tracing getTracing() {
        return mTracing;
    }

}
