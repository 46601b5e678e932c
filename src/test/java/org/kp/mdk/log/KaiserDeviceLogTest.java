/*
 * Checks that the device log's emitter forwards only entries at or above the configured level
 * whose tag names a listed module. The test sets a configuration through the component provider,
 * subscribes to the emitter and logs a mix of entries. It compares the tag and message strings
 * collected, then swaps in a new configuration and checks that the same subscription receives
 * nothing more.
 */
package org.kp.mdk.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kp.mdk.log.config.LogConfiguration;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device log: what passes the configured level and module filter reaches its subscribers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KaiserDeviceLogTest {

    @Test
    public void entriesAtOrAboveTheLevelOfListedModulesReachSubscribers() {
        // The second level is the threshold the assertions bear out: debug entries are dropped,
        // while info, warning and lifecycle entries pass.
        KaiserLogComponentProvider.init(RuntimeEnvironment.getApplication(), new LogConfiguration(
                EnabledLogLevel.DEBUG, EnabledLogLevel.LIFECYCLE, true, true, true, 1500, Arrays.asList("Network", "LoginActivity")));
        KaiserDeviceLog log = KaiserLogComponentProvider.getKaiserDeviceLog();
        List<String> seen = new ArrayList<>();
        Disposable subscription = log.deviceLogEmitter().subscribe(m -> seen.add(m.getTag() + " " + m.getMessage()));
        try {
            log.d("Network:Auth", "below the level");
            log.i("network:Auth", "token refreshed");
            log.e("Payments", "not a listed module");
            log.w("Network", (String) null);
            log.logLifeCycle("LoginActivity", "onResume");
            log.d("Network", "https://example.test/x", 1L);
            // Three of six entries arrive. The lowercase "network:Auth" still matches the Network
            // module, and a null message arrives as "no message". Both debug calls and the
            // unlisted Payments tag are dropped.
            assertEquals(Arrays.asList("network:Auth token refreshed", "Network no message", "LoginActivity onResume"), seen);

            // a new configuration applies to the existing subscription; NOTHING lets nothing through
            KaiserLogComponentProvider.changeLogConfiguration(new LogConfiguration(
                    EnabledLogLevel.DEBUG, EnabledLogLevel.NOTHING, true, true, true, 1500, Collections.emptyList()));
            log.e("Network", "dropped");
            assertEquals(3, seen.size());
        } finally {
            // Disposing in finally ends the subscription even when an assertion fails.
            subscription.dispose();
        }
    }
}
