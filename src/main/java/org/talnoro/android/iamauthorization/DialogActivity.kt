/*
 * Runs the sign-in hand-off after the OAuth session exists. It logs into the WPAPI layer with a
 * guid|accessToken key, then either uses the single patient or shows a picker. The chosen account
 * becomes the current WPAPI person, and the proxy token service is started. A successful PROXY
 * broadcast starts the user request service, and a DEMOGRAPHIC broadcast classifies the user by
 * age and teen flags before opening the teen or main menu and finishing. Broadcast replies reach
 * requestServiceListener only between onResume and onPause, and login results come back through
 * onActivityResult with request code 33.
 */
package org.talnoro.android.iamauthorization

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.webkit.CookieManager

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.adobe.marketing.mobile.MobileCore
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import epic.mychart.android.library.api.classes.WPAPIAppointmentLocationManager
import epic.mychart.android.library.api.classes.WPAPIAuthentication
import epic.mychart.android.library.api.classes.WPAPIPersonManager
import epic.mychart.android.library.api.classes.WPAPIUserManager
import epic.mychart.android.library.api.interfaces.IWPDeepLink
import epic.mychart.android.library.api.interfaces.IWPPerson
import epic.mychart.android.library.api.interfaces.listeners.IWPOnLoginListener

import java.io.Serializable
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.talnoro.android.BaseActivity
import org.talnoro.android.ContentHandler
import org.talnoro.android.ContentUpdateListener
import org.talnoro.android.GHApplication
import org.talnoro.android.R
import org.talnoro.android.events.LoggedInEvent
import org.talnoro.android.menu.MainMenuActivity
import org.talnoro.android.menu.MainMenuTeenActivity
import org.talnoro.android.model.User
import org.talnoro.android.model.UserManager
import org.talnoro.android.model.UserType
import org.talnoro.android.model.content.Content
import org.talnoro.android.services.BaseResponse
import org.talnoro.android.services.DigitalIdRequestService
import org.talnoro.android.services.ProxyTokenRequestService
import org.talnoro.android.services.UserRequestIntentService
import org.talnoro.android.utilities.ConfigurationUtil
import org.talnoro.android.utilities.UIutil
import org.talnoro.android.utilities.UserAccountUtil
import org.greenrobot.eventbus.EventBus
import org.kp.kpsecurity.KPSecurity
import org.kp.mdk.kpconsumerauth.controller.SessionController

/*
 * Dialog activity to login mychart or fire relevant services to set user
 * cookies and general app behavior using sessionToken
 */

class DialogActivity : BaseActivity(), IWPOnLoginListener, Serializable, ContentUpdateListener{

    /**
     * Kept in a field so the picker's selection callback can dismiss it; null until
     * showPatientsDialog runs.
     */
    private var patientPickerDialog: AlertDialog? = null
    /**
     * Set in onCreate and overwritten by onSuccessLogin's argument; every service start and intent
     * below uses it, so they depend on onCreate having run.
     */
    private lateinit var mContext: Context

