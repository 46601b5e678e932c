package org.kp.mdk.kpconsumerauth

import android.util.Base64
import android.webkit.WebView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The terms and conditions (from the sign-in service) and the privacy statement (shipped), from the
 * app's sign-in form; the terms' screen view reaches the analytics providers.
 */
@RunWith(RobolectricTestRunner::class)
class LegalTest {

    private fun shownText(page: WebView) = String(Base64.decode(shadowOf(page).lastLoadData.data, Base64.DEFAULT))

    @Test
    fun termsAndPrivacyFromTheSignInForm() {
        val driver = frontDoor()
        driver.tap("sign_in_button")
        assertTrue(driver.waitForText("Remember my user ID", 10_000))

        driver.tap("kpca_conditions_footer_message_tnc")
        assertTrue(driver.waitUntil({ (driver.find("tnc_content_web_view") as? WebView)?.let { shadowOf(it).lastLoadData } != null }, 20_000))
        assertTrue(shownText(driver.require("tnc_content_web_view") as WebView).contains("Keep your user ID and password to yourself."))
        val adobe = ShadowLog.getLogsForTag("AdobeExperienceSDK").map { it.msg }
        assertTrue(adobe.toString(), adobe.any { it.startsWith("hit ") && it.contains("Terms and Condition") })
        assertTrue(adobe.toString(), adobe.any { it.startsWith("edge event {eventName=Terms and Condition") })
        driver.back()
        assertTrue(driver.waitForText("Remember my user ID", 10_000))

        driver.tap("kpca_conditions_footer_message_pp")
        assertTrue(shownText(driver.require("privacy_content_web_view") as WebView).contains("It does not sell your information."))
    }
}
