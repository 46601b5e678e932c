/*
 * Shows a scrollable list of developer options and, when a row is tapped, runs the matching SDK
 * flow with fixed sample data. The view model and adapter are built while the view is created. The
 * session controller and context are fetched only once the view exists, and the click handlers
 * rely on both being set by then. Each row's view holder keeps the option it was last bound to and
 * dispatches on its type in onClick, either to the helper methods here or straight to the session
 * controller. Results come back through small handler objects that show a toast, log a line and,
 * on failure, open the error dialog.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.ChangePassword
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.controller.UpdateUserIdController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.model.Alert
import org.kp.mdk.kpconsumerauth.model.ChangePasswordEnv
import org.kp.mdk.kpconsumerauth.model.ChangePasswordHandler
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.DeveloperOption
import org.kp.mdk.kpconsumerauth.model.FrontDoorConfig
import org.kp.mdk.kpconsumerauth.model.LocalizableString
import org.kp.mdk.kpconsumerauth.model.MFAConfig
import org.kp.mdk.kpconsumerauth.model.MfaFlowHandler
import org.kp.mdk.kpconsumerauth.model.OAuthRefreshHandler
import org.kp.mdk.kpconsumerauth.model.OAuthSession
import org.kp.mdk.kpconsumerauth.model.OAuthSessionHandler
import org.kp.mdk.kpconsumerauth.model.OptionName
import org.kp.mdk.kpconsumerauth.model.UpdateUserIdEnv
import org.kp.mdk.kpconsumerauth.model.UpdateUserIdHandler
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.util.MDKDeveloperRequest

/**
 * Takes no arguments. Every sample value used by the flows is built inline in the methods below.
 */
class DeveloperScreenFragment : Fragment() {

  /**
   * Log tag taken from the runtime class name. Every log line in this fragment and its inner
   * classes uses it.
   */
  val TAG = this::class.java.simpleName

  /**
   * Assigned in onViewCreated from the dependency graph, so reading it earlier throws
   * UninitializedPropertyAccessException. navigate, showNativeMFA and many click branches read it.
   */
  lateinit var sessionController: SessionController

  /**
   * Read by the toast calls in every result handler, so none of those handlers may fire before
   * onViewCreated has run.
   */
  lateinit var mContext: Context

  private lateinit var optionsRecyclerView: RecyclerView
  private lateinit var viewModel: DeveloperScreenViewModel
  private lateinit var adapter: DeveloperOptionAdapter

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflated without attaching, because the fragment manager adds the returned view to the
    // container itself.
    val view: View = inflater.inflate(R.layout.kpca_developer_fragment, container, false)

    optionsRecyclerView = view.findViewById(R.id.kpca_developer_options_recycler_view)
    optionsRecyclerView.layoutManager = LinearLayoutManager(context)
    // The view model has to exist before setUpRecycler, which reads its option list.
    viewModel = ViewModelProvider(this).get(DeveloperScreenViewModel::class.java)

    setUpRecycler()

    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // ViewModelProvider keeps one instance per owner, so this returns the view model already
    // created in onCreateView rather than a new one.
    viewModel = ViewModelProvider(this).get(DeveloperScreenViewModel::class.java)
    // These are assigned after the list is built but before any row can be tapped, which is when
    // onClick first reads them.
    sessionController = DaggerWrapper.getComponent(requireContext()).getSessionController()

