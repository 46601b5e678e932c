package org.kp.mdk.kpconsumerauth

import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertTrue
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.model.Alert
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
import org.robolectric.RuntimeEnvironment
import org.talnoro.android.host.AppDriver
import org.talnoro.android.host.LocalServer
import java.net.URL

/**
 * Starts sign-in as the app does (iamauthorization's sign-in screen and PingIDViewModel):
 * SessionController initialized with the app's client settings and the sign-in service of
 * res/raw/kpca_kpenvironments, then the front door shown with the configuration the app builds.
 * It records what the library reports back to the app.
 */
class SignInHost {
    val app: Application = RuntimeEnvironment.getApplication()
    var session: OAuthSession? = null
    var failure: AuthError? = null
    var canceled = false
    val tapped = mutableListOf<String>()
    lateinit var driver: AppDriver

    /** Starts (or, after an earlier start, closes the app and starts again) the sign-in. */
    fun start(alerts: List<Alert> = emptyList()): AppDriver {
        if (::driver.isInitialized) driver.finishAll()
        session = null
        failure = null
        driver = AppDriver.startWith(Intent(app, AppCompatActivity::class.java))
        // as the app's sign-in fragment does it: off the main thread
        val setUp = Thread { setUp(alerts) }
        setUp.start()
        while (setUp.isAlive) driver.waitFor(50)
        assertTrue(driver.waitForActivity(FrontDoorActivity::class.java, 10_000))
        return driver
    }

    private fun setUp(alerts: List<Alert>) {
        SessionController.initialize(
            app,
            EnvironmentConfig.createFromJSON(app, EnvironmentConfig.DEFAULT)!!,
            ClientInfo(appName = "MemberApp", appVersion = "5.5.1", deviceType = "YOUR_DEVICE_TYPE",
                cssPhoneNumber = "1-800-555-0100", deactivateAccountUrl = URL(LocalServer.url("/kpca/web/deactivate"))),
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
        // the library keeps its preferences object from the first start of the process
        SessionController.setPreferenceController(DaggerWrapper.getComponent(app).getPreferenceController())
        if (!SessionController.isInitialized()) return
        SessionController.showFrontDoor(FrontDoorConfig(
            alerts = alerts, backgroundImage = R.drawable.kpca_ic_illustration_signin, appName = "Family and doctor",
            appNameTextColor = R.color.kpca_white, shouldShowCreateAccountButton = true, topRightCornerUrlLength = null,
            cornerButtonConfig = null,
            buttons = listOf(ButtonConfig("Register", { SessionController.showRegistrationWebView() }, 70, null),
                ButtonConfig("Find a Doctor", { tapped.add("Find a Doctor") }, 70, null)),
            centeredItemLogoVisibility = true,
            sessionEventHandler = object : OAuthSessionHandler {
                override fun success(session: OAuthSession) { this@SignInHost.session = session }
                override fun failure(authError: AuthError) { failure = authError; SessionController.showErrorDialog(authError) }
                override fun canceled() { canceled = true }
            },
            forceTheme = 70))
    }

    /** From the front door: the sign-in form, filled in and sent. */
    fun signIn(user: String, password: String) {
        driver.tap("Sign in")
        assertTrue(driver.waitForText("Remember my user ID", 10_000))
        driver.type("kpca_native_sign_in_userid_edittext", user)
        driver.type("kpca_native_sign_in_password_edittext", password)
        driver.tap("kpca_native_sign_in_button")
    }

    fun signedIn(user: String, password: String): OAuthSession {
        start()
        signIn(user, password)
        assertTrue(driver.waitUntil({ session != null }, 20_000))
        return session!!
    }
}
