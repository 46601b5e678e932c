package org.kp.mdk.kpconsumerauth

import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.model.ButtonConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.EventHandler
import org.kp.mdk.kpconsumerauth.model.FrontDoorConfig
import org.kp.mdk.kpconsumerauth.model.OAuthClientInfo
import org.kp.mdk.kpconsumerauth.model.OAuthSession
import org.kp.mdk.kpconsumerauth.model.OAuthSessionHandler
import org.kp.mdk.kpconsumerauth.model.Session
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.ui.FrontDoorActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.talnoro.android.host.AppDriver

/**
 * Sign-in as the app starts it: SessionController initialized and the front door shown with the
 * configuration the app builds, from a screen of the app, against the local sign-in service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private var session: OAuthSession? = null
    private var failure: AuthError? = null

    private fun startSignIn(): AppDriver {
        val driver = AppDriver.startWith(Intent(app, AppCompatActivity::class.java))
        SessionController.initialize(
            app,
            EnvironmentConfig.createFromJSON(app, EnvironmentConfig.DEFAULT)!!,
            ClientInfo(appName = "MemberApp", appVersion = "5.5.1", deviceType = "YOUR_DEVICE_TYPE",
                cssPhoneNumber = "1-800-555-0100", deactivateAccountUrl = null),
            OAuthClientInfo(clientID = "YOUR_OAUTH_CLIENT_ID", redirectURI = "com.example.app://auth", scope = listOf("openid")),
            object : EventHandler {
                override suspend fun shouldAllowSignIn() = true
                override suspend fun accessTokenLocationCheck(accessToken: String?) = true
                override fun frontDoorDidAppear() {}
                override fun willDisplayError(error: AuthError) {}
                override fun willFinishDisplayingError() {}
                override fun willDisplayInterrupt(interrupt: AuthInterrupt) {}
                override fun willFinishDisplayingInterrupt() {}
                override fun didUpdateSession(session: Session) {}
                override fun didFindUserID(userID: String?) {}
                override fun willDisplayBiometricPrompt() {}
                override fun willFinishDisplayingBiometricPrompt() {}
            })
        SessionController.showFrontDoor(FrontDoorConfig(
            alerts = emptyList(), backgroundImage = R.drawable.kpca_ic_illustration_signin, appName = "Family and doctor",
            appNameTextColor = R.color.kpca_white, shouldShowCreateAccountButton = true, topRightCornerUrlLength = null,
            cornerButtonConfig = null, buttons = listOf(ButtonConfig("Find a Doctor", {}, 70, null)),
            centeredItemLogoVisibility = true,
            sessionEventHandler = object : OAuthSessionHandler {
                override fun success(session: OAuthSession) { this@SignInTest.session = session }
                override fun failure(authError: AuthError) { failure = authError; SessionController.showErrorDialog(authError) }
                override fun canceled() {}
            },
            forceTheme = 70))
        assertTrue(driver.waitForActivity(FrontDoorActivity::class.java, 10_000))
        return driver
    }

    @Test
    fun signInFromTheFrontDoor() {
        val driver = startSignIn()
        driver.require("Family and doctor")
        driver.require("Find a Doctor")
        driver.tap("Sign in")
        assertTrue(driver.waitForText("Remember my user ID", 10_000))
        driver.type("kpca_native_sign_in_userid_edittext", "alex")
        driver.type("kpca_native_sign_in_password_edittext", "Passw0rd!")
        driver.tap("kpca_native_sign_in_button")
        assertTrue(driver.waitUntil({ session != null }, 20_000))
        assertEquals("G100001", session!!.user!!.guid)
        assertEquals("G100001", SessionController.getSession()!!.user!!.guid)
    }
}
