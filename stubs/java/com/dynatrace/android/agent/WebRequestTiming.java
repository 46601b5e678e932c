// Stand-in for the Dynatrace OneAgent SDK for Android (not served): times one tagged web request.
package com.dynatrace.android.agent;

import java.net.MalformedURLException;
import java.net.URL;

public final class WebRequestTiming {
    private final String requestTag;
    private long started = -1;

    WebRequestTiming(String requestTag) {
        this.requestTag = requestTag;
    }

    public void startWebRequestTiming() {
        started = System.nanoTime();
    }

    /** Ends the timing; the URL must be a valid one. */
    public void stopWebRequestTiming(String requestUrl, int respCode, String respPhrase) throws MalformedURLException {
        URL url = new URL(requestUrl);
        long ms = started < 0 ? -1 : (System.nanoTime() - started) / 1_000_000;
        Dynatrace.report("web request " + requestTag + " " + url + " " + respCode + " " + respPhrase + " " + ms + " ms");
    }
}
