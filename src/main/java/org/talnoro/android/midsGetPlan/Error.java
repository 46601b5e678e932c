/*
 * Gson model of one errors entry: a message, source positions, path segments, and an extensions
 * object with code, exception, response and tracing. Any absent key leaves its field null. Inside
 * this package, the name Error resolves to this class, not java.lang.Error.
 */
package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Error {

    @SerializedName("extensions")
    private Extensions mExtensions;
    @SerializedName("locations")
    private List<Location> mLocations;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("path")
    private List<String> mPath;

    public Extensions getExtensions() {
        return mExtensions;
    }

    public List<Location> getLocations() {
        return mLocations;
    }

    public String getMessage() {
        return mMessage;
    }

    public List<String> getPath() {
        return mPath;
    }

}
