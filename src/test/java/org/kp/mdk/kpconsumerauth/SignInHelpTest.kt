package org.kp.mdk.kpconsumerauth

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.talnoro.android.host.AppDriver
import org.talnoro.android.host.LocalServer
import java.net.HttpURLConnection
import java.net.URL

/** Sign-in help, from the app's sign-in form: forgotten user ID and password, registering, calling. */
@RunWith(RobolectricTestRunner::class)
class SignInHelpTest {

    /**
     * Every test starts here: the sign-in form, then its help link, ending on the help screen.
     */
    private fun openHelp() = frontDoor().also {
        it.tap("sign_in_button")
        assertTrue(it.waitForText("Need help signing in?", 10_000))
        it.requireOpaqueScreen("Need help signing in?")
        it.tap("Need help signing in?")
        assertTrue(it.waitForText("Sign-in help", 10_000))
        it.requireOpaqueScreen("Call for assistance")
    }

    /**
     * The forgot-user-ID tests build on openHelp and start on that form.
     */
    private fun openForgotUserId() = openHelp().also {
        it.tap("Forgot user ID")
        assertTrue(it.waitForText("Find user ID", 10_000))
    }

    /** Fills the forgot-user-ID form with alex's details and sends it; the user ID is found. */
    private fun findAlexsUserId(driver: AppDriver) {
        // Last name, birth date from the picker, region from its list and record number are all
        // filled before sending; the user ID found is alex's.
        driver.type("kpca_forgot_user_id_last_name_edittext", "Rivera")
        driver.tap("kpca_forgot_user_id_dob_edittext")
        driver.date(1980, 4, 12)
        driver.tap("kpca_forgot_user_id_region_edittext")
        driver.tap("Washington")
        driver.type("kpca_forgot_user_id_mrn_edittext", "500001")
        driver.tap("Find user ID")
        assertTrue(driver.waitForText("User ID found", 20_000))
    }

    @Test
    fun forgotUserIdIsFoundAndFilledIn() {
        val driver = openForgotUserId()
        driver.requireOpaqueScreen("retrieve_user_id_button")
        // sent empty: each field's error shows, with its icon, and the form stays open
        driver.tap("Find user ID")
        driver.tap("Dismiss")
        val lastNameError = driver.require("kpca_forgot_user_id_error_last_name_container")
        // The container's description joins the icon's label and the message with a newline.
        assertEquals("Error\nThis field is required.", lastNameError.contentDescription)
        driver.require("kpca_forgot_user_id_error_mrn_text")
        findAlexsUserId(driver)
        driver.tap("Sign in")
        // The cast yields null until the sign-in field is shown, so the condition stays false
        // instead of throwing while the screen changes.
        assertTrue(driver.waitUntil({
            (driver.find("kpca_native_sign_in_userid_edittext") as? EditText)?.text?.toString() == "alex" }, 10_000))
    }

    @Test
    fun cancelledBirthDatePickerLeavesTheDateEmpty() {
        val driver = openForgotUserId()
        driver.tap("kpca_forgot_user_id_dob_edittext")
        // Back closes the picker unanswered, and the field keeps an empty string.
        driver.back()
        assertEquals("", (driver.require("kpca_forgot_user_id_dob_edittext") as EditText).text.toString())
    }

    @Test
    fun regionIsChosenWithTheArrowAndEnterKeys() {
        val driver = openForgotUserId()
        driver.tap("kpca_forgot_user_id_region_edittext")
        // Key events go to the dialog list's root view: one down press and then Enter, each sent
        // as a down and an up event, must choose Georgia.
        val regions = driver.require("select_dialog_listview").rootView
        for (key in intArrayOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER)) {
            regions.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            regions.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        }
        // Lets the dialog close and the field update before it is read.
        driver.settle()
        assertEquals("Georgia", (driver.require("kpca_forgot_user_id_region_edittext") as EditText).text.toString())
    }

    @Test
    @Config(qualifiers = "+fa")
    fun forgotUserIdIsFoundOnADeviceWithPersianDigits() {
        val driver = openForgotUserId()
        findAlexsUserId(driver)
    }

    @Test
    fun forgotPasswordPageSendsTheUserBackToSignIn() {
        val driver = openHelp()
        driver.tap("Forgot password")
        val page = driver.require("kp_web_view") as WebView
        assertEquals(LocalServer.url("/kpca/web/forgot-password.mobile.html"), shadowOf(page).lastLoadedUrl)
        // the page's form, sent as the web view would, answers with the way back into the app
        val form = URL(LocalServer.url("/kpca/web/forgot-password?userid=alex&email=alex.rivera@example.org"))
            .openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header of the form's answer can be read and
        // handed to the web view's client.
        form.instanceFollowRedirects = false
        val back = form.getHeaderField("Location")
        // The client gets that address as if the page had navigated there, and the app must show
        // Password reset.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, back)
        assertTrue(driver.waitForText("Password reset", 10_000))
    }

    @Test
    fun forgotPasswordPageLeavesATextMessageLinkToTheWebView() {
        val driver = openHelp()
        driver.tap("Forgot password")
        val page = driver.require("kp_web_view") as WebView
        // False means the client leaves the sms: link to the web view; the require after it checks
        // the web view is still on screen.
        assertFalse(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "sms:18005550100"))
        driver.require("kp_web_view")
    }

    @Test
    fun registerPageOpens() {
        val driver = openHelp()
        driver.tap("Register")
        val page = driver.require("self_register_web_view") as WebView
        assertEquals(LocalServer.url("/kpca/web/register.mobile.html"), shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun registerPageLeavesATextMessageLinkToTheWebView() {
        val driver = openHelp()
        driver.tap("Register")
        val page = driver.require("self_register_web_view") as WebView
        // As for the forgot-password page: the sms: link is not taken over and the register web
        // view stays.
        assertFalse(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "sms:18005550100"))
        driver.require("self_register_web_view")
    }

    @Test
    fun callForAssistanceDialsTheHelpNumber() {
        // Registered so the dial intent resolves to an activity; the last intent sent outside the
        // app must match its data and action.
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:1-800-555-0100"))
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(dial, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.dialer"; name = "com.android.dialer.Dialer" }
        })
        val driver = openHelp()
        driver.tap("Call for assistance")
        // The number is shown for confirmation before Call sends the intent.
        driver.require("1-800-555-0100")
        driver.tap("Call")
        assertEquals(dial.data, driver.outsideIntents().last().data)
        assertEquals(Intent.ACTION_DIAL, driver.outsideIntents().last().action)
    }
}
