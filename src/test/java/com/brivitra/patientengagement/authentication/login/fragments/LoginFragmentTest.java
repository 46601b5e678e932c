package com.brivitra.patientengagement.authentication.login.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.talnoro.android.host.AppDriver;

import com.brivitra.patientengagement.authentication.login.activities.LoginActivity;

import epic.mychart.android.library.MyChartSignIn;
import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.api.classes.WPAPIPersonManager;
import epic.mychart.android.library.api.enums.WPAPIAuthenticationStatus;
import epic.mychart.android.library.customobjects.MyChartManager;

/** The MyChart login screen signs in with a username and password, and says so when they are wrong. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginFragmentTest {
    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    private static AppDriver openLoginScreen() {
        AppDriver driver = AppDriver.startWith(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertTrue(String.join("\n", driver.screen()), driver.waitUntil(() -> driver.find("wp_username") != null, 10_000));
        return driver;
    }

    /** Taps the login button without letting the host start the app's next screen. */
    private static void pressLogIn(AppDriver driver) {
        View v = driver.require("Log in");
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        assertTrue("the login button is disabled", v.isEnabled());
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
}
