/*
 * Collects a last name, date of birth, region and medical record number, and asks
 * ForgotUserIDViewModel to look up the matching user ID. The result comes back as a dialog.
 * newInstance packs the environment and client info into the arguments, and onCreateView reads
 * them back. onViewCreated then fetches dependencies from the DaggerWrapper component, hands the
 * config to the view model and observes its result into updateViews before wiring the fields,
 * buttons and dialogs. Every field is validated only for emptiness, and any empty field shows its
 * error container. The date picker and region list write into read-only-style text fields, and
 * tryGetForgottenUserId turns those fields into request values.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import org.kp.analytics.core.KPAnalytics
import org.kp.analytics.util.KPAnalyticsError
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.databinding.KpcaForgotUsernameFragmentBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.extension.hideKeyboard
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.ForgotUserIdResponse
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.UserRegions
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.model.error.BusinessErrorCode
import org.kp.mdk.kpconsumerauth.ui.widget.KpCustomDialogFactory
import org.kp.mdk.kpconsumerauth.ui.widget.KpCustomDialogFactoryConfiguration
import org.kp.mdk.kpconsumerauth.util.AccessibilityUtil
import org.kp.mdk.kpconsumerauth.util.FragmentHelper
import org.kp.mdk.kpconsumerauth.util.NetworkUtils
import org.kp.mdk.log.KaiserDeviceLog

/**
 * The many lateinit view and dialog fields are assigned in onViewCreated's setup calls, so they
 * must not be touched before that or after the view is rebuilt without it.
 */
class ForgotUserIDFragment : Fragment() {
    private val TAG = "ForgotUserID"

    /**
     * Nulled in onDestroy, so each binding?.x lookup quietly skips work once the fragment is gone.
     */
    internal var binding: KpcaForgotUsernameFragmentBinding? = null
    internal lateinit var sessionController: SessionController

    internal lateinit var mContext: Context
    internal lateinit var networkUtils: NetworkUtils
    internal var deviceLog: KaiserDeviceLog? = null

    private lateinit var environment: EnvironmentConfig
    private lateinit var clientInfo: ClientInfo
    lateinit var retrieveUserIDButton: Button
    lateinit var lastNameEditText: EditText
    lateinit var dateOfBirthEditText: EditText
    lateinit var regionEditText: EditText
    lateinit var medicalRecordNumberEditText: EditText
    lateinit var lastNameErrorContainer: LinearLayout
    lateinit var dobErrorContainer: LinearLayout
    lateinit var regionErrorContainer: LinearLayout
    lateinit var mrnErrorContainer: LinearLayout
    lateinit var lastNameErrorText: TextView
    private lateinit var dobErrorText: TextView
    private lateinit var regionErrorText: TextView
    private lateinit var mrnErrorText: TextView
    /**
     * Holds the region string array loaded in createRegionDialog; tryGetForgottenUserId sends an
     * empty region code while this is null or empty.
     */
    private var regions: Array<String>? = null

    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    /**
     * Starts as the current time but is never shown or sent before birthDateChosen is true,
     * because the date field stays empty until then and checkAllFields blocks the lookup.
     */
    internal var birthDate: Date = Date()
    /**
     * Set by dateSetListener on the first pick and never cleared afterwards; the dismiss listener
     * uses it to tell a real pick from a cancel.
     */
    private var birthDateChosen = false
    internal lateinit var viewModel: ForgotUserIDViewModel
    /**
     * Created in createRegionDialog, which runs before any lookup is possible, so
     * tryGetForgottenUserId only returns early if that setup was skipped.
     */
    internal var userRegions: UserRegions? = null
    private lateinit var contextThemeWrapper: ContextThemeWrapper
    lateinit var regionDialog: AlertDialog
    lateinit var dobDialog: DatePickerDialog
    /**
     * Notified with the found user ID when the success dialog's sign-in button is pressed; if no
     * listener was set, that notification is skipped.
     */
    internal var callback: OnUserIDFoundListener? = null
    lateinit var fixErrorsAlertDialog: AlertDialog
    lateinit var successAlertDialog: AlertDialog
    lateinit var failureAlertDialog: AlertDialog