    mContext = requireContext()
  }

  // The developer screen lives in its own activity, which is closed together with this fragment.
  override fun onDestroy() {
    super.onDestroy()
    // The ?. call skips finishing when no activity is attached.
    activity?.finish()
  }

  private fun setUpRecycler() {
    // The adapter keeps the list returned here and binds rows from it by position.
    adapter = DeveloperOptionAdapter(viewModel.getOptionsList())
    optionsRecyclerView.adapter = adapter
  }

  /**
   * Adds the given fragment over the list in developer_options_container, but only once the
   * session controller reports it is initialized; otherwise nothing happens.
   */
  private fun navigate(fragment: Fragment) {
    // A new scope on the main dispatcher, independent of the fragment's lifecycle.
    val mainFragmentScope = CoroutineScope(Dispatchers.Main)
    mainFragmentScope.launch {
      if (sessionController.isInitialized()) {
        sessionController.startActivity()
        // commitNow applies the transaction synchronously, so the fragment is attached before the
        // coroutine finishes.
        requireActivity().supportFragmentManager
          .beginTransaction()
          .add(R.id.developer_options_container, fragment)
          .commitNow()
      }
    }
  }

  /**
   * Used by REFRESH_AUTH. Both outcomes are only logged, so refresh results appear in the log and
   * nowhere on screen.
   */
  private val refreshHandler = object : OAuthRefreshHandler {
    override fun onSuccessfullReauthentication(session: OAuthSession) {
      Log.d(TAG, "Session returned from refresh")
    }

    override fun onFailedReauthentication(authError: AuthError) {
      Log.d(TAG, "Error returned from refresh: ${authError.description}")
    }
  }

  /**
   * Opens the front door sign-in with a fixed configuration. Success shows a toast and hides the
   * progress bar. Failure also opens the error dialog, while cancellation only shows a toast and
   * logs.
   */
  private fun showOAuthFrontDoor() {
    val config = FrontDoorConfig(
      null,
      R.drawable.kpca_ic_illustration_signin,
      "Family and doctor",
      R.color.kpca_white,
      true,
      "OAuth Sample",
      null,
      null,
      false,
      object : OAuthSessionHandler {
        override fun success(session: OAuthSession) {
          Toast.makeText(mContext, "Authenticate Success", Toast.LENGTH_SHORT).show()
          Log.d(TAG, "Authenticate Success")
          ProgressHandler.hideProgressBar()
        }

        override fun failure(authError: AuthError) {
          Toast.makeText(mContext, "Error: ${authError.title}", Toast.LENGTH_SHORT).show()
          Log.d(TAG, "Error: ${authError.title}")

          SessionController.showErrorDialog(authError)
        }

        override fun canceled() {
          Toast.makeText(mContext, "Cancelled", Toast.LENGTH_SHORT).show()
          Log.d(TAG, "Cancelled")
        }
      },
      70
    )
    // Goes through the companion-level SessionController, not the injected instance held in
    // sessionController.
    SessionController.showFrontDoorWithClearStack(config)
  }

  /**
   * Runs the change-password flow, or the temporary-password flow for a fixed user name when
   * isTempPassword is true. For example, the TEMPORARY_PASSWORD row passes true and reaches
   * showTemporaryPassword. Both paths share one result handler.
   */
  internal fun showChangePassword(isTempPassword: Boolean) {
    val clientInfo = ClientInfo(
      appName = "YOUR_CLIENT_ID",
      appVersion = "BuildConfig.VERSION_NAME",
      apiKey = "YOUR_API_KEY",
    )

    val changePassword = ChangePassword(
      requireContext(),
      clientInfo,
      "accessToken",
      ChangePasswordEnv(
        "https://api.sample-health.example:2050/foundation-services/v1/profile?envlbl=HINT1",
        "HINT1"
      )
    )
    changePassword.let { cp ->
      val handler = object : ChangePasswordHandler {
        override fun onSuccess() {
          Toast.makeText(mContext, "Authenticate Success", Toast.LENGTH_SHORT).show()
          Log.d(TAG, "Authenticate Success")
          ProgressHandler.hideProgressBar()
        }

        override fun onFailure(authError: AuthError?) {
          Toast.makeText(mContext, "Error: ${authError?.title}", Toast.LENGTH_SHORT).show()
          Log.d(TAG, "Error: ${authError?.title}")

          // A null error still gets the toast, whose text then ends in "null", but no error dialog
          // is opened.
          authError?.let {
            SessionController.showErrorDialog(authError)
          }
        }

        override fun onCanceled() {
          Toast.makeText(mContext, "Cancelled", Toast.LENGTH_SHORT).show()
          Log.d(TAG, "Cancelled")
        }
      }

      if (isTempPassword) {
        cp.showTemporaryPassword("sampleuser01", handler)
      } else {
        cp.showChangePassword(handler)
      }
    }
  }

  /**
   * Follows the same pattern as showChangePassword, for the user ID update, with one fixed
   * environment and "Test" as the last constructor argument.
   */
  private fun showUpdateUserId() {
    val clientInfo = ClientInfo(
      appName = "YOUR_CLIENT_ID",
      appVersion = "BuildConfig.VERSION_NAME",
      apiKey = "YOUR_API_KEY",
    )

    val updateUserIdController = UpdateUserIdController(
      requireContext(),
      clientInfo,
      "accessToken",
      UpdateUserIdEnv(
        "https://api.sample-health.example:2050/foundation-services/v1/profile?envlbl=HINT1",
        "HINT1"
      ),
      "Test")

    updateUserIdController.let { uc ->
      val handler = object : UpdateUserIdHandler{
        override fun onSuccess() {
          Toast.makeText(mContext, "Authenticate Success", Toast.LENGTH_SHORT).show()
          Log.d(TAG, "Authenticate Success")
          ProgressHandler.hideProgressBar()
        }

        override fun onFailure(authError: AuthError?) {
          Toast.makeText(mContext, "Error: ${authError?.title}", Toast.LENGTH_SHORT).show()
          Log.d(TAG, "Error: ${authError?.title}")
          authError?.let {
            SessionController.showErrorDialog(authError)
          }
        }

        override fun onCanceled() {
          Toast.makeText(mContext, "Cancelled", Toast.LENGTH_SHORT).show()
          Log.d(TAG, "Cancelled")
        }

      }
      // Results arrive through the handler above. Its success branch is the only one that hides
      // the progress bar.
      uc.showUpdateUserID(handler)
    }
  }

  /**
   * Opens one of two native MFA screens with sample targets and pushes it onto the back stack
   * through the controller's fragment helper. The handler only logs, so accepted or failed codes
   * change nothing else here.
   */
  private fun showNativeMFA(option: OptionName) {
    Log.d(TAG, "${option.name}")
    val handler = object : MfaFlowHandler {

      override suspend fun onCodeAccepted() {
        Log.d(TAG, "MfaFlowHandler:onCodeAccepted")
      }

      override suspend fun onOtpFailure(error: AuthError) {
        Log.d(TAG, "MfaFlowHandler:onOtpFailure")
      }
    }
    // Only the two NATIVE_MFA options do anything. Any other option falls into the empty branch.
    when (option) {
      OptionName.NATIVE_MFA_2_OPTIONS -> {
        // Two targets, one EMAIL and one SMS, so the selection screen has a choice to offer.
        var mfaConfigs = listOf(MFAConfig("pe****@sample-health.example", MFAConfig.MFAType.EMAIL,"idvalueemail"),MFAConfig("********85", MFAConfig.MFAType.SMS, "idvaluetext"))
        val fragment = NativeMFASelectionFragment.newInstance(mfaConfigs, handler, "flowID")
        sessionController.fragmentHelper.showAndAddToBackStackFragment(fragment)
      }
      OptionName.NATIVE_MFA_1_OPTION -> {
        // With a single target the selection step is skipped, and the passcode confirmation screen
        // opens directly for an EMAIL target.
        val fragment = NativeMFAPasscodeConfirmationFragment.newInstance(handler, "555-010-0100", "<targetid>", MFAConfig.MFAType.EMAIL, "flowid")
        sessionController.fragmentHelper.showAndAddToBackStackFragment(fragment)
      }
      else -> {}
    }
  }

  /**
   * Being an inner class, it reaches the fragment's view model, session controller and helpers.
   * Each holder is its own click listener and acts on the option it was last bound to.
   */
  inner class DeveloperOptionViewHolder(view: View) :
    RecyclerView.ViewHolder(view), View.OnClickListener {

    private val titleTextView: TextView = itemView.findViewById(R.id.developer_option_title)
    private val chevron: ImageView = itemView.findViewById(R.id.developer_option_chevron)

    private lateinit var option: DeveloperOption

    /**
     * White is only the starting background; bind sets it again for both headers and non-headers.
     */
    init {
      itemView.setOnClickListener(this)
      itemView.setBackgroundColor(Color.WHITE)
    }


    /**
     * Rows are recycled, so each header branch resets every style the other branch sets. header is
     * a nullable Boolean: when it is null, neither branch runs and the row keeps the styling from
     * its previous binding.
     */
    fun bind(option: DeveloperOption) {
      this.option = option

      if (option.header == true) {
        itemView.setBackgroundColor(Color.LTGRAY)
        titleTextView.setPadding(8, 0, 0, 0)
        titleTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        titleTextView.typeface = Typeface.DEFAULT_BOLD
        chevron.visibility = View.INVISIBLE
      } else if (option.header == false) {
        itemView.setBackgroundColor(Color.WHITE)
        titleTextView.setPadding(8, 0, 0, 0)
        titleTextView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        titleTextView.typeface = Typeface.DEFAULT
        chevron.visibility = View.VISIBLE
      }

      // Secret question options are shown struck through.
      when (this.option.type) {
        OptionName.SECRET_QUESTIONS, OptionName.SECRET_QUESTIONS_CONFIRM -> {
          // The strike-through flag is added to the existing paint flags.
          titleTextView.paintFlags = titleTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        OptionName.SECRET_QUESTIONS_LIST -> {
          titleTextView.paintFlags = titleTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        else -> {
          // Clears the strike-through flag, so a recycled row does not keep the strike-through of a
          // secret question option.
          titleTextView.paintFlags = titleTextView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
      }
      // For ERROR_CODES rows the title is a lookup key. The row shows the code of the matching
      // error, or no text when getError returns null.
      if (this.option.type == OptionName.ERROR_CODES) {
        titleTextView.text = viewModel.getError(option.title, context)?.code
      } else {
        titleTextView.text = this.option.title
      }
    }

    /**
     * Dispatches on the bound option's type; any type not listed falls into the empty else branch.
     */
    override fun onClick(v: View) {
      Log.d(TAG, "${option.type}")
      when (option.type) {
        OptionName.AUTHENTICATE_WITH_OAUTH_FRONT_DOOR -> {
          showOAuthFrontDoor()
        }
        // Posts to the main looper, so the front door opens 5000 ms, that is five seconds, after
        // the tap.
        OptionName.AUTHENTICATE_WITH_OAUTH_FRONT_DOOR_DELAY -> {
          val handler = Handler(Looper.getMainLooper())
          handler.postDelayed({
            showOAuthFrontDoor()
          }, 5000)
        }
        // Each authenticate tap builds a new handler object that holds this fragment.
        OptionName.AUTHENTICATE_WITH_OAUTH -> SessionController.authenticate(
          DeveloperOptionOAuthHandler(this@DeveloperScreenFragment))
        OptionName.AUTHENTICATE_WITH_OAUTH_WITH_BIOMETRICS -> {
          SessionController.authenticateWithBiometrics(DeveloperOptionBiometricsAuthHandler(this@DeveloperScreenFragment))
        }
        OptionName.CHANGE_PASSWORD -> {
          showChangePassword(false)
        }
        OptionName.TEMPORARY_PASSWORD -> {
          showChangePassword(true)
        }
        OptionName.UPDATE_USER_ID -> {
          showUpdateUserId()
        }
        // Checked here and again inside navigate, which also calls startActivity before adding the
        // registration fragment.
        OptionName.REGISTER -> {
          if (sessionController.isInitialized()) {
            navigate(SelfRegisterFragment.newInstance(sessionController.mEnvironmentConfig, sessionController.mClientInfo))
          }
        }
        OptionName.EMAIL_MISMATCH -> {
          // Each interrupt starts in its own new main-dispatcher scope, independent of the
          // fragment's lifecycle.
          CoroutineScope(Dispatchers.Main).launch {
            showEmailMismatchInterrupt(this@DeveloperScreenFragment)
          }
        }
        OptionName.EMAIL_NEW -> {
          CoroutineScope(Dispatchers.Main).launch {
            showUpdateEmailInterrupt(this@DeveloperScreenFragment)
          }
        }
        OptionName.EMAIL_CONFIRM -> {
          CoroutineScope(Dispatchers.Main).launch {
            showConfirmEmailInterrupt(this@DeveloperScreenFragment)
          }
        }
        OptionName.VERIFY_EMAIL -> {
          CoroutineScope(Dispatchers.Main).launch {
            this@DeveloperScreenFragment.showStayInTouchInterrupt()
          }
        }
        OptionName.TNCVIEW -> {
          sessionController.showTermsAndConditionsWebView()
        }
        OptionName.PRIVACY -> {
          sessionController.showPrivacyPolicyWebView(sessionController.mContext)
        }
        OptionName.ERROR_CODES -> {
          // Uses the same lookup as bind, so a title with no matching error opens no dialog. The
          // dialog is shown through the fragment manager of SessionController.activity.
          viewModel.getError(option.title, context)?.let { error ->
            AuthErrorDialog.newInstance(error, error.user?.disabledReasonCode).show(SessionController.activity.supportFragmentManager, "AuthErrorDialog")
          }
        }
        // Not caught here, so the exception escapes the click callback on the main thread.
        OptionName.CRASH_FORCE -> {
          throw MDKDeveloperRequest()
        }
        OptionName.REMEMBER_ME -> {
          sessionController.rememberMe("username to autofill")
        }
        OptionName.FIRST_TIME_SIGNIN -> {
          DaggerWrapper.getComponent(requireContext()).getPreferenceController().setIsFirstTimeSignin(true)
        }
        // The environment list comes from the raw resource kpca_kpenvironments.
        OptionName.ENV_PICKER -> {
          sessionController.showEnvPickerScreen(R.raw.kpca_kpenvironments)
        }
        OptionName.REFRESH_AUTH -> {
          sessionController.refreshAuthentication(refreshHandler)
        }
        OptionName.UPDATE_ALERT -> {
          updateAlert()
        }
        OptionName.HIDE_ALERT -> {
          sessionController.updateFrontDoorAlertBanners(false, null)
        }
        OptionName.SHOW_HIDDEN_ALERT -> {
          sessionController.updateFrontDoorAlertBanners(true, null)
        }
        OptionName.CLEAR_ALL_COOKIES -> {
          // CookieManager removes cookies asynchronously, and the empty callback ignores the
          // Boolean result it receives.
          CookieManager.getInstance().removeAllCookies { }
        }
        // The two native sign-in branches differ only in the value set on
        // userIntendsToEnrollInBiometrics. After setting it, each calls showNativeSignIn on the
        // controller taken from the dependency graph.
        OptionName.NATIVE_SIGN_IN -> {
          sessionController.userIntendsToEnrollInBiometrics = false
          DaggerWrapper.getComponent(requireContext()).getSessionController().showNativeSignIn()
        }
        OptionName.NATIVE_SIGN_IN_BIOMETRICS -> {
          sessionController.userIntendsToEnrollInBiometrics = true
          DaggerWrapper.getComponent(requireContext()).getSessionController().showNativeSignIn()
        }
        OptionName.TNCINTERRUPT -> {
          CoroutineScope(Dispatchers.Main).launch {
            this@DeveloperScreenFragment.showTncInterrupt()
          }
        }
        OptionName.UNKNOWN_INTERRUPT -> {
          CoroutineScope(Dispatchers.Main).launch {
            showUnknownInterrupt(this@DeveloperScreenFragment)
          }
        }
        OptionName.NATIVE_MFA_1_OPTION -> {
          showNativeMFA(option.type)
        }
        OptionName.NATIVE_MFA_2_OPTIONS -> {
          showNativeMFA(option.type)
        }
        // Shows two banners at once. Only the first sets a background color; the second keeps the
        // Alert default.
        OptionName.MULTIPLE_ALERT_BANNERS -> {
          SessionController.updateFrontDoorAlertBanners(true, listOf(
            Alert(
              message = LocalizableString(
                englishString = "Here is the first message.",
                spanishString = "Aquí está el primer mensaje."
              ), title = LocalizableString(
                englishString = "Alert 1",
                spanishString = "Alerta 1"
              ), backgroundColorRes = androidx.biometric.R.color.biometric_error_color
            ),
            Alert(
              message = LocalizableString(
                englishString = "Here is the second message.",
                spanishString = "Aquí está el segundo mensaje."
              ), title = LocalizableString(
                englishString = "Alert 2",
                spanishString = "Alerta 2"
              )
            )
          ))
        }
        OptionName.FORGOT_USER_ID -> {
          DaggerWrapper.getComponent(requireContext()).getSessionController().showForgotUserID()
        }
        OptionName.RESET_REMEMBER_ME -> {
          DaggerWrapper.getComponent(requireContext()).getSessionController().resetRememberMe()
        }
        OptionName.DEACTIVATE_ACCOUNT_DISCLAIMER -> {
          DaggerWrapper.getComponent(requireContext()).getSessionController().showDeactivateAccount()
        }
        else -> {
        }
      }
    }

    /**
     * Replaces the banners with one alert that carries a URL and the biometric error color.
     * HIDE_ALERT and SHOW_HIDDEN_ALERT pass null instead of a list and differ only in the Boolean.
     */
    private fun updateAlert() {
      sessionController.updateFrontDoorAlertBanners(true, listOf(
      Alert(
        message = LocalizableString(
          englishString = "I'm the new alert",
          spanishString = "Soy la nueva alerta"
        ), url = URL("https://www.google.com"), backgroundColorRes = androidx.biometric.R.color.biometric_error_color)
    ))
    }
  }

  /**
   * Binds options by position, and the item count is the list size, so an empty list gives an
   * empty screen.
   */
  private inner class DeveloperOptionAdapter(var options: List<DeveloperOption>) :
    RecyclerView.Adapter<DeveloperOptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeveloperOptionViewHolder {
      // Inflated with the fragment's layoutInflater and not attached, because RecyclerView adds
      // the row view itself.
      val view =
        layoutInflater.inflate(R.layout.kpca_developer_options_item, parent, false)
      return DeveloperOptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeveloperOptionViewHolder, position: Int) {
      val option = options[position]
      holder.bind(option)
    }

    override fun getItemCount(): Int {
      return options.size
    }
  }

  // An empty bundle is saved so that no fragment state is restored.
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(Bundle())
  }

  /**
   * Builds the fragment without an arguments bundle; nothing is passed in.
   */
  companion object {
    fun newInstance(): DeveloperScreenFragment {
      return DeveloperScreenFragment()
    }
  }
}
