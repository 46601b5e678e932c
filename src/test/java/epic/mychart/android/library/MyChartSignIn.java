/*
 * Starts SDK sign-ins the way the app does and records their outcome: start() calls
 * WPAPIAuthentication.login with this object as the listener, and the SDK reports back through
 * onActivityResult, which appends to results. The credential carries a locally signed access
 * token, and waitUntil() pumps the main looper so the SDK's posted work runs while tests wait.
 * startSdk() must run first so that the server and the SDK's init provider exist.
 */
package epic.mychart.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.talnoro.android.host.LocalServer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.api.interfaces.IWPDeepLink;
import epic.mychart.android.library.api.interfaces.listeners.IWPOnLoginListener;
import epic.mychart.android.library.components.MyChartInitProvider;

/** Test helper: the app's MyChart sign-in as DialogActivity makes it (guid, "guid|access token", 33). */
public final class MyChartSignIn implements IWPOnLoginListener {
    /**
     * Result codes in the order they arrive; data keeps only the intent of the latest one.
     */
    public final List<Integer> results = new ArrayList<>();
    public Intent data;

    /** The local server and the SDK started, as the app's process starts them. */
    public static void startSdk() {
        LocalServer.ensureStarted();
        // Creating the init provider runs its setup, as the app's start-up would.
        Robolectric.setupContentProvider(MyChartInitProvider.class, "org.talnoro.android.mychart-init");
    }

    /** Starts the sign-in of the account; see results. */
    public static MyChartSignIn start(String guid) throws Exception {
        return start(guid, guid);
    }

    public static MyChartSignIn start(String guid, String tokenGuid) throws Exception {
        MyChartSignIn listener = new MyChartSignIn();
        // The credential is the guid, a bar, then the token, and request code 33 is checked again
        // in onActivityResult; when tokenGuid differs from guid, the token names another account.
        WPAPIAuthentication.login(listener, guid, guid + "|" + accessToken(tokenGuid), 33);
        return listener;
    }

    /** Signs the account in and waits for success. */
    public static void signIn(String guid) throws Exception {
        MyChartSignIn listener = start(guid);
        assertTrue("no sign-in result", waitUntil(() -> !listener.results.isEmpty()));
        assertEquals(Integer.valueOf(Activity.RESULT_OK), listener.results.get(0));
    }

    /** An access token of the local sign-in service (stubs/server: HS256 with its key). */
    public static String accessToken(String guid) throws Exception {
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        // iat is the current time in seconds and exp is one hour later, so the token stays valid
        // for 3600 s.
        long now = System.currentTimeMillis() / 1000;
        String body = b64(("{\"sub\":\"" + guid + "\",\"iat\":" + now + ",\"exp\":" + (now + 3600) + "}").getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("local-stub-server".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The signature is HMAC-SHA256 over the encoded header, a dot and the encoded body, as
        // JWT's HS256 requires.
        return head + "." + body + "." + b64(mac.doFinal((head + "." + body).getBytes(StandardCharsets.UTF_8)));
    }

    private static String b64(byte[] raw) {
        // JWT parts use URL-safe base64 with no line breaks and no padding characters.
        return Base64.encodeToString(raw, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            // Each round advances the main looper's clock by 50 ms and runs what falls due, then
            // sleeps 20 ms of real time so background threads can progress; the 10 s deadline is
            // measured in wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return true;
    }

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
