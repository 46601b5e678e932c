package org.kp.mdk.kpconsumerauth

import android.content.Context
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.kpsecurity.KPSecurity
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.talnoro.android.GHApplication
import org.talnoro.android.SignIn
import org.talnoro.android.host.LocalServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * A session the app signed in: renewed when the member chat meets a 401 (its access token no longer
 * valid), then signed off from the drawer, which revokes and removes the refresh token.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    private fun post(path: String, body: String, type: String): String {
        val c = URL(LocalServer.url(path)).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", type)
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.use { it.readBytes().decodeToString() }
    }

    @Test
    fun chatRenewsTheSessionOnA401() {
        val app = SignIn.toMainMenu("alex")
        app.tap("pharmacy_container")
        app.tap("pharmacyChat")
        SignIn.expect(app, SignIn.waitForScreen(app, "GenesysTermsAndConditionsActivity"))
        app.tap("button_close")
        SignIn.expect(app, app.waitForText("tv_chat_about_me", 15_000))
        app.tap("tv_chat_about_me")
        SignIn.expect(app, app.waitUntil({ app.find("et_chat_message")!!.isEnabled }, 15_000))

        // the access token stops being valid (as it would expire): the chat's next refresh gets a 401
        val first = GHApplication.getAccessToken()
        post("/kpca/pf/as/revoke_token.oauth2", "token=$first", "application/x-www-form-urlencoded")
        SignIn.expect(app, app.waitUntil({ GHApplication.getAccessToken() != first }, 20_000))
        assertEquals(SessionController.getOAuthSession()!!.accessToken, GHApplication.getAccessToken())

        // the chat goes on with the new token
        val chatId = JSONObject(URL(LocalServer.url("/chat/agent/chats")).readText()).getJSONArray("chats").getJSONObject(0).getString("chatId")
        post("/chat/agent/$chatId/join", "{\"nickname\":\"Pat Lee\"}", "application/json")
        post("/chat/agent/$chatId/send", "{\"participantId\":3,\"text\":\"Your refill is ready.\"}", "application/json")
        SignIn.expect(app, app.waitForText("Your refill is ready.", 20_000))
    }

    @Test
    fun signOffRevokesTheRefreshToken() {
        val context = RuntimeEnvironment.getApplication()
        val app = SignIn.toMainMenu("alex")
        val refreshToken = KPSecurity.decryptData("refresh_token", context)!!
        assertTrue(refreshToken.isNotEmpty())
        val stored = context.getSharedPreferences("encrypted_shared_prefs", Context.MODE_PRIVATE).all.toString()
        assertFalse(stored, stored.contains(refreshToken))

        app.tap("Open navigation menu")
        app.tap("signout_tv")
        SignIn.expect(app, SignIn.waitForScreen(app, "SignOutScreenActivity"))
        SignIn.expect(app, app.waitUntil({ SessionController.getOAuthSession() == null }, 20_000))
        SignIn.expect(app, app.waitUntil({ KPSecurity.decryptData("refresh_token", context) == "" }, 10_000))

        // the refresh token was revoked: a renewal now asks for the password
        GHApplication.refreshOAuthSession()
        SignIn.expect(app, app.waitForText("Remember my user ID", 20_000))
    }
}
