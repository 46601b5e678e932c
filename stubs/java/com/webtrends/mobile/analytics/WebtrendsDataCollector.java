// Stand-in for the Webtrends Mobile SDK (not served): the analytics collector, which here logs the
// screen views the app reports instead of sending them to an analytics server.
package com.webtrends.mobile.analytics;

import android.app.Application;
import android.util.Log;

public class WebtrendsDataCollector {
    private static final String TAG = "Webtrends";
    private static WebtrendsDataCollector instance;
    private static final WebtrendsLog LOG = new WebtrendsLog();

    private Application application;

    public static synchronized WebtrendsDataCollector getInstance() {
        if (instance == null) {
            instance = new WebtrendsDataCollector();
        }
        return instance;
    }

    public static WebtrendsLog getLog() {
        return LOG;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /** A screen view: the event path is required, the other parameters may be null. */
    public void onScreenView(String eventPath, String eventDesc, String eventType, java.util.Map<String, String> customData,
                             String contentGroup) throws IllegalWebtrendsParameterValueException {
        if (eventPath == null || eventPath.isEmpty()) {
            throw new IllegalWebtrendsParameterValueException("eventPath must not be empty");
        }
        Log.i(TAG, "screen view " + eventPath + " | " + eventDesc + " | " + eventType + " | " + contentGroup
                + (application == null ? "" : " | " + application.getPackageName()));
    }

    public static class WebtrendsLog {
        public void d(String message) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
