package epic.mychart.android.library.api.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;

/** After sign-in the main menu's badges show the server's alert counts of the member (portal_accounts.json). */
@RunWith(RobolectricTestRunner.class)
public class WPAPIAlertsTest {
    private static String badge(AppDriver app, String id) {
        return app.find(id) == null ? "" : ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void badgesShowTheServersAlertCounts() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");

        assertTrue(String.join("\n", app.screen()), app.waitUntil(() -> badge(app, "messages_toolbar_badge").equals("2"), 30_000));
        assertEquals("1", badge(app, "appointments_badge"));
        assertEquals("3", badge(app, "test_results_badge"));
        assertEquals("1", badge(app, "billing_badge"));
    }
}
