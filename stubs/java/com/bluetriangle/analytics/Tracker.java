// Stand-in for the Blue Triangle analytics SDK (com.bluetriangle.analytics, not served): keeps
// the site id; timers submitted to it are written to the device log instead of being uploaded.
package com.bluetriangle.analytics;

import android.content.Context;
import android.util.Log;

public final class Tracker {
    private static Tracker instance;

    private final String siteId;

    private Tracker(String siteId) {
        this.siteId = siteId;
    }

    public static synchronized Tracker init(Context context, String siteId, Object configuration) {
        instance = new Tracker(siteId);
        return instance;
    }

    public static synchronized Tracker getInstance() {
        return instance;
    }

    void submit(Timer timer) {
        Log.i("BlueTriangle", "site " + siteId + ": " + timer);
    }
}
