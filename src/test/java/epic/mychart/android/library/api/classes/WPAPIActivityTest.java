package epic.mychart.android.library.api.classes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;

import epic.mychart.android.library.MyChartServer;

/** The main menu's MyChart items open their MyChart screens for the signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class WPAPIActivityTest {
    private static String openedPage(AppDriver app, String item) {
        app.tap(item);
        assertTrue(String.join("\n", app.screen()), app.waitUntil(() -> app.find("wp_mychart_webview") != null
                && shadowOf((WebView) app.find("wp_mychart_webview")).getLastLoadedUrl() != null, 20_000));
        return shadowOf((WebView) app.find("wp_mychart_webview")).getLastLoadedUrl();
    }

    @Test
    public void menuItemsOpenTheirMyChartScreens() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");

        String url = openedPage(app, "test_results_container");
        assertTrue(url, url.contains("/mychart/web/handleepichttp?") && url.contains("patient=G100001"));
        assertTrue(url, url.contains("epichttp%3A%2F%2Ftestresults"));

        app.back();
        url = openedPage(app, "messages_container_top_bar");
        assertTrue(url, url.contains("/mychart/web/commcenter?"));
        String page = MyChartServer.get(url);
        assertTrue(page, page.contains("Question about my lab results"));
    }
}
