/*
 * Gson model of a response nested in Extensions: a numeric status, status text, URL, and a Body
 * with its responseCode. Status is a boxed Long, so it is null rather than zero when missing.
 */
package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("body")
    private Body mBody;
    @SerializedName("status")
    private Long mStatus;
    @SerializedName("statusText")
    private String mStatusText;
    @SerializedName("url")
    private String mUrl;

    public Body getBody() {
        return mBody;
    }

    public Long getStatus() {
        return mStatus;
    }

    public String getStatusText() {
        return mStatusText;
    }

    public String getUrl() {
        return mUrl;
    }

}
