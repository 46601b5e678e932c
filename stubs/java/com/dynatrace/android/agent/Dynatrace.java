// Stand-in for the Dynatrace OneAgent SDK for Android (not served): the members the app calls.
// The beacon server can't be had: once started, the agent writes each report to the log (tag
// "dtxAgent") instead of sending it.
package com.dynatrace.android.agent;

import android.content.Context;
import android.util.Log;

import com.dynatrace.android.agent.conf.Configuration;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class Dynatrace {
    static final String TAG = "dtxAgent";
    private static final String REQUEST_TAG_HEADER = "x-dynatrace";
    private static final String SESSION = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    private static final AtomicLong REQUESTS = new AtomicLong();
    private static volatile Configuration configuration;
    private static volatile String user;

    private Dynatrace() {
    }

    /** Starts monitoring with the application id and beacon URL of the configuration. */
    public static void startup(Context context, Configuration config) {
        configuration = config;
        report("startup " + config.getApplicationId() + " beacon " + config.getBeaconUrl()
                + " crash reporting " + config.isCrashReporting() + " user opt-in " + config.isUserOptIn());
    }

    /** The header a request carries its request tag in. */
    public static String getRequestTagHeader() {
        return REQUEST_TAG_HEADER;
    }

    /** A tag unique to one web request of this session. */
    public static String getRequestTag() {
        return "MT_3_" + SESSION + "_" + REQUESTS.incrementAndGet();
    }

    public static WebRequestTiming getWebRequestTiming(String requestTag) {
        return new WebRequestTiming(requestTag);
    }

    /** Tags the session with the user. */
    public static void identifyUser(String userTag) {
        user = userTag;
        report("identify user " + userTag);
    }

    public static DTXAction enterAction(String actionName) {
        report("enter action " + actionName);
        return new DTXAction(actionName);
    }

    public static void reportError(String errorName, int errorCode) {
        report("error " + errorName + " (" + errorCode + ")");
    }

    /** Records one item of monitoring data; nothing is recorded before startup. */
    static void report(String what) {
        if (configuration != null) {
            Log.i(TAG, (user == null ? "" : "[" + user + "] ") + what);
        }
    }
}
