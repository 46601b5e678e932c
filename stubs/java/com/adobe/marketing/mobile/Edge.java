// Stand-in for the Adobe Experience Platform Edge extension (com.adobe.marketing.mobile:edge, not
// served): the Edge Network can't be had, so each event is written to the log (tag
// "AdobeExperienceSDK") as the request it would send; no handles come back.
package com.adobe.marketing.mobile;

import android.util.Log;

import java.util.Collections;

public final class Edge {
    private Edge() {
    }

    public static void sendEvent(ExperienceEvent event, EdgeCallback callback) {
        Log.i(MobileCore.LOG_TAG, "edge event " + event.getXdmSchema());
        if (callback != null) {
            callback.onComplete(Collections.emptyList());
        }
    }
}
