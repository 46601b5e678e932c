package org.talnoro.android.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The Android runtime's last-resort handler of uncaught exceptions, in place before the app starts
 * (registered in META-INF/services), as an app's own handler expects to chain to it: on a device
 * the app then dies; here the exception goes on up to the test or the runner. A new process also
 * has no Koin container yet (Robolectric keeps the last test's): the app starts its own in onCreate.
 */
public final class HostRuntime implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof Error) throw (Error) e;
            throw new IllegalStateException("app crashed", e);
        });
    }
}