    private lateinit var fragmentHelper: FragmentHelper

    companion object {
        private const val environmentKey = "environment"
        private const val clientInfoKey = "clientInfoKey"
        private const val delayForTalkback = 1500L
        /**
         * Factory that must be used to create the fragment, since onCreateView only restores
         * environment and clientInfo from these argument keys and onViewCreated reads both
         * unconditionally.
         */
        fun newInstance(environment: EnvironmentConfig, clientInfo: ClientInfo): ForgotUserIDFragment {
            val fragment = ForgotUserIDFragment()
            val args = Bundle()
            args.putSerializable(environmentKey, environment)
            // The eighth property of the client info is cleared before it goes into the bundle
            args.putSerializable(
                clientInfoKey,
                clientInfo.copy(
                    clientInfo.component1(),
                    clientInfo.component2(),
                    clientInfo.component3(),
                    clientInfo.component4(),
                    clientInfo.component5(),
                    clientInfo.component6(),
                    clientInfo.component7(),
                    null
                )
            )
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Restores the two serialized arguments before inflating; a missing or wrongly typed entry
     * leaves the lateinit field unset, and onViewCreated then fails when it passes it to the view
     * model.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // From API 33 the typed getSerializable overload is used; older versions fall back to
            // the deprecated untyped call with a safe cast.
            val environmentConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(environmentKey, EnvironmentConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(environmentKey) as? EnvironmentConfig
            }
            if (environmentConfig != null) {
                environment = environmentConfig
            }
        }

        arguments?.let {
            val clientConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(clientInfoKey, ClientInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(clientInfoKey) as? ClientInfo
            }
            if (clientConfig != null) {
                clientInfo = clientConfig
            }
        }

        binding = KpcaForgotUsernameFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The order here matters: contextThemeWrapper must exist before setupDialogs builds the
     * picker, and setupTextFields must bind regionEditText before setupDialogs reads it in
     * createRegionDialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { mContext = it }
        sessionController =
            DaggerWrapper.getComponent(requireContext()).getSessionController()
        networkUtils = DaggerWrapper.getComponent(requireContext()).getNetworkUtils()
        deviceLog = DaggerWrapper.getComponent(requireContext()).getKaiserDeviceLog()
        fragmentHelper = DaggerWrapper.getComponent(requireContext()).getFragmentHelper()
        contextThemeWrapper =
            ContextThemeWrapper(activity, R.style.kpca_ResultDialog)
        viewModel = ViewModelProvider(this@ForgotUserIDFragment).get(ForgotUserIDViewModel::class.java)
        viewModel.environmentConfig = environment
        viewModel.clientInfo = clientInfo
        // Each value posted by the view model goes through updateViews, and only while the view
        // lifecycle is active.
        viewModel.forgotUserIdResult.observe(viewLifecycleOwner, { result -> updateViews(result) })
        setupTextFields()
        setupButtons()
        setupDialogs()
    }

    /**
     * Chooses one of two Enter-key schemes each time the fragment starts, depending on whether
     * accessibility services are on.
     */
    override fun onStart() {
        super.onStart()
        if (AccessibilityUtil.isAccessibilityEnabled(requireContext())) {
            // In touch mode requestFocus only succeeds on views focusable in touch mode, so this
            // lets the Enter handler on the record number field move focus to the button.
            retrieveUserIDButton.isFocusableInTouchMode = true
            setErrorFocusingForAccessibility()
        } else {
            setKeyboardNavigationWhenAccessibilityOff()
        }
        deviceLog?.d(TAG, "Forgot User ID Started")
    }


    fun setOnUserIDFoundListener(callback: OnUserIDFoundListener) {
        this.callback = callback
    }

    /**
     * Drops the binding so the view-bound lambdas' binding?.x lookups return null after
     * destruction.
     */
    override fun onDestroy() {
        deviceLog?.d(TAG, "Forgot User ID Destroyed")
        binding = null
        super.onDestroy()
    }

