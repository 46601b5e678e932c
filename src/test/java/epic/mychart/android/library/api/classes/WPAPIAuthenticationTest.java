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

import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.MyChartSignIn;
import epic.mychart.android.library.api.enums.WPAPILoginResult;
import epic.mychart.android.library.api.interfaces.IWPPerson;

/** The app's MyChart sign-in (DialogActivity's call): the account's persons come from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WPAPIAuthenticationTest {
    @Before
    public void setUp() {
        MyChartSignIn.startSdk();
    }

    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tokenLoginLoadsTheAccountsPersons() throws Exception {
        MyChartSignIn.signIn("G100002");

        assertEquals("Chen, Maria", WPAPIUserManager.getUser().getName());
        List<String> names = new ArrayList<>();
        for (IWPPerson person : WPAPIPersonManager.getPersonList()) names.add(person.getName() + "/" + person.getAccountId());
        assertEquals(List.of("Chen, Maria/G100002", "Chen, Sam/G100003"), names);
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
