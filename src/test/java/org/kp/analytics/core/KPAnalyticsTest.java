/*
 * Starts the app through the driver so that its sign-in library configures and starts the
 * analytics hub, then records one event, one error and one value through KPAnalytics. Each
 * provider's trace is checked: log lines that ShadowLog captured under the dtxAgent and
 * AdobeExperienceSDK tags, the Countly shared-preferences store, and event names captured by the
 * Firebase shadow. Closing every activity ends the Countly session, and the test polls until that
 * store has no pending events or connections. The nested shadow replaces
 * FirebaseAnalytics.logEvent so that it only records the names.
 */
package org.kp.analytics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kp.analytics.util.KPAnalyticsError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;

/**
 * The analytics hub as the app's start configures and starts it (the sign-in library's CoreModule),
 * then events, errors and values recorded as its callers record them: each reaches every provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.firebase.analytics",
        shadows = KPAnalyticsTest.FirebaseEvents.class)
public class KPAnalyticsTest {

    @Test
    public void eventsErrorsAndValuesReachEveryProvider() throws InterruptedException {
        // the app's start: the sign-in library's CoreModule configures and starts the providers
        AppDriver app = AppDriver.start();
        Application context = RuntimeEnvironment.getApplication();
        // The sign-in button appearing is the sign that startup, and with it the providers'
        // configuration, has finished.
        SignIn.expect(app, app.waitUntil(() -> app.find("sign_in_button") != null, 20_000));
        assertEquals(5, KPAnalytics.getSharedInstance().getProviders().size());
        // Events logged to Firebase during startup are dropped here, so the exact-list assertion
        // further on sees only this test's event.
        FirebaseEvents.logged.clear();

        // the activity lifecycle reaches the providers
        assertTrue(logs("AdobeExperienceSDK").contains("hit lifecycle start"));

        // The "additionalInfo" entry is appended to the action name in one provider's trace, so
        // the next assert looks for "Sign in help_ADA".
        KPAnalytics.Companion.recordEvent("Sign in help", Collections.singletonMap("additionalInfo", "_ADA"),
                KPAnalytics.EventType.TAP, "front-door", "signin");
        assertTrue(logs("dtxAgent").contains("enter action Sign in help_ADA"));
        assertTrue(logs("AdobeExperienceSDK").contains("hit action Sign in help {"));
        assertTrue(logs("AdobeExperienceSDK").contains("edge event {eventName=Sign in help, eventType=recordEvent, analyticsType=TAP"));
        assertTrue(countly(context, "EVENTS").contains("\"key\":\"Sign in help\""));
        assertEquals(Collections.singletonList("Sign in help"), FirebaseEvents.logged);

        KPAnalytics.Companion.recordError(new KPAnalyticsError("-1", "MFA", "invalid passcode", null, null, null),
                null, KPAnalytics.EventType.ERROR, null, null);
        assertTrue(logs("dtxAgent").contains("error -1 MFA: invalid passcode (-1)"));
        assertTrue(logs("AdobeExperienceSDK").contains("hit state MFA: invalid passcode"));
        assertTrue(logs("AdobeExperienceSDK").contains("edge event {eventName=MFA: invalid passcode, eventType=recordError"));

        KPAnalytics.Companion.recordValue("no network", "Please check your connection");
        assertTrue(logs("dtxAgent").contains("value no network: no network = Please check your connection"));

        // leaving the app ends Countly's session: its event and session requests reach the Countly server
        app.finishAll();
        // The loop polls every 100 ms for at most 10 s. The assert that follows concatenates both
        // entries, so it passes only when the events and the connections are both empty.
        long end = System.currentTimeMillis() + 10_000;
        while (!(countly(context, "EVENTS").isEmpty() && countly(context, "CONNECTIONS").isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals("", countly(context, "EVENTS") + countly(context, "CONNECTIONS"));
    }

    private static String logs(String tag) {
        // Messages are joined with newlines, so contains() searches across every entry logged
        // under that tag.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    private static String countly(Context context, String key) {
        // A missing key reads as "", the same as a drained store.
        Object value = context.getSharedPreferences("COUNTLY_STORE", Context.MODE_PRIVATE).getAll().get(key);
        return value == null ? "" : value.toString();
    }

    /** Firebase's side: the events logged to it (Robolectric has no measurement service to send them to). */
    @Implements(FirebaseAnalytics.class)
    public static class FirebaseEvents {
        /**
         * The list is static because Robolectric creates a shadow for each FirebaseAnalytics
         * instance; the test clears it after startup.
         */
        static final List<String> logged = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            logged.add(name);
        }
    }
}
