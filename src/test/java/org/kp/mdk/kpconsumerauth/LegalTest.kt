/*
 * Opens the terms and the privacy statement from the footer links of the app's sign-in form, in
 * that order, going back to the form between them. While the terms are shown, the test reads the
 * Adobe SDK's log lines and expects a screen hit and an edge event that both name the terms page.
 */
package org.kp.mdk.kpconsumerauth

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.talnoro.android.SignIn

/**
 * The terms and conditions (from the sign-in service) and the privacy statement (shipped), from the
 * app's sign-in form; the terms' screen view reaches the analytics providers.
 */
@RunWith(RobolectricTestRunner::class)
class LegalTest {

    @Test
    fun termsAndPrivacyFromTheSignInForm() {
        val driver = frontDoor()
        driver.tap("sign_in_button")
        assertTrue(driver.waitForText("Remember my user ID", 10_000))

        driver.tap("kpca_conditions_footer_message_tnc")
        // The screen's text is the assertion message, so a timeout shows what was on screen
        // instead.
        assertTrue(SignIn.screen(driver), driver.waitUntil({ SignIn.screen(driver).contains("Keep your user ID and password to yourself.") }, 20_000))
        // Only messages logged under this tag are read; a hit line and an edge-event line naming
        // the terms must both appear.
        val adobe = ShadowLog.getLogsForTag("AdobeExperienceSDK").map { it.msg }
        assertTrue(adobe.toString(), adobe.any { it.startsWith("hit ") && it.contains("Terms and Condition") })
        assertTrue(adobe.toString(), adobe.any { it.startsWith("edge event {eventName=Terms and Condition") })
        driver.back()
        assertTrue(driver.waitForText("Remember my user ID", 10_000))

        driver.tap("kpca_conditions_footer_message_pp")
        assertTrue(SignIn.screen(driver), driver.waitUntil({ SignIn.screen(driver).contains("It does not sell your information.") }, 10_000))
    }
}
