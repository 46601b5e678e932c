package org.kp.mdk.kpconsumerauth

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.controller.UpdateUserIdController
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.UpdateUserIdEnv
import org.kp.mdk.kpconsumerauth.model.UpdateUserIdHandler
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.ui.UpdateUserIdActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment
import org.talnoro.android.GHApplication
import org.talnoro.android.SignIn
import org.talnoro.android.host.AppDriver

/**
 * The account screens: updating the user ID (which only the library's developer screen opens, here
 * for the user the app signed in, who then signs in with it) and deactivating the account, from
 * the app's settings.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun updateUserIdChecksAndSavesTheNewId() {
        val driver = frontDoor()
        driver.signIn("robin", "Passw0rd!")
        val session = driver.signedInAs("G100008")
        var canceled = false
        var saved = false
        var failure: AuthError? = null
        val apiURL = EnvironmentConfig.createFromJSON(app, EnvironmentConfig.DEFAULT)!!.apiURL
        val open = {
            UpdateUserIdController(app, SessionController.mClientInfo, session.accessToken,
                UpdateUserIdEnv("$apiURL/foundation-services/v1/profile", ""), "robin")
                .showUpdateUserID(object : UpdateUserIdHandler {
                    override fun onCanceled() { canceled = true }
                    override fun onSuccess() { saved = true }
                    override fun onFailure(error: AuthError?) { failure = error }
                })
            assertTrue(driver.waitForActivity(UpdateUserIdActivity::class.java, 10_000))
        }
        open()
        // the back key on the screen (a dialog the main menu left below it stays)
        driver.current().onBackPressed()
        assertTrue(driver.waitUntil({ canceled && driver.current() !is UpdateUserIdActivity }, 10_000))

        open()
        driver.require("robin")
        driver.type("kpca_new_userid_edittext", "al")
        driver.advance(1_500)
        driver.require("A user ID needs at least 6 characters.")
        assertFalse(driver.require("Save user ID").isEnabled)
        // another member's user ID is refused, and the page stays
        driver.type("kpca_new_userid_edittext", "taylor")
        driver.advance(1_500)
        driver.tap("Save user ID")
        assertTrue(driver.waitUntil({ failure != null }, 20_000))
        assertEquals("USERID_TAKEN", failure!!.code)
        assertTrue(driver.current() is UpdateUserIdActivity)
        driver.type("kpca_new_userid_edittext", "robin.ng")
        driver.advance(1_500)
        assertTrue(driver.find("A user ID needs at least 6 characters.") == null)
        assertTrue(driver.require("Save user ID").isEnabled)
        driver.tap("Save user ID")
        assertTrue(driver.waitUntil({ saved && driver.current() !is UpdateUserIdActivity }, 20_000))
        // signing in takes the new user ID
        val again = frontDoor()
        again.signIn("robin.ng", "Passw0rd!")
        again.signedInAs("G100008")
    }

    @Test
    fun deactivateAccountFromTheSettingsGoesToTheWebsite() {
        val page = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        shadowOf(app.packageManager).addResolveInfoForIntent(page, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.browser"; name = "com.android.browser.Browser" }
        })
        val driver = toDeactivateConfirmation()
        driver.tap("Go to the website")
        assertEquals(Uri.parse(GHApplication.getStringsUrlsUtil().getDomainStringUrl(org.talnoro.android.R.string.deactivateAccountUrl)),
            driver.outsideIntents().last().data)
    }

    @Test
    fun noBrowserIsToldOnlyWhenTheWebsiteIsAskedFor() {
        val driver = toDeactivateConfirmation()
        // no browser on the device: the tap says so
        driver.tap("Go to the website")
        assertEquals("No web browser is available.", ShadowToast.getTextOfLatestToast())
        val shown = ShadowToast.shownToastCount()
        // back to the disclaimer and on again, with no tap on the website: nothing is told
        driver.back()
        assertTrue(driver.waitForText("Before you deactivate your account:", 10_000))
        driver.tap("Next")
        assertTrue(driver.waitForText("Deactivate your account?", 10_000))
        driver.settle()
        assertEquals(shown, ShadowToast.shownToastCount())
    }

    /** alex's settings, the link at the end of the delete-account text, then Next: the confirmation page. */
    private fun toDeactivateConfirmation(): AppDriver {
        val driver = SignIn.toMainMenu("alex")
        driver.tap("Open navigation menu")
        driver.tap("menu_settings_container")
        SignIn.expect(driver, SignIn.waitForScreen(driver, "CustomPreferencesFragmentActivity"))
        // the link at the end of the settings' delete-account text, tapped
        val text = driver.require("delete_account_description") as TextView
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).single().onClick(text)
        assertTrue(driver.waitForText("Before you deactivate your account:", 10_000))
        driver.tap("Next")
        assertTrue(driver.waitForText("Deactivate your account?", 10_000))
        return driver
    }
}
