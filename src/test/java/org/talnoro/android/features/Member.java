package org.talnoro.android.features;

import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.menu.MainMenuActivity;

/** A member who has seen the welcome tour before, signed in, at the main menu. */
final class Member {
    private Member() {
    }

    static AppDriver signedIn(String username) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(MainMenuActivity.IS_WELCOME_TOUR_COMPLETED, true).commit();
        AppDriver app = SignIn.as(username);
        if (!SignIn.waitForScreen(app, "MainMenuActivity") && app.find("kpca_native_sign_in_button") != null) {
            // a test JVM's first start can take the tap before the sign-in form is ready
            app.tap("kpca_native_sign_in_button");
        }
        assertTrue(SignIn.screen(app), SignIn.waitForScreen(app, "MainMenuActivity"));
        SignIn.answerFirstStart(app);
        return app.settle();
    }
}
