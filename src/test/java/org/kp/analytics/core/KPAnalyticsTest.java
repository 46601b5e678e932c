package org.kp.analytics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import ly.count.android.sdk.Countly;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kp.analytics.util.KPAnalyticsError;
import org.kp.mdk.kpconsumerauth.model.DynatraceInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.talnoro.android.host.LocalServer;

/**
 * The analytics hub as the sign-in library's CoreModule starts it (configureProviders, startProviders),
 * then events, errors and values recorded as its callers record them: each reaches every provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.google.firebase.analytics",
        shadows = KPAnalyticsTest.FirebaseEvents.class)
public class KPAnalyticsTest {

    @Before
    public void setUp() {
        LocalServer.ensureStarted();
        Countly.sharedInstance().halt();
        FirebaseEvents.logged.clear();
        KPAnalytics.setSharedInstance(new KPAnalytics());
    }

    @Test
    public void eventsErrorsAndValuesReachEveryProvider() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        KPAnalytics.getSharedInstance().configureProviders(new DynatraceInfo("talnoro-app", "https://beacon.invalid/mbeacon", false, false));
        KPAnalytics.getSharedInstance().startProviders(app, false);
        assertEquals(5, KPAnalytics.getSharedInstance().getProviders().size());

        // the activity lifecycle reaches the providers
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(logs("AdobeExperienceSDK").contains("hit lifecycle start"));

        KPAnalytics.Companion.recordEvent("Sign in help", Collections.singletonMap("additionalInfo", "_ADA"),
                KPAnalytics.EventType.TAP, "front-door", "signin");
        assertTrue(logs("dtxAgent").contains("enter action Sign in help_ADA"));
        assertTrue(logs("AdobeExperienceSDK").contains("hit action Sign in help {"));
        assertTrue(logs("AdobeExperienceSDK").contains("edge event {eventName=Sign in help, eventType=recordEvent, analyticsType=TAP"));
        assertTrue(countly(app, "EVENTS").contains("\"key\":\"Sign in help\""));
        assertEquals(Collections.singletonList("Sign in help"), FirebaseEvents.logged);

        KPAnalytics.Companion.recordError(new KPAnalyticsError("-1", "MFA", "invalid passcode", null, null, null),
                null, KPAnalytics.EventType.ERROR, null, null);
        assertTrue(logs("dtxAgent").contains("error -1 MFA: invalid passcode (-1)"));
        assertTrue(logs("AdobeExperienceSDK").contains("hit state MFA: invalid passcode"));
        assertTrue(logs("AdobeExperienceSDK").contains("edge event {eventName=MFA: invalid passcode, eventType=recordError"));

        KPAnalytics.Companion.recordValue("no network", "Please check your connection");
        assertTrue(logs("dtxAgent").contains("value no network: no network = Please check your connection"));

        // leaving the screen ends Countly's session: its event and session requests reach the Countly server
        screen.pause().stop();
        long end = System.currentTimeMillis() + 10_000;
        while (!(countly(app, "EVENTS").isEmpty() && countly(app, "CONNECTIONS").isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals("", countly(app, "EVENTS") + countly(app, "CONNECTIONS"));
    }

    private static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    private static String countly(Context context, String key) {
        Object value = context.getSharedPreferences("COUNTLY_STORE", Context.MODE_PRIVATE).getAll().get(key);
        return value == null ? "" : value.toString();
    }

    /** Firebase's side: the events logged to it (Robolectric has no measurement service to send them to). */
    @Implements(FirebaseAnalytics.class)
    public static class FirebaseEvents {
        static final List<String> logged = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            logged.add(name);
        }
    }
}
