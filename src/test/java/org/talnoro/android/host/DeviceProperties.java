package org.talnoro.android.host;

import android.os.Build;

/**
 * System properties the device's runtime sets and a JVM lacks: http.agent, the runtime's user
 * agent (which apps send as their User-Agent). AppDriver sets them as the device has them.
 */
public final class DeviceProperties {
    private DeviceProperties() {
    }

    public static void set() {
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; "
                    + Build.MODEL + " Build/" + Build.ID + ")");
        }
    }
}
