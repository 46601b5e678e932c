/*
 * Gson model holding a stacktrace as a list of strings; inside this package it shadows
 * java.lang.Exception.
 */
package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Exception {

    @SerializedName("stacktrace")
    private List<String> mStacktrace;

    public List<String> getStacktrace() {
        return mStacktrace;
    }

}
