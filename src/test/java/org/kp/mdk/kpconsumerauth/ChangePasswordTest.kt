/*
 * Tests the two ways into the change-password screen, which share the fillIn extension: casey's
 * temporary password at the front door leads to ChangePasswordActivity during sign-in, and robin's
 * own password is changed by opening it through ChangePassword with the access token his sign-in
 * returned. fillIn only fills and saves a screen something else has already opened, so each caller
 * starts the screen first. Each test then checks the outcome through a sign-in: casey ends signed
 * in as G100006, and robin signs in again with the new password.
 */
package org.kp.mdk.kpconsumerauth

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
import org.robolectric.RuntimeEnvironment
import org.talnoro.android.host.AppDriver

/**
 * Changing a password: a temporary one while signing in at the app's front door, and the signed-in
 * user's own (which only the library's developer screen opens, here for the user the app signed in).
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    /**
     * Waits up to 20 seconds for the activity before typing, so a caller that starts the screen
     * asynchronously needn't wait itself; the new password goes into both the new and the retype
     * fields so they match.
     */
    private fun AppDriver.fillIn(current: String, new: String) {
        assertTrue(waitForActivity(ChangePasswordActivity::class.java, 20_000))
        type("kpca_old_pw_edittext", current)
        type("kpca_new_pw_edittext_new", new)
        type("kpca_new_pw_edittext_retype", new)
        tap("Save password")
    }

    @Test
    fun temporaryPasswordIsReplacedDuringSignIn() {
        val driver = frontDoor()
        driver.signIn("casey", "Temp1234!")
        // The temporary password that signed in is also the current password the form asks for.
        driver.fillIn("Temp1234!", "Casey2go!")
        // Saving leads back to the sign-in form rather than straight to a session, so its sign-in
        // button is tapped to finish.
        assertTrue(driver.waitForText("Remember my user ID", 20_000))
        driver.tap("kpca_native_sign_in_button")
        driver.signedInAs("G100006")
    }

    /** The signed-in user's password changed on the library's screen. */
    private fun AppDriver.changePassword(accessToken: String, current: String, new: String) {
        val app = RuntimeEnvironment.getApplication()
        // Set only by onSuccess; a cancel or a failure leaves it false, so the wait below runs its
        // full 20 seconds and fails the test.
        var changed = false
        val apiURL = EnvironmentConfig.createFromJSON(app, EnvironmentConfig.DEFAULT)!!.apiURL
        ChangePassword(app, SessionController.mClientInfo, accessToken,
            ChangePasswordEnv("$apiURL/foundation-services/v1/profile", ""))
            .showChangePassword(object : ChangePasswordHandler {
                override fun onSuccess() { changed = true }
                override fun onCanceled() {}
                override fun onFailure(authError: AuthError?) {}
            })
        // Called after showChangePassword because it waits for the activity that call starts.
        fillIn(current, new)
        assertTrue(waitUntil({ changed }, 20_000))
    }

    @Test
    fun signedInUserChangesPassword() {
        val driver = frontDoor()
        driver.signIn("robin", "Passw0rd!")
        // The access token comes from the session signedInAs returns for G100008, so the screen
        // acts for the user who just signed in.
        driver.changePassword(driver.signedInAs("G100008").accessToken, "Passw0rd!", "Robin2go!")
        // A new front door signs in with only the new password; the old one is not tried.
        val again = frontDoor()
        again.signIn("robin", "Robin2go!")
        again.signedInAs("G100008")
    }
}
