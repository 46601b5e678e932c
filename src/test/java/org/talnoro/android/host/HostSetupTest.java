/*
 * Checks that the app's package name and app_name string resolve under Robolectric, then that the
 * started local server's health path answers HTTP 200.
 */
package org.talnoro.android.host;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.talnoro.android.R;

import java.net.HttpURLConnection;
import java.net.URL;

/** The build's resources reach Robolectric, and the local server answers where the build says. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostSetupTest {
    @Test
    public void resourcesAndServer() throws Exception {
        // @Config names the plain Application, so none of the app's own startup code runs before
        // these checks.
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("org.talnoro.android", app.getPackageName());
        assertEquals("Talnoro", app.getString(R.string.app_name));

        LocalServer.ensureStarted();
        // getResponseCode sends the request and waits for the status, so no separate connect call
        // is needed.
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.url("/__health")).openConnection();
        assertEquals(200, c.getResponseCode());
    }
}
