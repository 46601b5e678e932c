/*
 * Shows an authentication interrupt screen that asks for an email address and a mobile phone
 * number, then returns them as a JSON array to the interrupt callback. onCreateView inflates the
 * binding and records an analytics event. onViewCreated resolves NetworkUtils and FragmentHelper,
 * sets up the toolbar, wires the input fields and registers back handling. The text watchers and
 * accessibility delegates share the lateinit view fields, and every edit re-runs
 * enableConfirmButton so the button stays enabled only while both values pass StringUtils checks.
 * The toolbar navigation icon and the system back button both go through
 * FragmentHelper.interruptFragmentOnBackPressedLogic.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.graphics.Color
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.databinding.KpcaFragmentStayInTouchV2Binding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.model.InterruptResponseArray
import org.kp.mdk.kpconsumerauth.model.InterruptResponseBooleanDetail
import org.kp.mdk.kpconsumerauth.model.InterruptResponseDetail
import org.kp.mdk.kpconsumerauth.model.InterruptResponseStringDetail
import org.kp.mdk.kpconsumerauth.util.FragmentHelper
import org.kp.mdk.kpconsumerauth.util.NetworkUtils
import org.kp.mdk.kpconsumerauth.util.StringUtils

class StayInTouchInterruptFragmentV2 : InterruptFragment() {
    /**
     * Assigned in onViewCreated. updateContactInformation reads it to decide between sending the
     * response and showing the offline dialog.
     */
    internal lateinit var mNetworkUtil: NetworkUtils
    private lateinit var fragmentHelper: FragmentHelper
    @VisibleForTesting
    internal var binding: KpcaFragmentStayInTouchV2Binding? = null
    /**
     * These three fields are assigned from the binding in initializeViews. If a binding view were
     * null, the field would stay uninitialized and the first access would throw
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mEmailInput: EditText
    internal lateinit var mPhoneInput: EditText
    internal lateinit var mConfirmButton: Button
    private val TAG = javaClass.simpleName
    private val LOG_ERR_MSG = "Unable to format phone number"
    companion object {
        /**
         * Stores the interrupt as a fragment argument before the fragment is attached, which is
         * where the authInterrupt read in initializeViews comes from.
         */
        fun newInstance(authInterrupt: AuthInterrupt) =
            StayInTouchInterruptFragmentV2().also {
                it.setAuthInterruptArg(authInterrupt)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        context?.let {
            // Records one "interrupt" event each time the view is created, but only while a
            // context is attached.
            DaggerWrapper.getComponent(it).getKPAnalytics().recordEvent(
                eventName = "interrupt",
                params = mutableMapOf<String, String>().apply {
                    put("interrupt", "Stay in Touch")
                }
            )
        }
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = KpcaFragmentStayInTouchV2Binding.inflate(inflater, container, false)
        return binding?.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both dependencies must be resolved before setupToolbar and handleOnBackPressed run,
        // because their listeners call fragmentHelper.
        mNetworkUtil = DaggerWrapper.getComponent(requireContext()).getNetworkUtils()
        fragmentHelper = DaggerWrapper.getComponent(requireContext()).getFragmentHelper()

        setupToolbar()
        initializeViews()
        // Handle back press.
        activity?.let { handleOnBackPressed(activity = it) }
    }

    private fun initializeViews() {
        binding?.stayInTouchEmailInput?.let { mEmailInput = it }

        authInterrupt.user?.email?.let {
            mEmailInput.setText(it)
        }

        mEmailInput.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
                enableConfirmButton(mEmailInput.text, mPhoneInput.text)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        ViewCompat.setAccessibilityDelegate(
            mEmailInput,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Each time the accessibility node is built, the cursor moves to the end of
                    // the text.
                    mEmailInput.setSelection(mEmailInput.text!!.length)
                    // A valid email is announced with a prefix. An invalid, non-empty email gets
                    // the prefix plus a not-valid suffix. An empty field keeps the default
                    // announcement.
                    if (StringUtils.isEmailValid(mEmailInput.text, requireContext())) {
                        info.text =
                            (getString(R.string.kpca_email_currently_entered) + info.text)
                    } else if (!StringUtils.isEmailValid(
                            mEmailInput.text,
                            requireContext()
                        ) && !mEmailInput.text.isNullOrEmpty()
                    ) {
                        info.text =
                            (getString(R.string.kpca_email_currently_entered) + info.text +
                                getString(R.string.kpca_email_not_valid))
                    }
                    // Clearing the hint and class name stops the screen reader from announcing
                    // them after the custom text.
                    info.hintText = ""
                    info.className = ""
                }
            }
        )

        binding?.stayInTouchPhoneInput?.let {
            mPhoneInput = it
        }
        // The platform formatting watcher is attached only when a stored mobile number exists. It
        // is added before setText, so the prefill passes through it, while the custom watcher
        // below is not yet attached.
        authInterrupt.user?.mobilePhone?.also { phone ->

            val numberFormattingTextWatcher = PhoneNumberFormattingTextWatcher()
            mPhoneInput.addTextChangedListener(numberFormattingTextWatcher)
            mPhoneInput.setText(phone)
        }

        mPhoneInput.addTextChangedListener(object :
            TextWatcher {
            // editedFlag marks the watcher's own setText call, so the nested afterTextChanged it
            // triggers is skipped. backspacingFlag stops reformatting during deletions so dashes
            // can be removed. cursorComplement is the cursor's distance from the end before the
            // change.
            private var editedFlag = false
            private var backspacingFlag = false
            private var cursorComplement = 0
            override fun afterTextChanged(s: Editable) {
                // Formatting works only on the digits, so dashes the user has already typed are
                // dropped and then reinserted.
                val phone = s.toString().replace("[^\\d]".toRegex(), "")

                if (!editedFlag) {

                    // With six or more digits, the text becomes 3-3-rest; for example, "5551234"
                    // becomes "555-123-4" and "555123" becomes "555-123-". With three to five
                    // digits it becomes 3-rest, so "555" becomes "555-".
                    if (phone.length >= 6 && !backspacingFlag ) {

                        editedFlag = true
                        val ans = phone.substring(0, 3) + "-" + phone.substring(3, 6) + "-" + phone.substring(6)
                        mPhoneInput.setText(ans)
                        // Keeps the cursor at the same distance from the end as before the edit. A
                        // cursor at the end has a complement of 0, so it stays at the end.
                        mPhoneInput.setSelection(mPhoneInput.text.length - cursorComplement)

                    } else if (phone.length >= 3 &&  !backspacingFlag) {

                        editedFlag = true
                        val ans = phone.substring(0, 3) + "-" + phone.substring(3)
                        mPhoneInput.setText(ans)
                        mPhoneInput.setSelection(mPhoneInput.text.length - cursorComplement)

                    }

                } else {
                    // This branch is reached by the nested call from setText above, and resetting
                    // the flag lets the next real edit be formatted.
                    editedFlag = false
                }

                enableConfirmButton(mEmailInput.text, mPhoneInput.text)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // count > after means characters are being removed, which the watcher treats as
                // backspacing.
                cursorComplement = s.length - mPhoneInput.selectionStart
                backspacingFlag = count > after
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        ViewCompat.setAccessibilityDelegate(
            mPhoneInput,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // An invalid phone, including an empty one, is announced with a prefix and a
                    // not-valid suffix. A valid, non-empty phone gets only the prefix.
                    if (!StringUtils.isPhoneValid(mPhoneInput.text)) {
                        info.text =
                            (getString(R.string.kpca_phone_entered) + info.text +
                                getString(R.string.kpca_phone_not_valid))
                    } else if (!mPhoneInput.text.isNullOrEmpty() && StringUtils.isPhoneValid(
                            mPhoneInput.text
                        )
                    )
                        info.text =
                            (getString(R.string.kpca_phone_entered) + info.text)
                    info.hintText = ""
                    info.className = ""
                }
            }
        )

        binding?.confirmContactInfoButton?.let { mConfirmButton = it }
        // Sets the initial button state from whatever values were prefilled.
        enableConfirmButton(mEmailInput.text, mPhoneInput.text)
        mConfirmButton.setOnClickListener {
            updateContactInformation()
        }
    }

    @VisibleForTesting
    internal fun enableConfirmButton(email: CharSequence, phone: CharSequence) {
        // Both checks must pass, so an empty phone keeps the button disabled if isPhoneValid
        // rejects it.
        mConfirmButton.isEnabled = StringUtils.isEmailValid(email, requireContext()) && StringUtils.isPhoneValid(phone)
    }

    @VisibleForTesting
    internal fun updateContactInformation() {
        val isNetworkAvailable: Boolean = mNetworkUtil.isNetworkAvailable()
        if (isNetworkAvailable) {
            // The button is disabled before the callback is launched, which blocks repeat
            // submissions; this method does not re-enable it.
            mConfirmButton.isEnabled = false
            // Form send request object
            val email: String = mEmailInput.text.toString()
            val responseArray: MutableList<InterruptResponseDetail> = ArrayList()
            val responseArrayList: MutableList<InterruptResponseArray> = ArrayList()
            // The payload is a list of InterruptResponseArray entries: "newEmail" always, holding
            // one "emailAddress" detail, followed by an optional "phone" entry.
            responseArray.add(InterruptResponseStringDetail("emailAddress", email))

            responseArrayList.add(
                InterruptResponseArray(
                    "newEmail",
                    responseArray
                )
            )
            if (!mPhoneInput.text.isNullOrEmpty()) {
                // Only dashes are removed. For example, "555-123-4567" becomes "5551234567", which
                // splits into area code 555, exchange 123 and subscriber 4567. Numbers of six
                // digits or fewer are left out of the payload.
                val phone: String = mPhoneInput.text.toString().replace("-", "")
                if (phone.length > 6) {
                    val ac = phone.substring(0, 3)
                    val ex = phone.substring(3, 6)
                    val sb = phone.substring(6)
                    responseArrayList.add(getPhoneBody(areaCode = ac, exchange = ex, subscriber = sb))
                }
            }

            // The callback runs on the main dispatcher, with the list serialized by Gson into a
            // JsonArray.
            CoroutineScope(Dispatchers.Main).launch {
                interruptDoneCallback?.processInterrupt(
                    authInterrupt,
                    Gson().toJsonTree(responseArrayList).asJsonArray
                )
            }

        } else if (!isNetworkAvailable) {
            // When offline, no payload is built; the user gets a dialog and any visible progress
            // bar is hidden.
            SessionController.showDialog(
                requireContext().getString(R.string.kpca_error_no_internet_connection),
                requireContext().getString(R.string.kpca_error_please_check_network)
            )
            ProgressHandler.hideProgressBar()
        }
    }

    /**
     * Builds the "phone" entry with ten details in a fixed order. The extension is always empty,
     * and the defaults describe a primary mobile SMS number with country code 1.
     */
    internal fun  getPhoneBody(
        type: String = "mobile",
        label: String = "SMS",
        primaryInd: String = "Y",
        countryCode: String = "1",
        areaCode: String,
        exchange: String,
        subscriber: String,
        sourceSystem: String = "KP_EBIZ",
        deletePhone: Boolean = false
    ): InterruptResponseArray {
        val phoneDetails: MutableList<InterruptResponseDetail> = ArrayList()
        phoneDetails.add(InterruptResponseStringDetail("type", type))
        phoneDetails.add(InterruptResponseStringDetail("label", label))
        phoneDetails.add(InterruptResponseStringDetail("primaryInd", primaryInd))
        phoneDetails.add(InterruptResponseStringDetail("country", countryCode))
        phoneDetails.add(InterruptResponseStringDetail("areaCode", areaCode))
        phoneDetails.add(InterruptResponseStringDetail("exchange", exchange))
        phoneDetails.add(InterruptResponseStringDetail("subscriber", subscriber))
        phoneDetails.add(InterruptResponseStringDetail("sourceSystem", sourceSystem))
        phoneDetails.add(InterruptResponseStringDetail("extension", ""))
        phoneDetails.add(InterruptResponseBooleanDetail("deletePhone", deletePhone))
        return InterruptResponseArray("phone", phoneDetails)
    }

    private fun setupToolbar() {
        binding?.toolbar?.let {
            binding?.toolbar?.title = getString(R.string.kpca_stay_in_touch_toolbar_label)

            // Tints the navigation icon white with SRC_IN, so only the icon's shape keeps its
            // alpha.
            binding?.toolbar?.navigationIcon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.WHITE,
                BlendModeCompat.SRC_IN
            )

            // Navigation icon behaves like back press.
            binding?.toolbar?.setNavigationOnClickListener {
                fragmentHelper.interruptFragmentOnBackPressedLogic()
            }
        }
    }

    /**
     * Set the Back button pressed action
     */
    private fun handleOnBackPressed(activity: FragmentActivity) {
        // Because the callback is tied to viewLifecycleOwner, it is removed when the view is
        // destroyed. It is created enabled, so while the view exists it takes every back press
        // ahead of the activity's default handling.
        activity.onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    fragmentHelper.interruptFragmentOnBackPressedLogic()
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // For text longer than nine characters, existing dashes are stripped and reinserted as
        // 3-3-rest; for example, "5551234567" becomes "555-123-4567". A substring failure is
        // logged instead of thrown. The setText call also fires the phone watcher.
        if (((binding?.stayInTouchPhoneInput?.text?.length ?: 0)) > 9) try {
            val phone: String = binding?.stayInTouchPhoneInput?.text.toString().replace("-", "")
            binding?.stayInTouchPhoneInput?.setText((phone.substring(0, 3) + "-" + phone.substring(3, 6) + "-" + phone.substring(6)))
            // Re-evaluates the button after the reformatted text is set, with empty strings
            // standing in for missing views.
            enableConfirmButton(binding?.stayInTouchEmailInput?.text ?: "", binding?.stayInTouchPhoneInput?.text ?: "")
        } catch (e: Exception) {
            Log.e(TAG, LOG_ERR_MSG)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released only when the fragment itself is destroyed. The safe-call
        // accesses elsewhere treat a null binding as nothing to do.
        binding = null
    }
}
