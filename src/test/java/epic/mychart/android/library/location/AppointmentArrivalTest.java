package epic.mychart.android.library.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.talnoro.android.host.AppDriver;

import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.MyChartSignIn;
import epic.mychart.android.library.api.classes.WPAPIActivity;
import epic.mychart.android.library.api.classes.WPAPIAppointmentLocationManager;
import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier;

/** The appointment arrival set-up screen saves the patient's choice on the server (declined, then turned on). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppointmentArrivalTest {
    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    /** The view that takes the tap for the text: it, a view inside it, or one around it. */
    private static View clickable(AppDriver driver, String text) {
        View v = driver.require(text);
        View inside = withListener(v);
        if (inside != null) return inside;
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    private static View withListener(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withListener(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Boolean monitoring() throws Exception {
        List<Boolean> answers = new ArrayList<>();
        WPAPIAppointmentLocationManager.requestUpdateForMonitoredAppointment(RuntimeEnvironment.getApplication(), answers::add);
        assertTrue(MyChartSignIn.waitUntil(() -> !answers.isEmpty()));
        return answers.get(0);
    }

    @Test
    public void choiceIsSavedOnTheServer() throws Exception {
        MyChartSignIn.startSdk();
        MyChartSignIn.signIn("G100001");
        Intent intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.AppointmentArrivalSetup(), RuntimeEnvironment.getApplication());
        AppDriver driver = AppDriver.startWith(intent);
        assertTrue(String.join("\n", driver.screen()), driver.waitForText("Turn on arrival", 5000));
        assertFalse("needs location first", clickable(driver, "Turn on arrival").isEnabled());

        driver.tap("Not now");
        assertTrue(driver.waitUntil(() -> driver.current() == null || driver.current().isFinishing(), 5000));
        assertFalse(monitoring());

        // with location (precise, all the time) and exact alarms allowed, arrival can be turned on
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AppDriver again = AppDriver.startWith(WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.AppointmentArrivalSetup(), app));
        assertTrue(again.waitForText("Turn on arrival", 5000));
        assertTrue(String.join("\n", again.screen()), clickable(again, "Turn on arrival").isEnabled());
        clickable(again, "Turn on arrival").performClick();
        assertTrue(again.waitUntil(() -> again.current() == null || again.current().isFinishing(), 5000));
        assertTrue(monitoring());
        assertEquals("58210034", WPAPIAppointmentLocationManager.getMonitoredAppointments().get(0).csn);
    }
}
