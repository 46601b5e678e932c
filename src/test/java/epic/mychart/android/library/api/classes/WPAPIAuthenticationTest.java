package epic.mychart.android.library.api.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import epic.mychart.android.library.MyChartSignIn;
import epic.mychart.android.library.api.enums.WPAPILoginResult;

/** The app's MyChart sign-in (DialogActivity's call) fails for a token of another account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WPAPIAuthenticationTest {
    @Before
    public void setUp() {
        MyChartSignIn.startSdk();
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());   // no session left by an earlier test
    }

    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tokenOfAnotherAccountFails() throws Exception {
        MyChartSignIn listener = MyChartSignIn.start("G100001", "G100004");

        assertTrue(MyChartSignIn.waitUntil(() -> !listener.results.isEmpty()));
        assertEquals(Integer.valueOf(Activity.RESULT_CANCELED), listener.results.get(0));
        assertEquals(WPAPILoginResult.FAILED, WPAPIAuthentication.getLoginResult(listener.data));
        assertNull(WPAPIUserManager.getUser());
    }
}
