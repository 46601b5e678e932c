/*
 * Shows and changes whether the signed-in account uses two-factor sign-in. onViewCreated takes a
 * starting status from the arguments, binds the views, asks the server for the real status through
 * MidsRepository.getMfaFlag and then wires the listeners. A tap on the switch posts the new flag
 * through setMfaFlag, and turning it off needs a confirmation first. Each reply path updates the
 * switch, the description text and twoFAStatus together, or shows an alert whose OK button sets
 * the switch back. The one progressDialog field is shared by the loading and posting paths.
 */
package org.talnoro.android.preferences

import android.Manifest
import android.app.Fragment
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

import com.adobe.marketing.mobile.MobileCore
import com.google.gson.JsonObject

import org.talnoro.android.Constants
import org.talnoro.android.GHApplication
import org.talnoro.android.R
import org.talnoro.android.databinding.FragmentTwoFactorAuthenticationBinding
import org.talnoro.android.model.MfaModel
import org.talnoro.android.model.MfaModelStatus
import org.talnoro.android.repository.MidsRepository
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class TwoFactorAuthentication : Fragment() {
    private val midsRepo: MidsRepository = MidsRepository()
    /**
     * Assigned in onCreateView, but only its root is used; initViews finds the views by id.
     */
    private lateinit var fragmentTwoFactorAuthenticationBinding: FragmentTwoFactorAuthenticationBinding
    /**
     * Must be assigned in initViews before showLoadingView reads isShowing. showLoadingView may
     * replace it, so later dismiss calls act on the newest dialog.
     */
    private lateinit var progressDialog: ProgressDialog
    lateinit var swTwoFA: Switch

    private lateinit var tvTwoFADescription: TextView
    private lateinit var tvTwoFAHelpTitle: TextView
    private lateinit var tvHelpPhoneCall: TextView

    /**
     * Starts from the fragment arguments and is then overwritten by the fetched status and by each
     * successful post.
     */
    private var twoFAStatus: Boolean = false
    /**
     * Prefix for analytics names; for example, onResume tracks "/2FA/2FASelected".
     */
    val _LOG_TAG_2FA = "/2FA"

    companion object {
        const val TAG = "TwoFactorAuthentication"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentTwoFactorAuthenticationBinding =
            FragmentTwoFactorAuthenticationBinding.inflate(inflater)

        return fragmentTwoFactorAuthenticationBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments!! throws if the fragment has no arguments bundle. A missing key gives false.
        twoFAStatus = arguments!!.getBoolean("twoFAStatus", false)
        (activity as CustomPreferencesFragmentActivity).setTwoFAToolbar()
        adobeAnalytics2FAState("$_LOG_TAG_2FA/2FASelected")

        // initViews must run first, because getTwoFA calls showLoadingView and writes
        // tvTwoFADescription, and both need the fields it assigns.
        initViews(view)
        getTwoFA()

        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        val data = HashMap<String, String>()
        data[_LOG_TAG_2FA] = "/2FASelected"
        // Runs on every resume and sends both a state and an action with the full name.
        // adobeAnalytics2FAState instead uses the bare "/2FA" as the state name.
        MobileCore.trackState("$_LOG_TAG_2FA/2FASelected", data)
        MobileCore.trackAction("$_LOG_TAG_2FA/2FASelected", data)
    }

    private fun initViews(view: View) {
        // Not cancelable, so Back cannot hide it while a request is pending.
        progressDialog = ProgressDialog(activity)
        progressDialog.setCancelable(false)

        swTwoFA = view.findViewById(R.id.switch2FA)
        // The switch shows the argument value until getTwoFA replies.
        swTwoFA.isChecked = twoFAStatus

        tvTwoFADescription = view.findViewById(R.id.tv2FADescription)
        tvTwoFAHelpTitle = view.findViewById(R.id.help_2fa_title)
        tvHelpPhoneCall = view.findViewById(R.id.help_2fa_phone)
    }

    private fun setupListeners() {
        swTwoFA.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    postTwoFA(true)
                }else {
                    // Unchecking only asks first. Cancel in showChoiceAlert checks the switch
                    // again, and Yes posts false.
                    val title = getString(R.string.two_fa_off_title)
                    val message = getString(R.string.two_fa_off_message)
                    showChoiceAlert(title, message) {
                        postTwoFA(false)
                    }
                }
            }
        }

        tvTwoFAHelpTitle.setOnClickListener {
            (activity as CustomPreferencesFragmentActivity).gotoHelpTwoFA()
            adobeAnalytics2FAState("Accounts/Settings/2FA/HelpWith2FA")
        }

        tvHelpPhoneCall.setOnClickListener {
            // The number dialed is whatever text the help view shows.
            val twoFAPhone = tvHelpPhoneCall.text
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$twoFAPhone")
            // If CALL_PHONE is not granted, the request (code 1) is made on this tap. The dialer
            // needs no permission, so it opens either way.
            if (ActivityCompat.checkSelfPermission(context!!, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    activity!!, arrayOf(
                        Manifest.permission.CALL_PHONE
                    ), 1
                )
                startActivity(intent)
            }
            else
            {
                startActivity(intent)
            }
        }
    }

    fun postTwoFA(turnOn: Boolean) {
        // Shown before the try so that every path, including the catch, can dismiss it.
        progressDialog.show()

        try {
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/json"
            // Without a token the request goes out with no Authorization header.
            if (GHApplication.getAccessToken() != null) {
                headers["Authorization"] = "Bearer " + GHApplication.getAccessToken()
            }
            val jsonObject = JSONObject()
            // Replaces each MFA_VALUE placeholder with "true" or "false"; for example, turnOn =
            // true puts "true" into the query text.
            val jsonMfaFlag: String = Constants.MIDS_MFA_FLAG.
                    replace("MFA_VALUE", turnOn.toString())
            // Gives the body {"query": "<text>"}. JSONObject escapes any quotes inside the text.
            jsonObject.put("query", jsonMfaFlag)
            var myRequest = jsonObject.toString()
            midsRepo.setMfaFlag(headers, myRequest).enqueue(object : Callback<MfaModel?>{
                override fun onResponse(call: Call<MfaModel?>, response: Response<MfaModel?>) {
                    progressDialog.dismiss()
                    // Dismisses first, then stops if the fragment is detached, since getString and
                    // the alerts need an attached fragment.
                    if (!isAdded) return
                    if (response.isSuccessful) {
                        // Turning on waits for OK before setting the switch. Turning off sets it
                        // at once, because the confirmation was asked before posting.
                        if (turnOn) {
                            val title = getString(R.string.two_fa_turned_on_succesfully_title)
                            val message = getString(R.string.two_fa_turned_on_succesfully_message)
                            showAlert(title, message) {
                                swTwoFA.isChecked = turnOn
                            }
                        } else {
                            swTwoFA.isChecked = turnOn
                        }

                        // Each successful post stores the requested status. The description and
                        // analytics follow turnOn.
                        if (turnOn) {
                            tvTwoFADescription.text = "2FA is being used to sign into the account"
                            adobeAnalytics2FAAction("Account/Settings/2FAopt-in")
                            twoFAStatus = true
                        } else {
                            tvTwoFADescription.text = "2FA is not being used at this time"
                            adobeAnalytics2FAAction("Account/Settings/2FAopt-out")
                            twoFAStatus = false
                        }
                    } else {
                        // A non-success HTTP code sets the switch back to its state before the tap
                        // once OK is pressed. twoFAStatus and the description stay unchanged.
                        val title = getString(R.string.error)
                        val message = getString(R.string.two_fa_error_message)
                        showAlert(title, message) {
                            swTwoFA.isChecked = !turnOn
                        }
                    }
                }

                override fun onFailure(call: Call<MfaModel?>, t: Throwable) {
                    progressDialog.dismiss()
                    // The same detach guard as onResponse, for network or parsing failures.
                    if (!isAdded) return

                    val title = getString(R.string.error)
                    val message = getString(R.string.two_fa_error_message)
                    showAlert(title, message) {
                        swTwoFA.isChecked = !turnOn

                    }
                }
            })
        }catch (e: Exception) {
            // Catches only exceptions thrown while building or enqueuing the request. Errors
            // inside the callbacks run later and are not caught here.
            Timber.tag(TAG).e(e)
            progressDialog.dismiss()
            val title = getString(R.string.error)
            val message = getString(R.string.two_fa_error_message)
            showAlert(title, message) {
                swTwoFA.isChecked = !turnOn
            }
        }
    }

    /**
     * Not cancelable, so onResult runs only through OK. This ensures the switch setting in each
     * callback happens.
     */
    private fun showAlert(title: String, msg: String, onResult: () -> Unit) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setCancelable(false)

        builder.setPositiveButton("OK") { dialog, _ ->
            onResult()
            dialog.dismiss()
        }

        builder.show()
    }

    private fun showChoiceAlert(title: String, msg: String, onResult: () -> Unit) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setCancelable(false)

        // Only shown after the user unchecked the switch, so Cancel restores the checked state.
        builder.setNegativeButton("Cancel"
        ) { dialog, other ->
            swTwoFA.isChecked = true
            dialog.dismiss()
        }
        builder.setPositiveButton("Yes"
        ) { dialog, which ->
            onResult()
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Reads the current status from the server. It sets the switch, twoFAStatus and description on
     * success, and shows an error text otherwise.
     */
    private fun getTwoFA() {
        showLoadingView()

        try {
            // Same headers as postTwoFA, held in a map with nullable types.
            val headers = HashMap<String?, String?>()
            headers["Content-Type"] = "application/json"
            if (GHApplication.getAccessToken() != null) {
                headers["Authorization"] = "Bearer " + GHApplication.getAccessToken()
            }
            // Builds the same {"query": ...} shape as postTwoFA, but with Gson's JsonObject
            // instead of org.json.
            val jsonObject = JsonObject()
            jsonObject.addProperty("query", Constants.MIDS_GET_MFA)

            val requestString = jsonObject.toString()
            midsRepo.getMfaFlag(headers, requestString).enqueue(object : Callback<MfaModelStatus?>{
                override fun onResponse(
                    call: Call<MfaModelStatus?>,
                    response: Response<MfaModelStatus?>
                ) {
                    // This callback has no isAdded check and writes to the views directly.
                    hideLoadingView()
                    if (response.isSuccessful) {

                        // A successful reply with an empty body throws here through body()!!.
                        twoFAStatus = response.body()!!.data.my.profile.isMfaEnrolled
                        // Set in code, so the isPressed check in the listener keeps it from
                        // posting.
                        swTwoFA.isChecked = twoFAStatus
                        if (twoFAStatus) {
                            tvTwoFADescription.text = "2FA is being used to sign into the account"
                            adobeAnalytics2FAAction("Account/Settings/2FAopt-in")
                        } else {
                            tvTwoFADescription.text = "2FA is not being used at this time"
                            adobeAnalytics2FAAction("Account/Settings/2FAopt-out")
                        }
                    } else {
                        Timber.tag(CustomPreferencesFragment.TAG).e(response.message())
                        // On failure the switch keeps the argument value from initViews.
                        tvTwoFADescription.text = "Unable to get 2FA status"
                    }
                }

                override fun onFailure(call: Call<MfaModelStatus?>, t: Throwable) {
                    Timber.tag(CustomPreferencesFragment.TAG).e(t.message)
                    hideLoadingView()
                    tvTwoFADescription.text = "Unable to get 2FA status"
                }
            })
        } catch (e: Exception) {
            Timber.tag(CustomPreferencesFragment.TAG).e(e)
            hideLoadingView()
            tvTwoFADescription.text = "Unable to get 2FA status"
        }
    }

    /**
     * The dialog from initViews is never shown before this, so the first call always creates a new
     * indeterminate, non-cancelable dialog. Later calls do nothing while one is visible.
     */
    protected fun showLoadingView() {
        if(progressDialog.isShowing) {
            return
        }

        progressDialog = ProgressDialog.show(activity, null, getString(R.string.Base_loading), true, false)
    }

    /**
     * Dismisses only if visible, so calling it twice does nothing more.
     */
    protected fun hideLoadingView() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    /**
     * The state name is always "/2FA"; the argument goes into the context data under that key. For
     * example, onViewCreated sends data {"/2FA": "/2FA/2FASelected"}.
     */
    fun adobeAnalytics2FAState(analyticStateString: String) {
        val data = HashMap<String, String>()
        data[_LOG_TAG_2FA] = analyticStateString
        MobileCore.trackState(_LOG_TAG_2FA, data)
    }

    /**
     * The action name joins the prefix and the argument: "Account/Settings/2FAopt-in" becomes
     * "/2FA/Account/Settings/2FAopt-in".
     */
    fun adobeAnalytics2FAAction(analyticActionString: String) {
        val data = HashMap<String, String>()
        data[_LOG_TAG_2FA] = analyticActionString
        MobileCore.trackAction("$_LOG_TAG_2FA/$analyticActionString", data)
    }
}
