package org.kp.mdk.kpconsumerauth

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.model.OAuthRefreshHandler
import org.kp.mdk.kpconsumerauth.model.OAuthSession
import org.kp.mdk.kpconsumerauth.model.SignOutHandler
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A signed-in session: a new access token from the refresh token, then signing out as the app does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionTest {
    private val host = SignInHost()

    @After
    fun closeApp() = host.driver.finishAll()

    @Test
    fun refreshThenSignOut() {
        val first = host.signedIn("sam", "Passw0rd!")
        var refreshed: OAuthSession? = null
        SessionController.refreshAuthentication(object : OAuthRefreshHandler {
            override fun onSuccessfullReauthentication(session: OAuthSession) { refreshed = session }
            override fun onFailedReauthentication(authError: AuthError) {}
        })
        assertTrue(host.driver.waitUntil({ refreshed != null }, 20_000))
        assertNotEquals(first.accessToken, refreshed!!.accessToken)
        assertEquals("G100003", refreshed!!.user!!.guid)

        // as the app's logout does
        var signedOut = false
        SessionController.sessionSignOut(object : SignOutHandler() {
            override fun onSignOutCompletion() {}
            override fun onSessionSignOutCompletion() { signedOut = true }
        })
        assertTrue(host.driver.waitUntil({ signedOut }, 20_000))
        assertNull(SessionController.getOAuthSession())

        // the refresh token was revoked: a refresh now asks for the password
        SessionController.refreshAuthentication(object : OAuthRefreshHandler {
            override fun onSuccessfullReauthentication(session: OAuthSession) { refreshed = session }
            override fun onFailedReauthentication(authError: AuthError) {}
        })
        assertTrue(host.driver.waitForText("Remember my user ID", 20_000))
    }
}
