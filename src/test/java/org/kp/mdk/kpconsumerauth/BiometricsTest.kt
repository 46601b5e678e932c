package org.kp.mdk.kpconsumerauth

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt
import org.talnoro.android.SignIn
import org.talnoro.android.host.AppDriver

/**
 * Biometric sign-in as the app's settings turn it on and off: turning it on confirms the fingerprint,
 * the front door then signs in with it, turning it off ends that.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricsTest {

    /** The drawer's Settings, biometric sign-on switched and saved. */
    private fun switchBiometricSignOn(app: AppDriver) {
        app.tap("Open navigation menu")
        app.tap("menu_settings_container")
        SignIn.expect(app, SignIn.waitForScreen(app, "CustomPreferencesFragmentActivity"))
        app.tap("bio_sign_on_switch")
        app.tap("preferences_save")
    }

    /** On the main menu, its alerts (fetched as it shows) arrived and its questions answered. */
    private fun onMainMenu(app: AppDriver) {
        SignIn.expect(app, SignIn.waitForScreen(app, "MainMenuActivity"))
        app.waitFor(2_000)
        SignIn.answerFirstStart(app)
    }

    @Test
    fun optInSignInWithFingerprintAndOptOut() {
        var app = SignIn.toMainMenu("alex")
        switchBiometricSignOn(app)
        // the device's prompt (a fingerprint is enrolled): a finger it does not know is refused, then the member's
        SignIn.expect(app, app.waitUntil({ app.screen().contains("-- biometric prompt (fingerprint / fingerprint fail)") }, 10_000))
        app.fingerprint(false)
        SignIn.expect(app, ShadowBiometricPrompt.getCurrentPrompt() != null)
        app.fingerprint(true)
        onMainMenu(app)
        assertTrue(SessionController.isReadyToGateCheckWithBiometrics())

        val before = SessionController.getOAuthSession()!!.accessToken
        app = frontDoor()
        app.tap("Sign in with biometrics")
        app.signedInAs("G100001", before)

        onMainMenu(app)
        switchBiometricSignOn(app)
        onMainMenu(app)
        assertFalse(SessionController.isReadyToGateCheckWithBiometrics())
    }
}
