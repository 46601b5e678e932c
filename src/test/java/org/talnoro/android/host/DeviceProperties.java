package org.talnoro.android.host;

import android.os.Build;

/**
 * System properties the device's runtime sets and a JVM lacks: http.agent, the runtime's user
 * agent (which apps send as their User-Agent); and java.vm.name, "Dalvik", as Retrofit reads it
 * once to choose its platform (on the device its callbacks run on the main thread). AppDriver sets
 * them as the device has them. A spinner reports a new selection once, after its layout, as on the
 * device (Robolectric's own spinner reports it at once as well, so twice).
 */
public final class DeviceProperties {
    private DeviceProperties() {
    }

    public static void set() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; "
                    + Build.MODEL + " Build/" + Build.ID + ")");
        }
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, DeviceProperties.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
