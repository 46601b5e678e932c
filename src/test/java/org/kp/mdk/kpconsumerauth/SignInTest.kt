package org.kp.mdk.kpconsumerauth

import android.graphics.PixelFormat
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.model.OAuthSession
import org.kp.mdk.kpconsumerauth.ui.FragmentHostActivity
import org.kp.mdk.kpconsumerauth.ui.FrontDoorActivity
import org.robolectric.RobolectricTestRunner
import org.talnoro.android.GHApplication
import org.talnoro.android.SignIn
import org.talnoro.android.iamauthorization.DialogActivity
import org.talnoro.android.host.AppDriver

/** The app started from its launcher, on the sign-in library's front door. */
internal fun frontDoor(): AppDriver = AppDriver.start().also { app ->
    SignIn.expect(app, app.waitUntil({ app.find("sign_in_button") != null }, 20_000))
}

/** The library's screen holding the view is opaque: the screens under it don't show through. */
internal fun AppDriver.requireOpaqueScreen(idOrText: String) {
    var screen = require(idOrText)
    while ((screen.parent as View).id != R.id.fragment_container) screen = screen.parent as View
    assertEquals("background of the screen of $idOrText", PixelFormat.OPAQUE, screen.background?.opacity)
}

/** The access token the app held before the last sign-in was sent. */
private var tokenBefore: String? = null

/** From the front door: the sign-in form, filled in and sent. */
internal fun AppDriver.signIn(user: String, password: String) {
    tokenBefore = GHApplication.getAccessToken()
    tap("sign_in_button")
    SignIn.expect(this, waitForText("Remember my user ID", 10_000))
    type("kpca_native_sign_in_userid_edittext", user)
    type("kpca_native_sign_in_password_edittext", password)
    tap("kpca_native_sign_in_button")
}

/**
 * The library handed the user's new session to the app (its access token now the app's), and the
 * app went on past the sign-in screens and its health-record sign-in (DialogActivity).
 */
internal fun AppDriver.signedInAs(guid: String, before: String? = tokenBefore): OAuthSession {
    SignIn.expect(this, waitUntil({
        val session = SessionController.getOAuthSession()
        session?.user?.guid == guid && session.accessToken == GHApplication.getAccessToken()
                && session.accessToken != before && current() !is FrontDoorActivity
                && current() !is FragmentHostActivity && current() !is DialogActivity
    }, 30_000))
    return SessionController.getOAuthSession()!!
}

/**
 * The app's front door and signing in there with a wrong password (with a right one:
 * DialogActivityTest).
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Test
    fun frontDoorRunsTheAppsButtons() {
        val app = frontDoor()
        app.require("Family and doctor")
        app.tap("Find a Doctor")
        SignIn.expect(app, SignIn.waitForScreen(app, "GenericWebView"))
    }

    @Test
    fun wrongPasswordShowsTheServiceMessage() {
        val app = frontDoor()
        app.signIn("alex", "not-the-password")
        SignIn.expect(app, app.waitForText("The user ID or password you entered is not correct.", 20_000))
        SignIn.expect(app, app.current() is FragmentHostActivity)
    }
}
