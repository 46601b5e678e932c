/*
 * Sets up the sign-in library's SessionController and builds its front door screen, then sends
 * sign-in results and front door button taps on to the app's own screens. initializeController
 * must run first. It registers the environment, client and OAuth settings together with an event
 * handler that turns away access tokens whose region claim is not WAS, and it starts a background
 * fetch of the travelling member flag. buildFrontDoorConfig then stores the application context
 * and activity that every callback shares, and returns the config with an alert, a random
 * background image, four buttons and a session handler. A cancelled session runs
 * initializeController again with the stored context.
 */
package org.talnoro.android.iamauthorization

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.adobe.marketing.mobile.MobileCore
import com.auth0.android.jwt.JWT

import java.io.Serializable
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap
import java.util.Objects
import java.util.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.talnoro.android.Environment
import org.talnoro.android.GHApplication
import org.talnoro.android.R
import org.talnoro.android.customerservice.CustomerServiceActivity
import org.talnoro.android.locations.LocationsMap
import org.talnoro.android.model.content.Content
import org.talnoro.android.services.RestClient
import org.talnoro.android.utilities.NetworkUtil
import org.talnoro.android.utilities.UserAccountUtil
import org.talnoro.android.webview.GenericWebView
import org.json.JSONObject
import org.kp.mdk.kpconsumerauth.controller.SessionController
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

class PingIDViewModel : ViewModel(), Serializable {
    private var alert: Alert? = null

    @Transient
    private var networkUtil: NetworkUtil? = null

    /**
     * Both are assigned only in buildFrontDoorConfig. The event handlers, button actions and
     * session callbacks all read mContext, so that method must run before any of them fires, or
     * lateinit throws UninitializedPropertyAccessException. The sign-in library keeps the front
     * door's config, and with it this ViewModel, after the activity is gone, so mContext is the
     * application context, the activity is held weakly and the buttons start their screens in a
     * new task.
     */
    @Transient
    lateinit var mContext: Context
    @Transient
    lateinit var mActivity: WeakReference<Activity>

    /**
     * Serves as the key in each analytics property map and as the prefix of each tracked action
     * name, as in SignIn/Contact Us.
     */
    private val SIGN_IN = "SignIn"

    @Transient
    private val sessionSuccessLiveData = MutableLiveData<Event<Boolean>>()

    @Transient
    private val accessTokenLiveData = MutableLiveData<Event<String>>()

    @Transient
    private val isLoadingLiveData = MutableLiveData<Boolean>()

    @Transient
    private val sessionCancelledLiveData = MutableLiveData<Event<Boolean>>()

    /**
     * These are read-only LiveData views over the private mutable holders, so observers cannot
     * post values.
     */
    val accessToken : LiveData<Event<String>>
        get() = accessTokenLiveData
    val isLoading : LiveData<Boolean>
        get() = isLoadingLiveData

    /**
     * Builds the three configs, hands them with the event handler to SessionController.initialize,
     * and then starts the flag fetch. The canceled callback calls this again, so it runs once per
     * cancelled sign-in as well as at setup.
     */
    internal fun initializeController(context: Context) {

        val config: EnvironmentConfig
        val clientConfig: ClientInfo
        val oAuthConfig: OAuthClientInfo

        var deviceType = "YOUR_DEVICE_TYPE"
        var deactivateAccountUrl =
            GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.deactivateAccountUrl)

        // Every branch sets the device type of its environments.
        if (GHApplication.getEnvironment() == Environment.Type.QA || GHApplication.getEnvironment() == Environment.Type.UIT) {
            deviceType = "YOUR_DEVICE_TYPE"
        } else if (GHApplication.getEnvironment() == Environment.Type.DEV) {
            deviceType = "YOUR_DEVICE_TYPE"
        } else {
            deviceType = "YOUR_DEVICE_TYPE"
        }

        // URL(...) throws MalformedURLException for an unparsable deactivateAccountUrl from the
        // strings util. The sign-in hosts are the sign-in library's environment table's default.
        config = EnvironmentConfig.createFromJSON(context, EnvironmentConfig.DEFAULT)!!

        clientConfig = ClientInfo(
            appName = "MemberApp",
            appVersion = "5.5.1",
            deviceType = deviceType,
            cssPhoneNumber = "1-800-555-0100",
            deactivateAccountUrl = URL(deactivateAccountUrl)
        )
        oAuthConfig =
            OAuthClientInfo(
                clientID = "YOUR_OAUTH_CLIENT_ID",
                redirectURI = "com.example.app://auth",
                scope = listOf("openid")
            )

