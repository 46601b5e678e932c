/*
 * Robolectric tests that drive the SDK's sign-in, monitored appointment, login screen, redirected
 * login and session ticket code directly. Sign-ins go through MyChartSignIn, whose listener
 * collects result codes, and MyChartSignIn.waitUntil() pumps the main looper until an asserted
 * condition holds. The SDK session is shared state across tests, so tearDown logs out after each
 * one and two sign-in tests also log out before they start.
 */
package epic.mychart.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.talnoro.android.host.AppDriver;

import com.brivitra.patientengagement.authentication.login.activities.LoginActivity;
import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse;
import com.brivitra.patientengagement.authentication.login.utilities.LoginWebServiceAPI;
import com.brivitra.patientengagement.authentication.models.SessionTicket;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.utilities.EncryptionUtil;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.api.classes.WPAPIAppointmentLocationManager;
import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.api.classes.WPAPIPersonManager;
import epic.mychart.android.library.api.classes.WPAPIUserManager;
import epic.mychart.android.library.api.enums.WPAPIAuthenticationStatus;
import epic.mychart.android.library.api.enums.WPAPILoginResult;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.prelogin.WebServer;

/**
 * The SDK's parts that the app's start can't reach or can't steer: its sign-in with a token of
 * another account, the monitored appointment before and after sign-in, and the MyChart login
 * screen, which nothing in the app opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyChartSdkTest {
    /**
     * Logs the SDK out after every test so the next one starts with no session, whatever state a
     * failed assertion left behind.
     */
    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tokenOfAnotherAccountFails() throws Exception {
        MyChartSignIn.startSdk();
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());   // no session left by an earlier test
        // The sign-in names account G100001 but carries an access token made for G100004, so the
        // server is expected to refuse it.
        MyChartSignIn listener = MyChartSignIn.start("G100001", "G100004");

        // results is filled by onActivityResult once the SDK answers; waitUntil returns false
        // after 10 s, which fails the assertion instead of hanging.
        assertTrue(MyChartSignIn.waitUntil(() -> !listener.results.isEmpty()));
        assertEquals(Integer.valueOf(Activity.RESULT_CANCELED), listener.results.get(0));
        assertEquals(WPAPILoginResult.FAILED, WPAPIAuthentication.getLoginResult(listener.data));
        assertNull(WPAPIUserManager.getUser());
    }

    /** A sign-in asked for again while the first runs does not fail it: both callers learn it succeeded. */
    @Test
    public void secondSignInWhileOneRunsDoesNotFailIt() throws Exception {
        MyChartSignIn.startSdk();
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());   // no session left by an earlier test
        // Nothing pumps the main looper between the two calls, so the second sign-in is asked for
        // while the first is still pending.
        MyChartSignIn first = MyChartSignIn.start("G100001");
        MyChartSignIn second = MyChartSignIn.start("G100001");

        assertTrue(MyChartSignIn.waitUntil(() -> !first.results.isEmpty() && !second.results.isEmpty()));
        assertEquals(Integer.valueOf(Activity.RESULT_OK), first.results.get(0));
        assertEquals(Integer.valueOf(Activity.RESULT_OK), second.results.get(0));
        assertEquals(WPAPIAuthenticationStatus.FULLY_AUTHENTICATED, MyChartManager.getAuthenticationStatus());
    }

    @Test
    public void monitoredAppointmentComesFromTheServerOnceSignedIn() throws Exception {
        MyChartSignIn.startSdk();
        List<Boolean> answers = new ArrayList<>();
        // Before any sign-in the answer is expected at once, with no waiting, and is false.
        WPAPIAppointmentLocationManager.requestUpdateForMonitoredAppointment(RuntimeEnvironment.getApplication(), answers::add);
        assertEquals("[false]", answers.toString());

        MyChartSignIn.signIn("G100001");
        WPAPIAppointmentLocationManager.requestUpdateForMonitoredAppointment(RuntimeEnvironment.getApplication(), answers::add);
        // Signed in, the answer needs a server round trip, so the test waits for a second entry:
        // [false] becomes [false, true].
        assertTrue(MyChartSignIn.waitUntil(() -> answers.size() == 2));
        assertEquals("[false, true]", answers.toString());
        assertEquals("58210034", WPAPIAppointmentLocationManager.getMonitoredAppointments().get(0).csn);

        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
        // Another account is signed in after logging out, and its answer is false, so [false,
        // true] becomes [false, true, false].
        MyChartSignIn.signIn("G100002");
        WPAPIAppointmentLocationManager.requestUpdateForMonitoredAppointment(RuntimeEnvironment.getApplication(), answers::add);
        assertTrue(MyChartSignIn.waitUntil(() -> answers.size() == 3));
        assertEquals("[false, true, false]", answers.toString());
    }

    private static AppDriver openLoginScreen() {
        AppDriver driver = AppDriver.startWith(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Opens the login screen on its own and waits up to 10 s for the username field; on
        // timeout the assertion message is the dumped screen text.
        assertTrue(String.join("\n", driver.screen()), driver.waitUntil(() -> driver.find("wp_username") != null, 10_000));
        return driver;
    }

    /** Taps the login button without letting the host start the app's next screen. */
    private static void pressLogIn(AppDriver driver) {
        // The text found may sit inside the button, so the loop climbs parents until it reaches
        // the view that has a click listener.
        View v = driver.require("Log in");
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        assertTrue("the login button is disabled", v.isEnabled());
        // performClick calls the listener even on a disabled view, which is why the enabled check
        // comes first.
        v.performClick();
    }

    @Test
    public void signsInWithUsernameAndPassword() throws Exception {
        AppDriver driver = openLoginScreen();
        assertNotNull(driver.find("MyChart"));
        driver.type("wp_username", "alex").type("wp_password", "Passw0rd!");
        pressLogIn(driver);

        Activity login = driver.current();
        assertTrue(MyChartSignIn.waitUntil(() -> login.isFinishing()));
        assertEquals(WPAPIAuthenticationStatus.FULLY_AUTHENTICATED, MyChartManager.getAuthenticationStatus());
        assertEquals("G100001", WPAPIPersonManager.getCurrentPerson().getAccountId());
        // Robolectric records started activities instead of running them, so the launcher intent
        // that the login screen hands off to is read from the shadow.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void wrongPasswordIsReported() throws Exception {
        AppDriver driver = openLoginScreen();
        driver.type("wp_username", "alex").type("wp_password", "not-the-password");
        pressLogIn(driver);

        assertTrue(String.join("\n", driver.screen()),
                driver.waitForText("The username or password you entered is incorrect.", 10_000));
        assertEquals(WPAPIAuthenticationStatus.NOT_AUTHENTICATED, MyChartManager.getAuthenticationStatus());
    }

    /** A server that answers the first login "redirect to home" gets the login again at that home, whose answer ends it. */
    @Test
    public void loginRedirectedToHomeIsSentThere() throws Exception {
        MyChartSignIn.startSdk();
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The first login, posted under the org's /old address, answers status 40 with a home
        // address on the same server; the home context answers status 1 for the account.
        answer(server, "/old/authenticate", "{\"Status\":40,\"HomeURL\":\"" + base + "/home\"}");
        answer(server, "/home", "{\"Status\":1,\"AccountID\":\"G100001\"}");
        server.start();
        try {
            WebServer org = new Gson().fromJson("{\"Url\":\"" + base + "/old\",\"WebsiteName\":\"mychart\"}", WebServer.class);
            List<AuthenticateResponse> answers = new ArrayList<>();
            // The error callback fails the test on any exception; the login response arrives
            // through answers::add.
            LoginWebServiceAPI.getApi().performLogin(new IAuthenticationComponentAPI.LoginRequest(org, "alex", "Passw0rd!",
                    IAuthenticationComponentAPI.LoginRequest.AuthType.PASSWORD, false), answers::add, e -> fail(e.toString())).run();

            assertTrue(MyChartSignIn.waitUntil(() -> !answers.isEmpty()));
            assertEquals(AuthenticateResponse.LoginStatus.Success, answers.get(0).getStatus());
            assertEquals("G100001", answers.get(0).getAccountID());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Answers every request to the path, and to paths beneath it since HttpServer matches contexts
     * by prefix, with status 200 and the JSON.
     */
    private static void answer(HttpServer server, String path, String json) {
        server.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the string's character count; closing
            // the response stream ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** An encrypted session ticket comes back from a parcel holding the same ticket. */
    @Test
    public void encryptedTicketSurvivesAParcel() {
        SessionTicket ticket = new SessionTicket("T-1234", AuthenticateResponse.TicketEncryptionMethod.AES128_ENCRYPTION);
        Parcel parcel = Parcel.obtain();
        ticket.writeToParcel(parcel, 0);
        // The parcel must be rewound to its start before the ticket is read back out.
        parcel.setDataPosition(0);
        SessionTicket copy = SessionTicket.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The copy's value is still encrypted, so decrypting it with the scramble key must give
        // back the original ticket text.
        assertEquals("T-1234", EncryptionUtil.decrypt(copy.getValue(), EncryptionUtil.WP_SCRAMBLE_KEY));
    }
}
