package org.kp.mdk.kpconsumerauth

import android.app.Application
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.talnoro.android.host.LocalServer
import java.net.URL

/** A user with two-step verification chooses where the passcode goes and enters it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MfaTest {
    private val host = SignInHost()

    @After
    fun closeApp() = host.driver.finishAll()

    /** The last passcode the sign-in service sent to this phone number or e-mail address. */
    private fun lastPasscode(to: String): String {
        val sent = JSONArray(URL(LocalServer.url("/kpca/outbox?to=$to")).readText())
        return sent.getJSONObject(sent.length() - 1).getString("text").substringAfterLast(' ')
    }

    @Test
    fun passcodeByTextMessage() {
        val driver = host.start()
        host.signIn("maria", "Passw0rd!")
        assertTrue(driver.waitForText("Where should we send your passcode?", 20_000))
        driver.require("Email m***@example.org")
        driver.tap("Text (***) ***-0142")
        driver.tap("Send passcode")
        assertTrue(driver.waitForText("We sent a passcode to:", 20_000))
        driver.type("kpca_2fa_passcode_text_edittext", "000000")
        driver.tap("Verify")
        assertTrue(driver.waitForText("The passcode you entered is not correct.", 20_000))
        driver.back()
        driver.type("kpca_2fa_passcode_text_edittext", lastPasscode("2065550142"))
        driver.tap("Verify")
        assertTrue(driver.waitUntil({ host.session != null }, 20_000))
        assertEquals("G100002", host.session!!.user!!.guid)
    }
}
