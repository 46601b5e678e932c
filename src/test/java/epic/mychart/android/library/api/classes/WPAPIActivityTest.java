package epic.mychart.android.library.api.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.talnoro.android.host.AppDriver;

import epic.mychart.android.library.MyChartServer;
import epic.mychart.android.library.MyChartSignIn;
import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier;

/** The app's MyChart menu items (MainMenuActivity's identifiers) open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WPAPIActivityTest {
    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void webFeatureOpensItsMyChartPage() throws Exception {
        MyChartSignIn.startSdk();
        MyChartSignIn.signIn("G100001");
        Intent intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.AppointmentList(), RuntimeEnvironment.getApplication());
        assertNotNull(intent);
        AppDriver driver = AppDriver.startWith(intent);
        WebView web = (WebView) driver.require("wp_mychart_webview");
        assertTrue(driver.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/mychart/web/handleepichttp?"));
        assertTrue(url, url.contains("epichttp%3A%2F%2Fappointments"));
        assertTrue(url, url.contains("patient=G100001"));
    }

    @Test
    public void messagesOpenTheConversationList() throws Exception {
        MyChartSignIn.startSdk();
        MyChartSignIn.signIn("G100001");
        Intent intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.Messages(), RuntimeEnvironment.getApplication());
        AppDriver driver = AppDriver.startWith(intent);
        WebView web = (WebView) driver.require("wp_mychart_webview");
        assertTrue(driver.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/mychart/web/commcenter?"));
        String page = MyChartServer.get(url);
        assertTrue(page, page.contains("Question about my lab results"));

        intent = WPAPIActivity.makeIntentForActivity(new WPAPIActivityIdentifier.MessageDetails("CV1002"), RuntimeEnvironment.getApplication());
        AppDriver details = AppDriver.startWith(intent);
        WebView detailsWeb = (WebView) details.require("wp_mychart_webview");
        assertTrue(details.waitUntil(() -> shadowOf(detailsWeb).getLastLoadedUrl() != null, 5000));
        page = MyChartServer.get(shadowOf(detailsWeb).getLastLoadedUrl());
        assertTrue(page, page.contains("Please keep taking the medication"));
    }
}