    /**
     * Copied from the launch intent extras; decides whether onCreate starts the login.
     */
    private var success: Boolean = false
    /**
     * Copied from the launch intent extras; when true, onCreate runs the upgrade check.
     */
    private var forceUpgrade: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_dialog)
        mContext = this

        // Startup work runs only on a fresh launch, so a recreated activity does not log in again
        // or refetch content.
        if (savedInstanceState == null) {
            KPSecurity.isBiometricPromptReadyToUse(applicationContext) //Checks if phone has biometric capabilities to save a standard to user manager
            removeCookies() //Remove existing webserver cookies
            // Also registered again in onResume, while onPause removes it, so content updates
            // arrive only while the activity is in the foreground.
            ContentHandler.getInstance().registerReceiver(this, mContext)
            ContentHandler.getInstance().requestContent() //Prefetch the content data to use in the patient selection dialog

            // The launch intent picks the path: success starts the login and forceUpgrade runs the
            // upgrade check, and both may be true at once.
            success  = intent.extras?.getBoolean("success")!!
            forceUpgrade  = intent.extras?.getBoolean("forceUpgrade")!!

            if (success) {
                // Posted to the main dispatcher, so the login starts on the UI thread after
                // onCreate has returned.
                CoroutineScope(Dispatchers.Main).launch {
                    authenticateToMyChart()
                }
            }

            if (forceUpgrade) {
                CoroutineScope(Dispatchers.Main).launch {
                    ConfigurationUtil.appUpgradeVersion(this@DialogActivity)
                }
            }
        }

        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == 33) {
                obtainLoginResult(result.resultCode, result.data)
            }
        }
    }

    private fun authenticateToMyChart() {
        val sessionObj = SessionController.getOAuthSession()
        // Built from the OAuth session, for example guid "abc" and token "t1" give "abc|t1". A
        // missing session or field is rendered by the string template as "null".
        val mychartKey = "${sessionObj?.user?.guid}|${sessionObj?.accessToken}"

        sessionObj?.user?.mrn?.let { UserAccountUtil.removeLeadingZeros(it) }

        // 33 is the request code that onActivityResult matches before handing the result to
        // obtainLoginResult.
        WPAPIAuthentication.login(this, "${sessionObj?.user?.guid}", mychartKey, 33)
        WPAPIAppointmentLocationManager.requestUpdateForMonitoredAppointment(this) { }
    }

    /**
     * Handles the result of the MyChart login started by WPAPIAuthentication.login
     */

    private fun obtainLoginResult(resultCode: Int, data: Intent?) {

        // On success, app cookies are set for web content, and development builds add one extra
        // cookie before the patient step.
        if (resultCode == Activity.RESULT_OK) {
            GHApplication.setCookies()

            if (GHApplication.isDevelopmentBuild()) {
                CookieManager.getInstance().setCookie(".healthplan.example", "dexEnv=alpha2")
            }
            // User has successfully logged in
            onSuccessLogin(this)
        } else {
            val mychartLoginResult = WPAPIAuthentication.getLoginResult(data)

            val errorMessage = mychartLoginResult.getErrorMessage(this)
            val youHaveAnErrorString: String

            // A FAILED result with a non-empty error message shows the Login_failure text, and any
            // other outcome shows the service-unavailable text. Either way the activity then
            // finishes.
            if (!errorMessage?.isEmpty()!! && mychartLoginResult.name == "FAILED") {
                youHaveAnErrorString = context.getString(R.string.Login_failure)
                SessionController.showDialog("Failure", youHaveAnErrorString)
            } else {
                youHaveAnErrorString = context.getString(R.string.Login_service_unavailable_message)
                SessionController.showDialog("Failure", youHaveAnErrorString)
            }

            finish()
        }
    }

    /**
     * Both receivers are removed here, so a PROXY or DEMOGRAPHIC broadcast sent while the activity
     * is paused is not handled by it.
     */
    override fun onPause() {
        super.onPause()
        ContentHandler.getInstance().unregisterReceiver(this, this)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(requestServiceListener)
    }

    /**
     *   Called after a successful MyChart login; logs in the single patient
     *   or lets the user pick one
     *
     * @param context current context
     */

    fun onSuccessLogin(context: Context) {
        mContext = context
        // A null list goes to showError, which only hides the loading view and leaves the activity
        // open.
        val persons: MutableList<IWPPerson>? = WPAPIPersonManager.getPersonList()

        // Adobe, track sign in data
        val data = HashMap<String, String>()
        data["/Login/SignedInSuccessfully"] = "User successfully signs on"
        MobileCore.trackState("/Login/SignedInSuccessfully", data)

        if (persons != null) {
            // Only a list of exactly one person skips the picker, so an empty list also shows the
            // picker.
            if (persons.size == 1) {
                val accountId = persons[0].accountId
                saveCredentialsAndLogin(accountId)
            } else {
                // shows patient dialog UI
                showPatientsDialog()
            }
        } else {
            showError()
        }
    }

    private fun showError() {
        hideLoadingView()
    }

    /**
     * Function to show patient picker screen
     */

    private fun showPatientsDialog() {
        // The callback receives the account id of the patient the user tapped.
        patientPickerDialog = UIutil.patientDialog(mContext) {
            accountId: String ->
                // Adobe - track switching patient
                val data = HashMap<String, String>()
                data["/SignIn/ChangePatient"] = "Patient with index $accountId selected"
                MobileCore.trackAction("SignIn/ChangePatient", data)

                // user has selected a patient by account id
                patientPickerDialog?.dismiss()
                // Runs the same save-and-login path as the single-person case.
                saveCredentialsAndLogin(accountId)
        }

        patientPickerDialog?.show()
    }

    private fun saveCredentialsAndLogin(accountId: String) {
        val sessionObj = SessionController.getOAuthSession()
        // The MRN with leading zeros removed becomes the app username. A missing MRN is passed on
        // as the string "null".
        val username = UserAccountUtil.removeLeadingZeros(sessionObj?.user?.mrn.toString())
        GHApplication.setUsername(username)

        // The current person is set before the proxy token service starts. Its answer arrives as
        // an "org.talnoro.android.PROXY" broadcast handled by requestServiceListener.
        wpOpenLogin(accountId)

        // Fire the proxy token service
        val intent = ProxyTokenRequestService.createProxyTokenRequestIntent(mContext)
        mContext.startService(intent)
    }

    private fun wpOpenLogin(accountId: String) {
        val persons: List<IWPPerson> = WPAPIPersonManager.getPersonList()
        // select the person whose account id matches the selected one
        for (person in persons) {
            // The first person with a matching account id becomes current. If none matches, the
            // current person is left unchanged and the proxy service is still started.
            if (person.accountId == accountId) {
                WPAPIPersonManager.setCurrentPerson(mContext, person)
                break
            }
        }
    }

    private val requestServiceListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the two actions registered in onResume are handled, and any other action is
            // ignored.
            when (intent.action!!) {
                "org.talnoro.android.PROXY" -> processProxyResponse(intent)
                "org.talnoro.android.DEMOGRAPHIC" -> processDemographicResponse(intent)
            }
        }
    }

    /**
     *
     * Process proxy token response.
     * @param intent
     */

    private fun processProxyResponse(intent: Intent) {
        val response = intent.getParcelableExtra<BaseResponse>("RESPONSE")
        // A successful proxy reply chains on to the user request service. A failed reply shows an
        // error and finishes, while a null reply is ignored and the activity stays open.
        if (response != null && response.isSuccess) {
            // Kick off the user nav intent service
            val requestIntent = UserRequestIntentService.createUserRequestIntent(mContext)
            mContext.startService(requestIntent)
        } else if (response != null) {
            showErrorDialog(response)
        }
    }

    private fun processDemographicResponse(intent: Intent) {
        val response = intent.getParcelableExtra<BaseResponse>("RESPONSE")

        if (response != null) {
            if (response.isSuccess) {
                // The reply text must parse to a JSON object, because the result is cast to
                // JsonObject.
                val element = JsonParser.parseString(response.responseText)
                val demographicInformation = element as JsonObject
                // Without a consumer object all teen flags stay false, and the user is treated as
                // an adult.
                val consumerObject = demographicInformation.getAsJsonObject("consumer")

                var isTeenBasic = false
                var isTeenVerified = false
                var isTeenEmancipated = false

                if (consumerObject != null) {
                    val dateOfBirth = consumerObject.get("DATE_BIRTH").asString
                    // Under 18, the emancipated flag is checked first, so a user marked both
                    // emancipated and verified counts as emancipated. For example, age 16 with
                    // only IS_VERIFIED_TEEN "TRUE" sets isTeenVerified, and age 16 with neither
                    // flag sets isTeenBasic.
                    if (UserAccountUtil.getAge(dateOfBirth) < 18) {
                        when {
                            consumerObject.get("IS_EMANCIPATED_TEEN") != null && consumerObject.get("IS_EMANCIPATED_TEEN").asString == "TRUE" -> {
                                // Is a emancipated teen
                                isTeenEmancipated = true
                            }
                            consumerObject.get("IS_VERIFIED_TEEN") != null && consumerObject.get("IS_VERIFIED_TEEN").asString == "TRUE" -> {
                                // Is a verified teen
                                isTeenVerified = true
                            }
                            else -> {
                                isTeenBasic = true
                            }
                        }
                    } else {
                        val userType = UserType.ADULT
                    }
                }
                // Emancipated teens are left out of isTeen, so they take the primary-account path
                // while still being stored with EMANCIPATED_TEEN.
                val isTeen = isTeenBasic || isTeenVerified
                UserAccountUtil.setIsTeenAccount(mContext, isTeen)

                val usersList = UserManager.Singleton.usersList
                // The user is appended to the shared list, not replacing any entry, so each
                // successful demographic reply adds one more entry.
                val user = User(
                    WPAPIUserManager.getUser().name,
                    "",
                    when {
                        // At most one teen flag can be true, so this order picks the same type the
                        // age check chose.
                        isTeenBasic -> UserType.BASIC_TEEN
                        isTeenVerified -> UserType.VERIFIED_TEEN
                        isTeenEmancipated -> UserType.EMANCIPATED_TEEN
                        else -> {
                            UserType.ADULT
                        }
                    },
                    "", ""
                    )
                usersList.add(user)

                if (isTeen) {
                    performTeenAccountLogin()
                } else {
                    performPrimaryAccountLogin()
                }

                return
            } else {
                showErrorDialog(response)
                return
            }
        }
    }

    private fun showErrorDialog(response: BaseResponse) {
        val dialogMessage = if (response.code == -1) {
            getString(R.string.server_error_alert_message)
        } else {
            getString(R.string.server_error_alert_message)
        }

        // The dialog is shown through SessionController, and the activity then finishes.
        SessionController.showDialog(getString(R.string.server_error_alert_title), dialogMessage)

        finish()
    }

    private fun performPrimaryAccountLogin() {
        // Reads the stored teen-patient state before setIsTeen runs.
        val isTeenPatient = UserAccountUtil.checkIsTeenPatient()

        UserAccountUtil.setIsTeen(mContext)

        // log patient in only if user is not a teen, and is acknowledged of the alert
        if (isTeenPatient) {
            // When the alert is shown, logPatientIn runs later through the callback after
            // acknowledgment. When no alert is shown, it returns false and the login happens right
            // away.
            val acknowledged = showTeenAlertIfNeeded(isTeenPatient) { logPatientIn() }
            if (!acknowledged) {
                // no alert was shown, log the patient in directly
                logPatientIn()
            }
        } else {
            // user is not a teen, log them in
            logPatientIn()
        }
    }

    /**
     * Marks the account as teen before the teen dashboard opens.
     */
    private fun performTeenAccountLogin() {
        // kick off Teen Dashboard Activity
        UserAccountUtil.setIsTeen(mContext, true)
        logTeenPatientIn()
    }

    private fun logTeenPatientIn() {
        // close the dialog activity
        setResult(Activity.RESULT_OK)

        // CLEAR_TOP removes activities above an existing teen menu instance, so back navigation
        // does not return to the sign-in screens.
        val dashboardIntent = Intent(mContext, MainMenuTeenActivity::class.java)
        dashboardIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(dashboardIntent)

        // The digital ID request is started only on the teen path, after the dashboard launch.
        val digitalIdIntent = DigitalIdRequestService.createDigitalIdRequestIntent(mContext)
        mContext.startService(digitalIdIntent)

        // emit a logged in event
        EventBus.getDefault().post(LoggedInEvent())

        // finish this activity
        finish()
    }

    private fun logPatientIn() {
        // close the dialog activity
        setResult(Activity.RESULT_OK)
        // The LoggedInEvent is posted before the main menu starts, so subscribers learn of the
        // login as navigation begins.
        EventBus.getDefault().post(LoggedInEvent())
        mContext.startActivity(MainMenuActivity.getInstance(mContext))
        finish()
    }

    /**
     * Returns the activity itself; onPause and onResume use it to reach LocalBroadcastManager.
     */
    override fun getContext(): Context {
        return this
    }

    /**
     * This screen hosts no fragment, so the listener interface gets null.
     */
    override fun getFragment(): Fragment? {
        return null
    }

    /**
     * Returns null for the same reason, since no fragment activity is involved.
     */
    override fun getFragmentActivity(): FragmentActivity? {
        return null
    }

    /**
     * Resets the stored forced-logout state through UserAccountUtil.
     */
    override fun checkForForceMyChartLogout() {
        UserAccountUtil.resetDoMyChartLogout(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, deepLink: IWPDeepLink?) {
        // Only results for the login request started in authenticateToMyChart are handled.
        if (requestCode == 33) {
            obtainLoginResult(resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        ContentHandler.getInstance().registerReceiver(this, this)

        // Listen for the service responses
        val iFilter = IntentFilter()
        iFilter.addAction("org.talnoro.android.DEMOGRAPHIC")
        iFilter.addAction("org.talnoro.android.PROXY")
        // Registered on every resume and removed on every pause, so exactly one registration is
        // active while the activity is in the foreground.
        LocalBroadcastManager.getInstance(context).registerReceiver(requestServiceListener, iFilter)
    }

    override fun onBackPressed() {
        // Back moves the whole task to the background instead of finishing, so an in-progress
        // login or service chain is not abandoned.
        moveTaskToBack(true)
    }

    override fun updateData(content: Content?) {
        content!!.signInMessage
    }
}
