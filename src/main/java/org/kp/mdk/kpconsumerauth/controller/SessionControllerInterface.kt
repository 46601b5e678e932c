/*
 * Declares the operations a session controller offers: setting it up with environment and client
 * details, authenticating and refreshing OAuth sessions, opting in or out of biometrics, signing
 * out, and showing sign-in screens, web views and dialogs. Only initialize and updateEnvironment
 * return a SessionController, and only the three readiness checks return a Boolean. Every other
 * method returns Unit, so it can report an outcome only through the handler or callback object
 * passed in.
 */
package org.kp.mdk.kpconsumerauth.controller

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.io.Serializable
import org.kp.mdk.kpconsumerauth.handler.DialogDismissedCallback
import org.kp.mdk.kpconsumerauth.model.Alert
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.EventHandler
import org.kp.mdk.kpconsumerauth.model.FrontDoorConfig
import org.kp.mdk.kpconsumerauth.model.OAuthClientInfo
import org.kp.mdk.kpconsumerauth.model.OAuthRefreshHandler
import org.kp.mdk.kpconsumerauth.model.OAuthSessionHandler
import org.kp.mdk.kpconsumerauth.model.SignOutHandler
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.ui.OnUserIDFoundListener

/**
 * Extending Serializable marks every implementation as Java-serializable, so any field an
 * implementation holds must be serializable too, or serializing it fails at runtime.
 */
interface SessionControllerInterface: Serializable {

    fun biometricOptIn(callback: BiometricPrompt.AuthenticationCallback, activity: FragmentActivity?)

    fun refreshAuthentication(handler: OAuthRefreshHandler)

    fun authenticateWithBiometrics(handler: OAuthSessionHandler)

    /**
     * Client info, OAuth client info and the event handler may each be null. The concrete
     * SessionController is returned rather than this interface.
     */
    fun initialize(
        context: Context,
        environmentConfig: EnvironmentConfig,
        clientInfo: ClientInfo?,
        oauthClientInfo: OAuthClientInfo?,
        eventHandler: EventHandler?
    ): SessionController

    fun signOut(signOutHandler: SignOutHandler)

    fun authenticate(handler: OAuthSessionHandler)

    fun rememberMe(userID: String)

    fun biometricOptOut()

    fun isBiometricHardwareAvailable(context: Context): Boolean

    fun isBiometricsReadyToUse(context: Context): Boolean

    fun updateEnvironment(env: EnvironmentConfig): SessionController

    fun isReadyToGateCheckWithBiometrics(): Boolean

    /**
     * The activity defaults to null, so callers may omit it.
     */
    fun showErrorDialog(error: AuthError, activity: AppCompatActivity? = null)

    /**
     * This overload builds the dialog from a title and message, while the next takes a ready-made
     * DialogFragment. In both, the dismiss callback is optional.
     */
    fun showDialog(title: String, message: String, dialogDismissCallback: DialogDismissedCallback? = null)

    fun showDialog(dialogFragment: DialogFragment, dialogDismissCallback: DialogDismissedCallback? = null)

    fun showSignInHelpView(userIDFoundCallback: OnUserIDFoundListener)

    fun showTermsAndConditionsWebView()

    fun showRegistrationWebView()

    fun showDeactivateAccount()

    fun showPrivacyPolicyWebView(context: Context)

    fun showEnvPickerScreen(jsonEnv: Int)

    fun sessionSignOut(signOutHandler: SignOutHandler)

    fun showDeveloperScreen()

    @Deprecated("Use updateFrontDoorAlertBanners to allow for multiple banners.")
    fun updateFrontDoorAlertBanner(shouldDisplay: Boolean?, alert: Alert?)

    /**
     * Both the display flag and the alert list are nullable, so callers may pass null for either.
     */
    fun updateFrontDoorAlertBanners(shouldDisplay: Boolean?, alertList: List<Alert>?)

    fun showFrontDoor(frontDoorConfig: FrontDoorConfig)

    fun showFrontDoorWithClearStack(frontDoorConfig: FrontDoorConfig)
}