    /**
     * Builds both dialogs once per view creation; the picker opens on today's date, and the year,
     * month and day fields serve only as its starting values.
     */
    private fun setupDialogs() {
        // Use the current date as the default date in the picker
        val dobCalendar = Calendar.getInstance()
        year = dobCalendar.get(Calendar.YEAR)
        month = dobCalendar.get(Calendar.MONTH)
        day = dobCalendar.get(Calendar.DAY_OF_MONTH)

        dobDialog = getDatePickerDialog(year, month, day)
        regionDialog = createRegionDialog()
    }

    private fun setupTextFields() {
        setupLastNameEditText()
        setupDateOfBirthEditText()
        setupRegionEditText()
        setupMRNEditText()
    }

    /**
     * Wires the app bar back arrow to the shared back logic and the retrieve button to validation,
     * lookup and analytics.
     */
    private fun setupButtons() {
        binding?.forgotUserIdAppbar?.apply {
            setNavigationOnClickListener {
                fragmentHelper.fragmentOnBackPressedLogic()
            }
        }

        binding?.retrieveUserIdButton?.let {
            retrieveUserIDButton = it
        }
        retrieveUserIDButton.setOnClickListener {
            hideKeyboard()
            // The progress bar is shown before validation; when validation fails,
            // createFixErrorsAlertDialog hides it again.
            ProgressHandler.showProgressBar(requireContext())
            if (checkAllFields()) {
                // Check for no network and then try to look up the user ID
                if (networkUtils.isNetworkAvailable()) {
                    // Clearing focus fires the focus-loss check of whichever of these two fields
                    // held focus, so its error state is current before the request.
                    lastNameEditText.clearFocus()
                    medicalRecordNumberEditText.clearFocus()
                    tryGetForgottenUserId()
                } else {
                    networkUtils.showNoNetworkDialog(requireContext())
                }
            } else {
                // Shows every empty field's error before the summary dialog, so moveToTopError can
                // later find the first visible one.
                checkAllErrors()
                createFixErrorsAlertDialog()
                fixErrorsAlertDialog.show()
            }
            // The analytics event is recorded on every tap, whether the lookup ran, the network
            // was missing or validation failed.
            context?.let {
                DaggerWrapper.getComponent(it).getKPAnalytics().recordEvent(
                    "Look up User ID"
                )
            }
        }
    }

