package org.talnoro.android.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The Android runtime's last-resort handler of uncaught exceptions, in place before the app starts
 * (registered in META-INF/services), as an app's own handler expects to chain to it: on a device
 * the app then dies; here the exception goes on up to the test or the runner.
 */
public final class HostRuntime implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof Error) throw (Error) e;
            throw new IllegalStateException("app crashed", e);
        });
    }
}
