package epic.mychart.android.library.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import epic.mychart.android.library.MyChartServer;
import epic.mychart.android.library.MyChartSignIn;
import epic.mychart.android.library.api.classes.WPAPIAuthentication;

/** An account with terms to accept is shown them during the MyChart sign-in; accepting saves it and signs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TermsConditionsActivityTest {
    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void acceptingTheTermsCompletesTheSignIn() throws Exception {
        MyChartSignIn.startSdk();
        MyChartSignIn signIn = MyChartSignIn.start("G100004");
        Intent[] started = new Intent[1];
        assertTrue(MyChartSignIn.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && TermsConditionsActivity.class.getName().equals(started[0].getComponent().getClassName())));
        ActivityController<TermsConditionsActivity> terms = Robolectric.buildActivity(TermsConditionsActivity.class, started[0]).setup();
        assertTrue(MyChartSignIn.waitUntil(() -> withText(terms.get().getWindow().getDecorView(), "Accept") != null));

        View accept = withText(terms.get().getWindow().getDecorView(), "Accept");
        while (!accept.hasOnClickListeners()) accept = (View) accept.getParent();
        accept.performClick();

        assertTrue(MyChartSignIn.waitUntil(() -> !signIn.results.isEmpty()));
        assertEquals(Integer.valueOf(Activity.RESULT_OK), signIn.results.get(0));
        assertTrue(terms.get().isFinishing());
        String ticket = MyChartServer.passwordSignIn("jordan", "Passw0rd!");
        assertNotNull(ticket);
        assertEquals(0, MyChartServer.call("POST", "/authenticate", null,
                new org.json.JSONObject().put("Username", "jordan").put("Password", "Passw0rd!")).getInt("ShowTerms"));
    }
}
