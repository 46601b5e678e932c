package org.talnoro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.host.LocalServer;
import org.talnoro.android.iamauthorization.OAuthLoginActivity;
import org.talnoro.android.iamauthorization.PingIDViewModel;
import org.talnoro.android.menu.MainMenuTest;
import org.talnoro.android.model.ContentManifest;
import org.talnoro.android.model.appUpdate.AppUpdateData;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.utilities.ConfigurationUtil;

/** The app's start: from the launcher through the start-up loads to the sign-in front door. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void startLoadsTheTablesAndReachesTheFrontDoor() throws Exception {
        AppDriver app = AppDriver.start();

        SignIn.expect(app, app.waitUntil(() -> app.current() != null
                        && app.current().getClass().getSimpleName().equals("FrontDoorActivity"), 20_000));
        // the front door shows the banner of the content the server serves (core_content.json)
        assertNotNull(app.find("Our clinics have extended hours this week."));
        // its link opens the page in the browser
        app.tap("Our clinics have extended hours this week.");
        String hours = app.outsideIntents().get(app.outsideIntents().size() - 1).getDataString();
        assertEquals(LocalServer.url("/web/hours"), hours);
        assertTrue(MainMenuTest.page(hours).contains("<h1>Extended Hours</h1>"));
        assertNotNull(app.find("sign_in_button"));
        // the URL table's entries are on the server's own address
        Content content = Content.getLastLoadedContent();
        assertNotNull(content);
        assertEquals(LocalServer.url("/member/token/"),
                GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.token_url));
    }

    @Test
    public void theFrontDoorHoldsNoSignInScreenThatClosed() throws Exception {
        AppDriver app = AppDriver.start();
        SignIn.expect(app, app.waitUntil(() -> app.current() != null
                        && app.current().getClass().getSimpleName().equals("FrontDoorActivity"), 20_000));
        OAuthLoginActivity signIn = (OAuthLoginActivity) app.activities().get(1);
        PingIDViewModel model = new ViewModelProvider(signIn.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).get(PingIDViewModel.class);
        // the member leaves the front door and the sign-in screen under it
        app.back().back();
        assertTrue(app.activities().toString(), signIn.isDestroyed());
        // the front door's config, which the sign-in library keeps, holds no closed screen
        assertFalse(model.getMContext() instanceof Activity);
    }

    @Test
    public void contentFallsBackToTheBundledCopyWhenTheServersCannotBeUsed() throws Exception {
        AppDriver app = AppDriver.start();
        SignIn.expect(app, app.waitUntil(() -> app.current() != null
                        && app.current().getClass().getSimpleName().equals("FrontDoorActivity"), 20_000));
        // no archived copy, and the content address answers a page that is not the content
        String url = Environment.getCurrent().contentUpdateUrl;
        Environment.getCurrent().contentUpdateUrl = LocalServer.url("/web/hours");
        try {
            app.current().deleteFile("GHContent.dat");
            ContentManifest manifest = ContentManifest.unarchiveManifest();
            assertNotNull(manifest);
            assertNotNull(manifest.getContent());
        } finally {
            Environment.getCurrent().contentUpdateUrl = url;
        }
    }

    @Test
    public void upgradeUpdateReleasesARecommendedCheckAndKeepsAForcedDialog() throws Exception {
        AppDriver app = AppDriver.start();
        SignIn.expect(app, app.waitUntil(() -> app.current() != null
                        && app.current().getClass().getSimpleName().equals("FrontDoorActivity"), 20_000));
        AppUpdateData.AppUpgrade upgrade = AppUpdateData.getLastLoadedContent().getAppUpgrade();
        java.lang.reflect.Field recommended = AppUpdateData.AppUpgrade.class.getDeclaredField("aos_app_version_recommended");
        java.lang.reflect.Field required = AppUpdateData.AppUpgrade.class.getDeclaredField("aos_app_version");
        recommended.setAccessible(true);
        required.setAccessible(true);
        // the loaded configuration outlives this test in the JVM, so its versions are put back
        Object recommendedBefore = recommended.get(upgrade);
        Object requiredBefore = required.get(upgrade);
        try {
            recommended.set(upgrade, "99.0");
            // off the main thread, as the splash checks: Update lets the caller go on
            Thread check = new Thread(() -> ConfigurationUtil.appUpgradeVersion(app.current()));
            check.start();
            SignIn.expect(app, app.waitForText("Update", 5_000));
            app.tap("Update");
            SignIn.expect(app, app.waitUntil(() -> !check.isAlive(), 5_000));
            // a forced upgrade's dialog stays after Update
            required.set(upgrade, "99.0");
            ConfigurationUtil.appUpgradeVersion(app.current());
            SignIn.expect(app, app.waitForText("Update", 5_000));
            app.tap("Update");
            app.settle();
            assertNotNull(app.find("Update"));
        } finally {
            recommended.set(upgrade, recommendedBefore);
            required.set(upgrade, requiredBefore);
        }
    }
}
