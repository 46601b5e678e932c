// Stand-in for WebRTC (org.webrtc; the served AAR needs its native engine, which cannot load on
// the JVM): the library's log, written to the device log.
package org.webrtc;

import android.util.Log;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static volatile Severity minimum = Severity.LS_INFO;

    public static void enableLogToDebugOutput(Severity severity) {
        minimum = severity;
    }

    public static void d(String tag, String message) {
        if (minimum.ordinal() <= Severity.LS_INFO.ordinal()) Log.d(tag, message);
    }
}
