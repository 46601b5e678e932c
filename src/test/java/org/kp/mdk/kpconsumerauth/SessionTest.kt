package org.kp.mdk.kpconsumerauth

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.kpsecurity.KPSecurity
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.talnoro.android.GHApplication
import org.talnoro.android.SignIn

/**
 * A session the app signed in: the refresh token kept encrypted, a new access token from it as the
 * app renews the session (GHApplication.refreshOAuthSession), then signing off from the drawer,
 * which revokes and removes it.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    @Test
    fun refreshThenSignOut() {
        val context = RuntimeEnvironment.getApplication()
        val app = SignIn.toMainMenu("alex")
        val first = GHApplication.getAccessToken()
        assertEquals(SessionController.getOAuthSession()!!.accessToken, first)
        val refreshToken = KPSecurity.decryptData("refresh_token", context)!!
        assertTrue(refreshToken.isNotEmpty())
        val stored = context.getSharedPreferences("encrypted_shared_prefs", Context.MODE_PRIVATE).all.toString()
        assertFalse(stored, stored.contains(refreshToken))

        GHApplication.refreshOAuthSession()
        SignIn.expect(app, app.waitUntil({ GHApplication.getAccessToken() != first }, 20_000))
        assertNotEquals(first, SessionController.getOAuthSession()!!.accessToken)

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
