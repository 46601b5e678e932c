package epic.mychart.android.library.api.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.MyChartSignIn;

/** DialogActivity's call after sign-in: the monitored appointment is the server's, none before sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WPAPIAppointmentLocationManagerTest {
    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void monitoredAppointmentComesFromTheServerOnceSignedIn() throws Exception {
        MyChartSignIn.startSdk();
        List<Boolean> answers = new ArrayList<>();
        WPAPIAppointmentLocationManager.requestUpdateForMonitoredAppointment(RuntimeEnvironment.getApplication(), answers::add);
        assertEquals("[false]", answers.toString());

        MyChartSignIn.signIn("G100001");
        WPAPIAppointmentLocationManager.requestUpdateForMonitoredAppointment(RuntimeEnvironment.getApplication(), answers::add);
        assertTrue(MyChartSignIn.waitUntil(() -> answers.size() == 2));
        assertEquals("[false, true]", answers.toString());
        assertEquals("58210034", WPAPIAppointmentLocationManager.getMonitoredAppointments().get(0).csn);

        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
        MyChartSignIn.signIn("G100002");
        WPAPIAppointmentLocationManager.requestUpdateForMonitoredAppointment(RuntimeEnvironment.getApplication(), answers::add);
        assertTrue(MyChartSignIn.waitUntil(() -> answers.size() == 3));
        assertEquals("[false, true, false]", answers.toString());
    }
}
