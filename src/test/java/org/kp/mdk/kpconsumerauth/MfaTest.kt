package org.kp.mdk.kpconsumerauth

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.robolectric.RobolectricTestRunner
import org.talnoro.android.SignIn
import org.talnoro.android.host.LocalServer
import java.net.URL

/** A user with two-step verification chooses where the passcode goes and enters it, a wrong one first. */
@RunWith(RobolectricTestRunner::class)
class MfaTest {

    /** The last passcode the sign-in service sent to this phone number or e-mail address. */
    private fun lastPasscode(to: String): String {
        val sent = JSONArray(URL(LocalServer.url("/kpca/outbox?to=$to")).readText())
        return sent.getJSONObject(sent.length() - 1).getString("text").substringAfterLast(' ')
    }

    @Test
    fun passcodeByTextMessage() {
        val app = frontDoor()
        app.signIn("maria", "Passw0rd!")
        SignIn.expect(app, app.waitForText("Where should we send your passcode?", 20_000))
        app.require("Email m***@example.org")
        app.requireOpaqueScreen("Send passcode")
        app.tap("Text (***) ***-0142")
        app.tap("Send passcode")
        SignIn.expect(app, app.waitForText("We sent a passcode to:", 20_000))
        app.requireOpaqueScreen("Verify")
        app.type("kpca_2fa_passcode_text_edittext", "000000")
        app.tap("Verify")
        SignIn.expect(app, app.waitForText("The passcode you entered is not correct.", 20_000))
        app.tap("Dismiss")
        app.type("kpca_2fa_passcode_text_edittext", lastPasscode("2065550142"))
        app.tap("Verify")
        // signed in: the app asks whose record (maria is a proxy) to open
        SignIn.expect(app, app.waitForText("Whose record do you want to see?", 30_000))
        assertEquals("G100002", SessionController.getOAuthSession()!!.user!!.guid)
    }
}
