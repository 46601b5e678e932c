package org.kp.mdk.kpconsumerauth

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.mdk.kpconsumerauth.controller.ChangePassword
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.model.ChangePasswordEnv
import org.kp.mdk.kpconsumerauth.model.ChangePasswordHandler
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.ui.ChangePasswordActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Changing a password: a temporary one during sign-in, and the signed-in user's own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangePasswordTest {
    private val host = SignInHost()

    @After
    fun closeApp() = host.driver.finishAll()

    private fun fillIn(current: String, new: String) {
        val driver = host.driver
        assertTrue(driver.waitForActivity(ChangePasswordActivity::class.java, 20_000))
        driver.type("kpca_old_pw_edittext", current)
        driver.type("kpca_new_pw_edittext_new", new)
        driver.type("kpca_new_pw_edittext_retype", new)
        driver.tap("Save password")
    }

    @Test
    fun temporaryPasswordIsReplacedDuringSignIn() {
        val driver = host.start()
        host.signIn("casey", "Temp1234!")
        fillIn("Temp1234!", "Casey2go!")
        assertTrue(driver.waitForText("Remember my user ID", 20_000))
        driver.tap("kpca_native_sign_in_button")
        assertTrue(driver.waitUntil({ host.session != null }, 20_000))
        assertEquals("G100006", host.session!!.user!!.guid)
    }

    @Test
    fun signedInUserChangesPassword() {
        val session = host.signedIn("robin", "Passw0rd!")
        var changed = false
        val apiURL = EnvironmentConfig.createFromJSON(host.app, EnvironmentConfig.DEFAULT)!!.apiURL
        ChangePassword(host.app, SessionController.mClientInfo, session.accessToken,
            ChangePasswordEnv("$apiURL/foundation-services/v1/profile", ""))
            .showChangePassword(object : ChangePasswordHandler {
                override fun onSuccess() { changed = true }
                override fun onCanceled() {}
                override fun onFailure(authError: AuthError?) {}
            })
        fillIn("Passw0rd!", "Robin2go!")
        assertTrue(host.driver.waitUntil({ changed }, 20_000))
        host.signedIn("robin", "Robin2go!")
    }
}