    private fun setupLastNameEditText() {
        binding?.kpcaForgotUserIdLastNameEdittext?.let {
            lastNameEditText = it
        }
        binding?.kpcaForgotUserIdErrorLastNameContainer?.let {
            lastNameErrorContainer = it
        }
        binding?.kpcaForgotUserIdErrorLastNameText?.let {
            lastNameErrorText = it
        }

        // An empty last name shows its error only when the field loses focus, not while the user
        // is still editing it.
        lastNameEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                checkLastNameForError()
            }
        }
        lastNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Typing hides the error as soon as text exists; deleting back to empty does not show
            // it here, because the check only runs for non-empty text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isNotEmpty()) {
                        checkLastNameForError()
                    }
                }
            }
        })
    }

    private fun setupDateOfBirthEditText() {
        binding?.kpcaForgotUserIdDobEdittext?.let {
            dateOfBirthEditText = it
        }
        binding?.kpcaForgotUserIdErrorDobContainer?.let {
            dobErrorContainer = it
        }
        binding?.kpcaForgotUserIdErrorDobText?.let {
            dobErrorText = it
        }
        // Gaining focus opens the picker instead of a keyboard; displayDobPickerDialog clears
        // focus right away so the next tap can gain focus and open it again.
        dateOfBirthEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDobDialog()
            }
        }
        // The text is only set by the picker's dismiss listener, so this clears a visible date
        // error once a date is written.
        dateOfBirthEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isNotEmpty()) {
                        checkDobForError()
                    }
                }
            }
        })
    }

    /**
     * Guards against opening a second time while the picker is already on screen.
     */
    private fun showDobDialog() {
        if (!dobDialog.isShowing) {
            displayDobPickerDialog()
        }
    }

    /**
     * Picks today's date as the upper limit, so future birth dates cannot be selected.
     */
    private fun getDatePickerDialog(
        year: Int,
        month: Int,
        day: Int
    ): DatePickerDialog {
        // Falls back to the themed wrapper when the fragment has no context.
        val context = context ?: contextThemeWrapper
        val datePickerDialog = DatePickerDialog(
            context, R.style.kpca_ADA_Calendar_Holo_Light_Theme,
            dateSetListener, year, month, day
        )
        datePickerDialog.setTitle(getString(R.string.kpca_select_date))
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return datePickerDialog
    }

    /**
     * Focus is cleared and the keyboard hidden before the picker opens, so the soft keyboard does
     * not sit over the dialog.
     */
    private fun displayDobPickerDialog() {
        dateOfBirthEditText.clearFocus()
        hideKeyboard()
        // The listener is replaced on every display. Dismissal fires on cancel as well as on a
        // pick, so the field gets birthDate as it stands, and stays empty until a date is chosen.
        dobDialog.setOnDismissListener {
            if (!birthDateChosen) return@setOnDismissListener
            // For 5 March 1990 the field shows 03/05/1990, or 1990-03-05 when accessibility is on;
            // both come from the same birthDate.
            val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            var dateString = simpleDateFormat.format(birthDate)
            if (AccessibilityUtil.isAccessibilityEnabled(context)) {
                dateString = DateFormat.format("yyyy-MM-dd", birthDate).toString()
            }
            dateOfBirthEditText.setText(dateString)
            if (AccessibilityUtil.isAccessibilityEnabled(context)) {
                dateOfBirthEditText.clearFocus()
                dateOfBirthEditText.isFocusable = true
            }
        }
        dobDialog.show()
        // Set after show so the picker's child views cannot take focus, which keeps keyboard and
        // accessibility focus from stepping through its inner controls.
        dobDialog.datePicker.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS
    }

    private fun setupRegionEditText() {
        binding?.kpcaForgotUserIdRegionEdittext?.let {
            regionEditText = it
        }
        binding?.kpcaForgotUserIdErrorRegionContainer?.let {
            regionErrorContainer = it
        }
        binding?.kpcaForgotUserIdErrorRegionText?.let {
            regionErrorText = it
        }
        // Like the date field, focusing this field opens a chooser instead of accepting typed
        // text.
        regionEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showRegionDialog()
            }
        }
        // Text only arrives from the region list's positive listener, so a selection clears any
        // visible region error.
        regionEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isNotEmpty()) {
                        checkRegionForError()
                    }
                }
            }
        })
    }

    /**
     * Calendar months are zero-based, so March arrives as 2 and is stored as March; the time of
     * day stays the current one because only the date fields are set.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, month: Int, day: Int ->
        val calendar: Calendar = GregorianCalendar.getInstance()
        calendar.set(year, month, day)
        birthDate = calendar.time
        birthDateChosen = true
    }

    private fun showRegionDialog() {
        if (!regionDialog.isShowing) {
            displayRegionDialog()
        }
    }

    /**
     * Builds a list dialog from the region resource array through UserRegions.getRegionNames; when
     * the field already holds a region, it tries to preselect that entry.
     */
    private fun createRegionDialog(): AlertDialog {
        // custom region dialog
        val builder = KpCustomDialogFactoryConfiguration()
        builder.context = context
        // Also stores the UserRegions instance in the field that tryGetForgottenUserId later uses
        // to map the chosen name to a region code.
        userRegions = UserRegions()
        val regionArray = resources.getStringArray(R.array.kpca_regions)
        regions = regionArray
        builder.content = userRegions?.getRegionNames(regionArray)
        builder.title = resources.getString(R.string.kpca_forgot_user_id_select_a_region)
        builder.numberOfButtons = 0
        builder.finishWhenSelectionMade = true
        // The selected item is cast to String, so the list content must be strings or this throws
        // when an entry is chosen.
        builder.positiveListener = DialogInterface.OnClickListener { _, _ ->
            builder.dismissDialog()
            regionEditText.setText(builder.selectedItem as String)
            hideKeyboard()
            regionEditText.clearFocus()
        }

        builder.dialogType = KpCustomDialogFactoryConfiguration.DialogType.List
        // At first setup the field is normally empty, so loadedValue stays null and the selection
        // code below is skipped.
        if (regionEditText.text != null && !regionEditText.text.isBlank()) {
            builder.loadedValue = regionEditText.text.toString()
        }

        val dialog = KpCustomDialogFactory.createDialog(builder) as AlertDialog
        // Not cancelable, so the default back and outside-touch dismissal is off;
        // displayRegionDialog's key listener handles the back key instead.
        dialog.setCancelable(false)

        dialog.listView.isScrollbarFadingEnabled = false

        // The first entry equal to the loaded value gives the index; with no match, position stays
        // 0 and the list selects its first row.
        var position = 0
        if (builder.loadedValue != null) {
            val valuesList = builder.content?.toTypedArray()
            valuesList?.let {
                for (i in it.indices) {
                    if (it[i] == builder.loadedValue) {
                        position = i
                        break
                    }
                }
            }
            if (builder.contentView != null) {
                (builder.contentView as ListView).setSelection(position)
            }
        }
        return dialog
    }

    /**
     * The key listener below is set again on every call, replacing the previous one.
     */
    private fun displayRegionDialog() {
        if (!regionDialog.isShowing) {
            regionEditText.clearFocus()
            hideKeyboard()
            regionDialog.show()
        }
        // The back key dismisses the dialog and re-checks the region; arrow and enter keys are left
        // to the list. Returning false lets the event continue to other handlers.
        regionDialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                regionEditText.clearFocus()
                regionDialog.dismiss()
                // Runs after dismissal so that backing out without a choice shows the region
                // error.
                checkRegionForError()
            }
            false
        }
    }

    /**
     * Same focus-loss and typing rules as the last name field, plus a custom spoken description
     * for accessibility services.
     */
    private fun setupMRNEditText() {
        binding?.kpcaForgotUserIdMrnEdittext?.let {
            medicalRecordNumberEditText = it
        }
        binding?.kpcaForgotUserIdErrorMrnContainer?.let {
            mrnErrorContainer = it
        }
        binding?.kpcaForgotUserIdErrorMrnText?.let {
            mrnErrorText = it
        }

        medicalRecordNumberEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                checkMrnForError()
            }
        }
        medicalRecordNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isNotEmpty()) {
                        checkMrnForError()
                    }
                }
            }
        })

        // Only the content description is replaced; every other node property comes from the
        // default delegate.
        medicalRecordNumberEditText.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.contentDescription =
                    resources.getString(R.string.kpca_forgot_user_id_text_edit_medical_record_number_accessibility)
            }
        }
    }

    /**
     * Builds the four request values from the fields and birthDate and passes them to the view
     * model; the result arrives later through the observed forgotUserIdResult.
     */
    private fun tryGetForgottenUserId() {
        val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        // The date is always sent as MM/dd/yyyy in Latin digits, whatever format the field displays.
        val dateString: String = simpleDateFormat.format(birthDate)
        val mrnText = medicalRecordNumberEditText.text.toString()
        val userRegions = userRegions ?: return
        // Stays empty when the region array is missing or empty; otherwise UserRegions converts
        // the displayed region name to the code sent in the request.
        var regionInCaps = ""
        regions?.let {
            if (it.isNotEmpty()) {
                regionInCaps = userRegions.getSelectedRegionCode(it, regionEditText.text.toString())
            }
        }
        val lastNameText = lastNameEditText.text.toString()
        // The view model takes the arguments as date, record number, region code, then last name,
        // which differs from the order of the fields on screen.
        viewModel.getForgottenUserId(dateString, mrnText, regionInCaps, lastNameText)
    }

    /**
     * A null result is ignored and the progress bar stays up; any other result hides it and shows
     * either a success or a failure dialog.
     */
    internal fun updateViews(forgotUserIDAPIResponse: Result<ForgotUserIdResponse, AuthError>?) {
        forgotUserIDAPIResponse?.let {
            ProgressHandler.hideProgressBar()
            // A successful response without a userid shows no dialog at all, leaving only the
            // hidden progress bar.
            it.map { onSuccess ->
                onSuccess.userid?.let { userid ->
                    successAlertDialog =
                        AlertDialog.Builder(contextThemeWrapper)
                            .setTitle(R.string.kpca_dialog_user_id_retrieved_title)
                            .setMessage(R.string.kpca_dialog_user_id_retrieved_body)
                            .setCancelable(false)
                            .setPositiveButton(R.string.kpca_sign_in) { _, _ ->
                                callback?.onUserFound(userid)
                                // Stores the ID as the autofill hint before navigating back, so
                                // the previous screen can pre-fill the username.
                                sessionController.autoFillUsernameHint = userid
                                fragmentHelper.fragmentOnBackPressedLogic()
                            }.create()
                    successAlertDialog.show()
                }
            }.mapFailure { onFailure ->
                val builder =  AlertDialog.Builder(
                    ContextThemeWrapper(
                        context,
                        R.style.kpca_ResultDialog
                    ))
                    .setTitle(onFailure.title)
                    .setMessage(onFailure.description)
                    .setCancelable(false)
                    .setPositiveButton(context?.getString(R.string.kpca_dismiss_button)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                // The failure code is mapped to a business error; only ACCOUNT_LOCKED gets the
                // extra call button added through AuthErrorDialog.
                val errorType = BusinessErrorCode.getEnum(onFailure.code)
                if (errorType == BusinessErrorCode.ACCOUNT_LOCKED) {
                    AuthErrorDialog.addCallButton(builder, requireContext(), AuthErrorDialog.ButtonPosition.POSITIVE, false)
                }
                failureAlertDialog = builder.create()
                failureAlertDialog.show()
                // Every failure that reaches this dialog is also recorded as an analytics error
                // with the same code, title and description.
                DaggerWrapper.getComponent(requireContext()).getKPAnalytics().recordError(
                    KPAnalyticsError(onFailure.code, onFailure.title, onFailure.description))
            }
        }
    }

    /**
     * Only emptiness is checked, so a field holding only spaces passes; all four fields must be
     * non-empty.
     */
    internal fun checkAllFields(): Boolean {
        return !lastNameEditText.text.isNullOrEmpty() &&
                !dateOfBirthEditText.text.isNullOrEmpty() &&
                !regionEditText.text.isNullOrEmpty() &&
                !medicalRecordNumberEditText.text.isNullOrEmpty()
    }

    /**
     * Dismissing the dialog moves focus to the first field that has an error, after a
     * delayForTalkback wait of 1500 ms when accessibility is on.
     */
    private fun createFixErrorsAlertDialog() {
        ProgressHandler.hideProgressBar()
        val authErrorDialog = AuthDialog(
            requireContext(),
            requireContext().getString(R.string.kpca_error_invalid_entry),
            requireContext().getString(R.string.kpca_error_exists_msg)
        )
        fixErrorsAlertDialog = authErrorDialog.buildDialog(
            requireContext().getString(R.string.kpca_dismiss_button)
        ) {
            if (AccessibilityUtil.isAccessibilityEnabled(requireContext())) {
                Handler(Looper.getMainLooper()).postDelayed({
                        moveToTopError()
                    }, delayForTalkback)
            } else {
                moveToTopError()
            }
        }.create()
    }
    /**
     * Runs all four checks with no early exit, so every empty field shows its own error at once.
     */
    private fun checkAllErrors() {
        checkLastNameForError()
        checkDobForError()
        checkRegionForError()
        checkMrnForError()
    }

    /**
     * Expects the error container to hold an icon view at child 0 and a TextView at child 1; it
     * joins their description and text with a newline and ties the label to the field.
     */
    internal fun setErrorAccessibilityLabel(
        errorContainer: LinearLayout,
        editText: EditText
    ) {
        val errorIcon = errorContainer.getChildAt(0).contentDescription.toString()
        val errorMessage  =(errorContainer.getChildAt(1) as TextView).text.toString()
        errorContainer.contentDescription = "$errorIcon\n$errorMessage"
        errorContainer.labelFor = editText.id
    }

    /**
     * Each of the four check methods follows this pattern: an empty field shows its container and
     * refreshes its spoken label, and a non-empty field hides it.
     */
    internal fun checkLastNameForError() {
        if (lastNameEditText.text.isNullOrEmpty()) {
            lastNameErrorContainer.visibility = View.VISIBLE
            setErrorAccessibilityLabel(lastNameErrorContainer, lastNameEditText)
        } else {
            lastNameErrorContainer.visibility = View.GONE
        }
    }

    internal fun checkDobForError() {
        if (dateOfBirthEditText.text.isNullOrEmpty()) {
            dobErrorContainer.visibility = View.VISIBLE
            setErrorAccessibilityLabel(dobErrorContainer, dateOfBirthEditText)
        } else {
            dobErrorContainer.visibility = View.GONE
        }
    }

    internal fun checkRegionForError() {
        if (regionEditText.text.isNullOrEmpty()) {
            regionErrorContainer.visibility = View.VISIBLE
            setErrorAccessibilityLabel(regionErrorContainer, regionEditText)
        } else {
            regionErrorContainer.visibility = View.GONE
        }
    }

    internal fun checkMrnForError() {
        if (medicalRecordNumberEditText.text.isNullOrEmpty()) {
            mrnErrorContainer.visibility = View.VISIBLE
            setErrorAccessibilityLabel(mrnErrorContainer, medicalRecordNumberEditText)
        } else {
            mrnErrorContainer.visibility = View.GONE
        }
    }

    /**
     * Enter on key-down runs the field's check; Enter on key-up moves focus to the error container
     * if it is visible, or to the next control. Both are consumed so the default editor action
     * does not also run.
     */
    internal fun setErrorFocusingForAccessibility() {
        lastNameEditText.setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        checkLastNameForError()
                    } else {
                        // The key-up step reads the visibility the key-down check just set, so the
                        // two events must arrive in that order.
                        if (lastNameErrorContainer.visibility == View.VISIBLE) {
                            lastNameErrorContainer.requestFocus()
                            hideKeyboard()
                        } else {
                            dateOfBirthEditText.requestFocus()
                        }
                    }
                    true
                }
                else -> false
            }
        }

        // For the record number field the next control is the retrieve button, which onStart made
        // focusable in touch mode.
        medicalRecordNumberEditText.setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        checkMrnForError()
                    } else {
                        if (mrnErrorContainer.visibility == View.VISIBLE) {
                            mrnErrorContainer.requestFocus()
                            hideKeyboard()
                        } else {
                            retrieveUserIDButton.requestFocus()
                        }
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Checks the fields top to bottom; if the date and record number errors are both visible,
     * focus goes to the date field and the rest are ignored.
     */
    internal fun moveToTopError() {
        if (lastNameErrorContainer.visibility == View.VISIBLE) {
            lastNameEditText.requestFocus()
        } else if (dobErrorContainer.visibility == View.VISIBLE) {
            dateOfBirthEditText.requestFocus()
        } else if (regionErrorContainer.visibility == View.VISIBLE) {
            regionEditText.requestFocus()
        } else if (mrnErrorContainer.visibility == View.VISIBLE) {
            medicalRecordNumberEditText.requestFocus()
        }
    }

    /**
     * Without accessibility, Enter on the last name field moves to the next field through the IME
     * action, and on the record number field it checks the field and hides the keyboard on key-up.
     */
    internal fun setKeyboardNavigationWhenAccessibilityOff() {
        lastNameEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
        // Only the key-up Enter is consumed; key-down and other keys return false so the field's
        // default handling still runs.
        medicalRecordNumberEditText.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                checkMrnForError()
                hideKeyboard()
                true
            } else {
                false
            }
        }
    }
}
