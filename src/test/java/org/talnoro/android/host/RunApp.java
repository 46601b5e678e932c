package org.talnoro.android.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: runs AppRunner through JUnit (Robolectric builds its sandbox for a JUnit
 * request). mvn -q test-compile exec:java@run-app
 */
public final class RunApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppRunner.class, "run"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Robolectric's non-daemon main thread would keep exec:java's JVM waiting forever
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
