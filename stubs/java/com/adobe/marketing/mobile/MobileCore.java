// Stand-in for the Adobe Experience Platform Mobile SDK core (com.adobe.marketing.mobile:core, not
// served): the members the app calls. The Analytics server can't be had: each tracked action and
// state is written to the log (tag "AdobeExperienceSDK") as the hit it would send.
package com.adobe.marketing.mobile;

import android.app.Application;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MobileCore {
    static final String LOG_TAG = "AdobeExperienceSDK";
    private static final List<Class<?>> EXTENSIONS = new CopyOnWriteArrayList<>();
    private static volatile Application application;
    private static volatile LoggingMode logLevel = LoggingMode.ERROR;
    private static volatile String appId;

    private MobileCore() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    public static LoggingMode getLogLevel() {
        return logLevel;
    }

    /** Registers the extensions, then calls completion. */
    public static void registerExtensions(List<Class<?>> extensions, AdobeCallback<?> completion) {
        for (Class<?> extension : extensions) {
            if (!EXTENSIONS.contains(extension)) {
                EXTENSIONS.add(extension);
            }
        }
        log(LoggingMode.DEBUG, "registered extensions " + EXTENSIONS);
        if (completion != null) {
            completion.call(null);
        }
    }

    /** The Launch environment whose settings the extensions use. */
    public static void configureWithAppID(String id) {
        appId = id;
        log(LoggingMode.DEBUG, "configured with app id " + id);
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
        hit("lifecycle start", additionalContextData);
    }

    public static void lifecyclePause() {
        hit("lifecycle pause", null);
    }

    public static void trackAction(String action, Map<String, ?> contextData) {
        hit("action " + action, contextData);
    }

    public static void trackState(String state, Map<String, ?> contextData) {
        hit("state " + state, contextData);
    }

    private static void hit(String what, Map<String, ?> data) {
        Log.i(LOG_TAG, "hit " + what + (data == null ? "" : " " + data) + " (app id " + appId + ")");
    }

    static void log(LoggingMode level, String message) {
        if (level.ordinal() <= logLevel.ordinal()) {
            Log.println(level == LoggingMode.ERROR ? Log.ERROR : level == LoggingMode.WARNING ? Log.WARN : Log.DEBUG,
                    LOG_TAG, message);
        }
    }
}