        // The library calls the handler's methods. Apart from the two suspend checks, they only
        // log or do nothing.
        SessionController.initialize(
            context,
            config,
            clientConfig,
            oAuthConfig,
            object : EventHandler {

                // Every sign-in is allowed to start here. The region gate runs later, in
                // accessTokenLocationCheck, once a token exists.
                override suspend fun shouldAllowSignIn(): Boolean {
                    return true
                }

                // The token is decoded locally to read the kpRegionID claim. For example, a claim
                // of WAS returns true, and any other value opens NonMemberActivity and returns
                // false.
                override suspend fun accessTokenLocationCheck(accessToken: String?): Boolean {

                    val accessTokenObj = accessToken?.let { JWT(it) }
                    val regionId = accessTokenObj!!.getClaim("kpRegionID")
                    // If the member has not WAS region show him non membership page and do not start front door
                    return if (regionId.asString() != "WAS") {
                        // The launch is not awaited, so false goes back to the library before the
                        // screen opens. NEW_TASK is required because mContext is an application
                        // context, not an activity.
                        CoroutineScope(Dispatchers.Main).launch {
                            val intent = Intent(mContext, NonMemberActivity::class.java)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            mContext.applicationContext.startActivity(intent)
                        }
                        false
                    } else {
                        true
                    }
                }

                override fun frontDoorDidAppear() {
                }

                // Only logs the description. Showing the error is left to the library.
                override fun willDisplayError(error: AuthError) {
                    Log.d("PingAuth", error.description.toString())
                }

                override fun willFinishDisplayingError() {
                }

                override fun willDisplayInterrupt(interrupt: AuthInterrupt) {
                    Log.d("PingAuth", interrupt.interruptType.name)
                }

                override fun willFinishDisplayingInterrupt() {
                }

                override fun didUpdateSession(session: Session) {
                }

                override fun didFindUserID(userID: String?) {}

                override fun willDisplayBiometricPrompt() {
                }

                override fun willFinishDisplayingBiometricPrompt() {
                }

            }
        )

