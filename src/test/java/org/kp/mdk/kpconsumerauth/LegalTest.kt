package org.kp.mdk.kpconsumerauth

import android.app.Application
import android.util.Base64
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The terms and conditions (from the sign-in service) and the privacy statement (shipped). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegalTest {
    private val host = SignInHost()

    @After
    fun closeApp() = host.driver.finishAll()

    private fun shownText(page: WebView) = String(Base64.decode(shadowOf(page).lastLoadData.data, Base64.DEFAULT))

    @Test
    fun termsAndPrivacyFromTheSignInForm() {
        val driver = host.start()
        driver.tap("Sign in")
        assertTrue(driver.waitForText("Remember my user ID", 10_000))

        driver.tap("kpca_conditions_footer_message_tnc")
        assertTrue(driver.waitUntil({ (driver.find("tnc_content_web_view") as? WebView)?.let { shadowOf(it).lastLoadData } != null }, 20_000))
        assertTrue(shownText(driver.require("tnc_content_web_view") as WebView).contains("Keep your user ID and password to yourself."))
        driver.back()
        assertTrue(driver.waitForText("Remember my user ID", 10_000))

        driver.tap("kpca_conditions_footer_message_pp")
        assertTrue(shownText(driver.require("privacy_content_web_view") as WebView).contains("It does not sell your information."))
    }
}
