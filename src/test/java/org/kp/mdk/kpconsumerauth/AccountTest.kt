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
import org.robolectric.RuntimeEnvironment
import org.talnoro.android.GHApplication
import org.talnoro.android.SignIn

/**
 * The account screens: updating the user ID (which only the library's developer screen opens, here
 * for the user the app signed in) and deactivating the account, from the app's settings.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun updateUserIdChecksTheNewId() {
        val driver = frontDoor()
        driver.signIn("alex", "Passw0rd!")
        val session = driver.signedInAs("G100001")
        var canceled = false
        val apiURL = EnvironmentConfig.createFromJSON(app, EnvironmentConfig.DEFAULT)!!.apiURL
        UpdateUserIdController(app, SessionController.mClientInfo, session.accessToken,
            UpdateUserIdEnv("$apiURL/foundation-services/v1/profile", ""), "alex")
            .showUpdateUserID(object : UpdateUserIdHandler {
                override fun onCanceled() { canceled = true }
                override fun onSuccess() {}
                override fun onFailure(error: AuthError?) {}
            })
        assertTrue(driver.waitForActivity(UpdateUserIdActivity::class.java, 10_000))
        driver.require("alex")
        driver.type("kpca_new_userid_edittext", "al")
        driver.advance(1_500)
        driver.require("A user ID needs at least 6 characters.")
        assertFalse(driver.require("Save user ID").isEnabled)
        driver.type("kpca_new_userid_edittext", "alex.rivera")
        driver.advance(1_500)
        assertTrue(driver.find("A user ID needs at least 6 characters.") == null)
        assertTrue(driver.require("Save user ID").isEnabled)
        // the back key on the screen (a dialog the main menu left below it stays)
        driver.current().onBackPressed()
        assertTrue(driver.waitUntil({ canceled }, 10_000))
    }

    @Test
    fun deactivateAccountFromTheSettingsGoesToTheWebsite() {
        val page = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        shadowOf(app.packageManager).addResolveInfoForIntent(page, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.browser"; name = "com.android.browser.Browser" }
        })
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
        driver.tap("Go to the website")
        assertEquals(Uri.parse(GHApplication.getStringsUrlsUtil().getDomainStringUrl(org.talnoro.android.R.string.deactivateAccountUrl)),
            driver.outsideIntents().last().data)
    }
}
