package org.kp.mdk.kpconsumerauth

import android.app.Application
import android.hardware.biometrics.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * Biometric sign-in as the app's settings screen turns it on and off: opting in confirms the
 * fingerprint, the front door then signs in with it, opting out turns it off again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BiometricsTest {
    private val host = SignInHost()

    @Before
    fun fingerprintEnrolled() {
        Shadow.extract<ShadowBiometricManager>(host.app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
    }

    @After
    fun closeApp() = host.driver.finishAll()

    @Test
    fun optInSignInWithFingerprintAndOptOut() {
        host.signedIn("alex", "Passw0rd!")
        val settings = host.driver.current() as FragmentActivity
        assertTrue(SessionController.isBiometricsReadyToUse(settings))
        var confirmed = false
        SessionController.biometricOptIn(object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) { confirmed = true }
        }, settings)
        assertTrue(host.driver.waitUntil({ ShadowBiometricPrompt.getCurrentPrompt() != null }, 10_000))
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertTrue(host.driver.waitUntil({ confirmed }, 10_000))
        assertTrue(SessionController.isReadyToGateCheckWithBiometrics())

        val driver = host.start()
        driver.tap("Sign in with biometrics")
        assertTrue(driver.waitUntil({ host.session != null }, 20_000))
        assertEquals("G100001", host.session!!.user!!.guid)

        SessionController.biometricOptOut()
        assertFalse(SessionController.isReadyToGateCheckWithBiometrics())
    }
}
