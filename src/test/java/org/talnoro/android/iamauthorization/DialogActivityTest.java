package org.talnoro.android.iamauthorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.kp.mdk.kpconsumerauth.ui.FrontDoorActivity;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.menu.MainMenuActivity;

/**
 * After the front door: the MyChart login, the patient choice, the proxy and demographics services
 * and the menu that fits the member's age; and the way out again.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Test
    public void signInReachesTheMainMenuWithTheMembersRecord() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");

        SignIn.expect(app, app.waitForText("Viewing Rivera, Alex's record", 10_000));
    }

    @Test
    public void severalPatientsArePickedFrom() throws Exception {
        AppDriver app = SignIn.as("maria");

        SignIn.expect(app, app.waitForText("Whose record do you want to see?", 30_000));
        assertNotNull(app.find("Chen, Maria"));
        app.tap("Chen, Sam");
        // the teen's record: the notice about teens' privacy comes first
        assertTrue(app.waitForText("Teen records", 20_000));
        app.tap("OK");
        // over the menu, a fresh install's welcome tour
        SignIn.expect(app, SignIn.waitForScreen(app, "WelcomeTourActivity"));
        app.tap("get_started");
        SignIn.expect(app, app.waitForText("Viewing Chen, Sam's record", 20_000));
    }

    @Test
    public void aTeenGetsTheTeenMenu() throws Exception {
        AppDriver app = SignIn.toMainMenu("sam");

        SignIn.expect(app, SignIn.waitForScreen(app, "MainMenuTeenActivity"));
        assertNotNull(app.find("Welcome to your own account"));
    }

    @Test
    public void signingOffShowsTheSignedOffScreenThenTheFrontDoor() throws Exception {
        AppDriver app = SignIn.toMainMenu("alex");

        app.tap("Open navigation menu");
        app.tap("signout_tv");
        SignIn.expect(app, SignIn.waitForScreen(app, "SignOutScreenActivity"));
        assertNotNull(app.find("You have successfully signed off."));
        // the menu went; signing in again clears what was above the sign-in (CLEAR_TOP): one front door
        assertTrue(app.activities().toString(), app.activities().stream().noneMatch(a -> a instanceof MainMenuActivity));
        app.tap("signin_button");
        assertTrue(app.waitUntil(() -> app.find("sign_in_button") != null, 20_000));
        assertTrue(app.activities().toString(), app.activities().stream().noneMatch(a -> a instanceof SignOutScreenActivity));
        assertEquals(app.activities().toString(), 1, app.activities().stream().filter(a -> a instanceof FrontDoorActivity).count());
    }

    @Test
    public void aMemberOfAnotherRegionGetsTheNonMemberScreen() throws Exception {
        AppDriver app = SignIn.as("jordan");

        SignIn.expect(app, SignIn.waitForScreen(app, "NonMemberActivity"));
        assertNotNull(app.find("This app is for members of our region"));
        // the MyChart sign-in never starts
        assertTrue(app.activities().stream().noneMatch(a -> a instanceof DialogActivity));
    }
}