        // The fetch runs on its own coroutine, so this method returns before the flag is stored.
        loadTravellingMemberFeatureFlag()
    }

    /**
     * The coroutine scope is created fresh and never cancelled, so the request is not tied to this
     * ViewModel's lifecycle.
     */
    private fun loadTravellingMemberFeatureFlag() {
        CoroutineScope(Dispatchers.IO).launch {
            val environment = Environment.getCurrent()
            val url = environment.travellingMemberUrl
            val response = RestClient.getResponseByUrl(url)
            try {
                // For a successful response, the flag is written either way: the JSON value when
                // the key is present, otherwise false. For a null or unsuccessful response, the
                // stored flag is left as it was.
                if (response != null && response.isSuccessful) {
                    val responseString = Objects.requireNonNull(response.body)!!.string()
                    val json = JSONObject(responseString)
                    if (json.has("mpt-3687-travelingMemberEnabled")){
                        val isTravellingMemberFeatureEnabled = json.getBoolean("mpt-3687-travelingMemberEnabled")
                        UserAccountUtil.setIsTravellingMemberAvailable(isTravellingMemberFeatureEnabled)
                    } else {
                        UserAccountUtil.setIsTravellingMemberAvailable(false)
                    }
                } else {
                    response?.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Called once a sign-in succeeds. It opens DialogActivity with success set to true, from the
     * main dispatcher and in a new task because the context is the application context.
     */
    private fun startOAuthResultActivity() {
        CoroutineScope(Dispatchers.Main).launch {
            val intent = Intent(mContext, DialogActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("success", true)
            mContext.applicationContext.startActivity(intent)
        }
    }

    /**
     * Callers must pass a live activity. The context is reduced to its application context,
     * because the returned config, and the callbacks in it, can outlive the screen.
     */
    @Throws(MalformedURLException::class)
    internal fun buildFrontDoorConfig(context: Context, activity: Activity): FrontDoorConfig {
        // These assignments come first because every button action and session callback built
        // below reads mContext.
        networkUtil = NetworkUtil(context.applicationContext)
        mActivity = WeakReference(activity)
        mContext = context.applicationContext

        val registerAction: () -> Unit = { launchRegistrationScreen() }
        val registerButton = ButtonConfig("Register", registerAction, 70, null)

        val findAction: () -> Unit = { launchFindAFacility() }
        val findFacilityButton = ButtonConfig("Find a Facility", findAction, 70, null)

        val doctorAction: () -> Unit = { launchFindADoctor() }
        val findDoctorButton = ButtonConfig("Find a Doctor", doctorAction, 70, null)

        val contactUsAction: () -> Unit = { launchContactUs() }
        val contactusButton = ButtonConfig("Contact Us", contactUsAction, 70, null)

        val buttons = arrayOf(
            registerButton,
            findFacilityButton,
            findDoctorButton,
            contactusButton
        )
        // The array is spread into a list that holds the buttons in the order Register, Find a
        // Facility, Find a Doctor, Contact Us.
        val buttonActionList: List<ButtonConfig> = mutableListOf(*buttons)

        // Throws NullPointerException if no content has been loaded before this call.
        val content = Content.getLastLoadedContent()!!
        val frontDoorAlert = content.frontDoorAlert
        alert = null
        if (frontDoorAlert != null) {
            val text = frontDoorAlert.en.mainText
            val url = frontDoorAlert.en.url
            val addAlert = frontDoorAlert.showFrontdoorBanner
            // An empty url gives a text-only alert. Any other url is parsed, and a malformed one
            // throws MalformedURLException out of this method.
            if (url.isEmpty()) {
                alert = Alert(text, null, null, null, null, null)
            } else {
                val link = URL(url)
                alert = Alert(text, link, null, null, null, null)
            }
            // showFrontdoorBanner false drops the alert. When content has no frontDoorAlert, this
            // block is skipped and alert stays null.
            alert = if (addAlert) alert else null
        }

        // The list holds either zero alerts or one.
        val alertList = listOfNotNull(alert)

        // A new image is picked on each build of the config.
        val frontDoorRandomImage = refreshFrontDoorRandomImage()

        return FrontDoorConfig(
            alerts = alertList,
            backgroundImage = frontDoorRandomImage,
            appName = "Family and doctor",
            appNameTextColor = R.color.kpca_white,
            shouldShowCreateAccountButton = true,
            topRightCornerUrlLength = null,
            cornerButtonConfig = null,
            buttons = buttonActionList,
            centeredItemLogoVisibility = true,
            sessionEventHandler = object : OAuthSessionHandler {
                // The token is stored app-wide before the result screen opens. Biometric
                // remember-me is only updated when biometrics are ready. It is set to whether the
                // biometric gate check can run, and left unchanged otherwise.
                override fun success(session: OAuthSession) {
                    sessionSuccessLiveData.postValue(Event(true))
                    GHApplication.setAccessToken(session.accessToken)
                    if (SessionController.isBiometricsReadyToUse(mContext)) {
                        if (SessionController.isReadyToGateCheckWithBiometrics()) {
                            UserAccountUtil.setRememberMeBiometric(mContext, true)
                        } else {
                            UserAccountUtil.setRememberMeBiometric(mContext, false)
                        }
                    }
                    startOAuthResultActivity()
                }

                // The library's own error dialog is shown, and no LiveData is posted on failure.
                override fun failure(authError: AuthError) {
                    SessionController.showErrorDialog(authError)
                }

                // Re-initializes with the application context of the last buildFrontDoorConfig,
                // which also fetches the travelling member flag again.
                override fun canceled() {
                    sessionCancelledLiveData.postValue(Event(true))
                    initializeController(mContext)
                }
            },
            //Forcing front door theme by setting this value to 70
            forceTheme = 70
        )
    }

    /**
     * The tap is tracked, then the locations map opens with isFromFindFacility set. NEW_TASK is
     * needed to start it from the application context.
     */
    private fun launchFindAFacility() {
        val analyticsProperties = HashMap<String, String>()
        analyticsProperties[SIGN_IN] = "Find a Facility"
        MobileCore.trackAction("$SIGN_IN/Find a Facility", analyticsProperties)

        val intent = LocationsMap.createIntent(mContext)
        intent.putExtra("isFromFindFacility", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mContext.startActivity(intent)
    }

    /**
     * The tap is tracked, then a web view opens with the title and url string resources for
     * finding a doctor.
     */
    private fun launchFindADoctor() {
        val analyticsProperties = HashMap<String, String>()
        analyticsProperties[SIGN_IN] = "Find a Doctor"
        MobileCore.trackAction("$SIGN_IN/Find a Doctor", analyticsProperties)

        mContext.startActivity(
            GenericWebView.createBaseUrlIntent
                (mContext, mContext.getString(R.string.Login_find_doctor), mContext.getString(R.string.loginFindDoctorUrl))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Opens CustomerServiceActivity with the contact_member_service extra set to false and
     * isFromContactUs set to true.
     */
    private fun launchContactUs() {
        val analyticsProperties = HashMap<String, String>()
        analyticsProperties[SIGN_IN] = "Contact Us"
        MobileCore.trackAction("$SIGN_IN/Contact Us", analyticsProperties)

        val intent = Intent(mContext, CustomerServiceActivity::class.java)
        intent.putExtra(mContext.getString(R.string.contact_member_service), false)
        intent.putExtra("isFromContactUs", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mContext.startActivity(intent)
    }

    /**
     * Registration stays inside the sign-in library's own web view, so no intent or task flag is
     * needed here.
     */
    private fun launchRegistrationScreen() {
        val analyticsProperties = HashMap<String, String>()
        analyticsProperties[SIGN_IN] = "Register"
        MobileCore.trackAction("$SIGN_IN/Register", analyticsProperties)

        SessionController.showRegistrationWebView()
    }

    /**
     * Picks one of four drawables uniformly at random. nextInt(4) yields 0 to 3, so a result of 2
     * returns frontdoorsport.
     */
    private fun refreshFrontDoorRandomImage(): Int {
        val frontDoorImages = intArrayOf(
            R.drawable.frontdoorcare,
            R.drawable.frontdoordance,
            R.drawable.frontdoorsport,
            R.drawable.frontdoortravel
        )

        // Seeding from System.nanoTime gives a new seed on each call, so repeated builds can show
        // different images.
        val random = Random(System.nanoTime())
        val frontDoorRandomLogoIndex = random.nextInt(frontDoorImages.size)
        return frontDoorImages[frontDoorRandomLogoIndex]
    }

    companion object {
        const val EXTRA_ACTIVITY = "EXTRA_ACTIVITY"
    }

}
