package epic.mychart.android.library.api.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.talnoro.android.host.LocalServer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import epic.mychart.android.library.api.enums.WPAPILoginResult;
import epic.mychart.android.library.api.interfaces.IWPDeepLink;
import epic.mychart.android.library.api.interfaces.IWPPerson;
import epic.mychart.android.library.api.interfaces.listeners.IWPOnLoginListener;
import epic.mychart.android.library.components.MyChartInitProvider;

/** The app's MyChart sign-in (DialogActivity's call): the account's persons come from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WPAPIAuthenticationTest {
    /** Records the login result the way DialogActivity receives it. */
    static class Listener implements IWPOnLoginListener {
        final List<Integer> results = new ArrayList<>();
        Intent data;

        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public Fragment getFragment() { return null; }
        @Override public FragmentActivity getFragmentActivity() { return null; }
        @Override public void checkForForceMyChartLogout() { }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data, IWPDeepLink deepLink) {
            assertEquals(33, requestCode);
            results.add(resultCode);
            this.data = data;
        }
    }

    /** An access token of the local sign-in service (stubs/server: HS256 with its key). */
    static String accessToken(String guid) throws Exception {
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        long now = System.currentTimeMillis() / 1000;
        String body = b64(("{\"sub\":\"" + guid + "\",\"iat\":" + now + ",\"exp\":" + (now + 3600) + "}").getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("local-stub-server".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return head + "." + body + "." + b64(mac.doFinal((head + "." + body).getBytes(StandardCharsets.UTF_8)));
    }

    private static String b64(byte[] raw) {
        return Base64.encodeToString(raw, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return true;
    }

    @Before
    public void setUp() {
        LocalServer.ensureStarted();
        Robolectric.setupContentProvider(MyChartInitProvider.class, "org.talnoro.android.mychart-init");
    }

    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tokenLoginLoadsTheAccountsPersons() throws Exception {
        Listener listener = new Listener();
        WPAPIAuthentication.login(listener, "G100002", "G100002|" + accessToken("G100002"), 33);

        assertTrue(waitUntil(() -> !listener.results.isEmpty()));
        assertEquals(Integer.valueOf(Activity.RESULT_OK), listener.results.get(0));
        assertEquals("Chen, Maria", WPAPIUserManager.getUser().getName());
        List<String> names = new ArrayList<>();
        for (IWPPerson person : WPAPIPersonManager.getPersonList()) names.add(person.getName() + "/" + person.getAccountId());
        assertEquals(List.of("Chen, Maria/G100002", "Chen, Sam/G100003"), names);
    }

    @Test
    public void tokenOfAnotherAccountFails() throws Exception {
        Listener listener = new Listener();
        WPAPIAuthentication.login(listener, "G100001", "G100001|" + accessToken("G100004"), 33);

        assertTrue(waitUntil(() -> !listener.results.isEmpty()));
        assertEquals(Integer.valueOf(Activity.RESULT_CANCELED), listener.results.get(0));
        assertEquals(WPAPILoginResult.FAILED, WPAPIAuthentication.getLoginResult(listener.data));
        assertNull(WPAPIUserManager.getUser());
    }
}
