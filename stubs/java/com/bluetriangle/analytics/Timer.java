// Stand-in for the Blue Triangle analytics SDK (com.bluetriangle.analytics, not served): a page
// timer with named fields, submitted to the Tracker stand-in.
package com.bluetriangle.analytics;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

public class Timer {
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private long start;
    private long end;

    public Timer setPageName(String pageName) {
        fields.put("pageName", pageName);
        return this;
    }

    public Timer setTrafficSegmentName(String trafficSegmentName) {
        fields.put("trafficSegmentName", trafficSegmentName);
        return this;
    }

    public Timer setField(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public Timer setField(String key, int value) {
        fields.put(key, value);
        return this;
    }

    public Timer start() {
        start = SystemClock.elapsedRealtime();
        end = 0;
        return this;
    }

    public Timer end() {
        if (isRunning()) end = SystemClock.elapsedRealtime();
        return this;
    }

    public boolean isRunning() {
        return start != 0 && end == 0;
    }

    public void submit() {
        Tracker tracker = Tracker.getInstance();
        if (tracker != null) tracker.submit(this);
    }

    @Override
    public String toString() {
        return fields + " " + (end - start) + " ms";
    }
}
