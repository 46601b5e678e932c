package org.talnoro.android.host;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Each run of the app under the host is a new process for it, but Robolectric keeps static state
 * from one test to the next. AndroidX keeps two process-wide singletons that then still belong to
 * the last test's Application: androidx.startup's AppInitializer (so the manifest's initializers,
 * such as lifecycle-process's, would not run for the new Application) and ProcessLifecycleOwner
 * (counting the last test's activities). The sign-in library's SessionController likewise keeps
 * the preferences object it built from the last test's Application, MyChart's timer keeps the
 * idle-timeout listeners added to it, and the app notes a location disclosure on screen for the
 * process. AppDriver resets these before
 * it sets up the providers, as a fresh process has them.
 */
final class NewProcess {
    private NewProcess() {
    }

    static void reset() {
        try {
            Class<?> initializer = Class.forName("androidx.startup.AppInitializer");
            set(initializer, null, "sInstance", null);
            Class<?> owner = Class.forName("androidx.lifecycle.ProcessLifecycleOwner");
            Object process = owner.getMethod("get").invoke(null);
            set(owner, process, "mStartedCounter", 0);
            set(owner, process, "mResumedCounter", 0);
            set(owner, process, "mPauseSent", true);
            set(owner, process, "mStopSent", true);
            set(Class.forName("org.kp.mdk.kpconsumerauth.controller.SessionController"), null, "preferenceController", null);
            set(Class.forName("org.talnoro.android.utilities.UserAccountUtil"), null, "isLocationContentShowing", false);
            Field listeners = Class.forName("epic.mychart.android.library.timer.InactivityTimer").getDeclaredField("LISTENERS");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(null)).clear();
        } catch (ClassNotFoundException e) {
            // the app has no androidx.startup / lifecycle-process
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("AndroidX process state: " + e, e);
        }
    }

    private static void set(Class<?> cls, Object target, String name, Object value) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
