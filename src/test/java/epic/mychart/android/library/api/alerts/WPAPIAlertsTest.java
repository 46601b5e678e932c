package epic.mychart.android.library.api.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import epic.mychart.android.library.MyChartSignIn;
import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.api.classes.WPAPIError;
import epic.mychart.android.library.api.classes.WPAPIPersonManager;
import epic.mychart.android.library.api.enums.WPAPIAccessResult;
import epic.mychart.android.library.api.interfaces.IWPPatient;
import epic.mychart.android.library.api.interfaces.IWPPerson;

/** The badges' alerts (BaseMenuFragment's calls) are the server's counts for the current patient. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WPAPIAlertsTest {
    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void alertsOfTheCurrentPatientAreTheServersCounts() throws Exception {
        MyChartSignIn.startSdk();
        MyChartSignIn.signIn("G100002");
        for (IWPPerson person : WPAPIPersonManager.getPersonList()) {
            if (person.getAccountId().equals("G100003")) WPAPIPersonManager.setCurrentPerson(RuntimeEnvironment.getApplication(), person);
        }
        IWPPatient patient = (IWPPatient) WPAPIPersonManager.getCurrentPerson();
        assertEquals(WPAPIAccessResult.ACCESS_ALLOWED, WPAPIAlerts.accessResultForAlerts(patient));

        Map<String, Integer> counts = new TreeMap<>();
        WPAPIAlerts.getAlertsForPatient(RuntimeEnvironment.getApplication(), patient, new WPAPIAlerts.IWPAlertsCallback() {
            @Override
            public void onAlertsReceived(List<IWPAlert> alerts) {
                for (IWPAlert alert : alerts) counts.put(alert.getClass().getInterfaces()[0].getSimpleName(), alert.getCount());
            }

            @Override
            public void onAlertsFailed(IWPPatient failed, WPAPIError error) {
                counts.put("failed: " + error.getMessage(), 0);
            }
        });

        assertTrue(MyChartSignIn.waitUntil(() -> !counts.isEmpty()));
        assertEquals("{IWPHealthRemindersAlert=2, IWPToDoChangeTaskAlert=1, IWPUpcomingAppointmentsAlert=1}", counts.toString());
    }
}
