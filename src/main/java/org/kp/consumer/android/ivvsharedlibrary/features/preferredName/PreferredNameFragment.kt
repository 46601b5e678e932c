/*
 * Screen where a video-visit user may enter a preferred name and phone number before leaving.
 * onAttach and onCreateView set the host activity and an activity-scoped VideoViewModel.
 * onViewCreated wires the clear buttons. onActivityCreated styles the labels, adds phone
 * formatting, may prefill both fields from the conference response, and wires Enter and Cancel.
 * Enter checks the digit count, stores non-empty values in the view model, reports per-field
 * analytics codes and posts a leave event with true. Cancel reports skip codes and posts false.
 * Views are looked up by id with requireView on each use, so that is only valid while the view
 * exists.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.preferredName

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.ViewModelFactory
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.databinding.PreferredNameFragmentBinding
import org.kp.consumer.android.ivvsharedlibrary.features.VideoViewModel
import org.kp.consumer.android.ivvsharedlibrary.util.BlueTrinagleEnums
import org.kp.consumer.android.ivvsharedlibrary.util.CustomTypefaceSpan
import org.kp.consumer.android.ivvsharedlibrary.util.Log

/**
 * Holds no field state besides the host activity and view model; the text shown in the fields is
 * the only record of the user's input until Enter copies it.
 */
class PreferredNameFragment : Fragment() {
    /**
     * Set in onAttach and used for the application, fonts, drawables and the keyboard service, so
     * it must be assigned before onCreateView runs.
     */
    private lateinit var activity: Activity
    /**
     * Obtained with the activity as store owner, so it is the same instance other components of
     * that activity use, and it carries the entered values and the leave event out of this screen.
     */
    private lateinit var viewModel: VideoViewModel

    companion object {
        val TAG: String = PreferredNameFragment::class.java.simpleName

        /**
         * Per-field analytics codes: 0 when the field is empty on Enter, 1 when it has text on
         * Enter, and 2 for both fields on Cancel.
         */
        const val EMPTY_BT_VALUE = 0
        const val ENTERED_BT_VALUE = 1
        const val SKIP_BT_VALUE = 2

        fun newInstance(): PreferredNameFragment = PreferredNameFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to a context that is not an
        // Activity.
        activity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reported once per fragment creation; when no event handler is registered, the call is
        // skipped.
        VVSessionController.vvEventHandler?.trackPageName("IVVR-Preferences", "IVVR")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.preferred_name_fragment, container, false)
        // The binding result is discarded; all later view access goes through findViewById.
        PreferredNameFragmentBinding.bind(view)
        viewModel =
            ViewModelProvider(requireActivity() as ViewModelStoreOwner, ViewModelFactory.getInstance(activity.application)).get(
                VideoViewModel::class.java
            )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EditText>(R.id.preferred_name_edittext)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The name clear button is shown only while the field has text; GONE also
                    // removes it from the layout.
                    if (s != null && s.isNotEmpty()) {
                        requireView().findViewById<ImageButton>(R.id.btn_clear_name).visibility =
                            View.VISIBLE
                    } else
                        requireView().findViewById<ImageButton>(R.id.btn_clear_name).visibility =
                            View.GONE
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }


            })
        requireView().findViewById<TextInputEditText>(R.id.preferred_number_edittext)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s != null && s.isNotEmpty()) {
                        // Unlike the name button, this one becomes INVISIBLE when empty, so it
                        // keeps its space in the layout.
                        requireView().findViewById<ImageButton>(R.id.btn_clear_number).visibility =
                            View.VISIBLE
                    } else
                        requireView().findViewById<ImageButton>(R.id.btn_clear_number).visibility =
                            View.INVISIBLE
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })

        requireView().findViewById<ImageButton>(R.id.btn_clear_name).setOnClickListener {
            Log.step { "Tap the clear preference name button" }
            // Setting empty text fires the watcher above, which hides this button again.
            requireView().findViewById<EditText>(R.id.preferred_name_edittext).setText("")
        }
        requireView().findViewById<ImageButton>(R.id.btn_clear_number).setOnClickListener {
            Log.step { "Tap the clear mobile number button" }
            // Clearing also fires the formatting watcher added in setupViews, which removes any
            // shown error.
            requireView().findViewById<TextInputEditText>(R.id.preferred_number_edittext).setText("")
        }


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the watchers are already attached when setupViews prefills
        // the fields, and the clear buttons appear for prefilled values.
        setupViews()

        requireView().findViewById<Button>(R.id.preferred_enter).setOnClickListener {
            hideKeyboard()
            if (requireView().findViewById<EditText>(R.id.preferred_name_edittext).text.toString().isNotEmpty())
                Log.step { "Enter a preferred name in the preferred name field" }
            if (requireView().findViewById<TextInputEditText>(R.id.preferred_number_edittext).text.toString().isNotEmpty())
                Log.step { "Enter a phone number in the phone number field" }
            Log.step { "Tap the \"${requireView().findViewById<Button>(R.id.preferred_enter).text}\" button" }
            // Keeps only the characters '0' to '9', dropping the formatting the phone watcher
            // inserts; for example, "(555) 123-4567" yields "5551234567" (10 digits) and is
            // accepted.
            val digits = requireView().findViewById<TextInputEditText>(R.id.preferred_number_edittext).text.toString().filter {
                it in '0'..'9'
            }
            // An empty digit string passes because the field is optional; any other count is
            // rejected, so "555-12" (5 digits) shows the error.
            if (digits.isNotEmpty() && digits.length != 10) {
                var errorTextValue =resources.getString(R.string.kp_invalid_phone_number)

                // Each space-separated word gets an upper-case first letter; for example, "abc
                // def" becomes "Abc Def".
                val words = errorTextValue.split(" ")
                val capitalizedWords = words.map { word ->
                    word.capitalize()
                }
                errorTextValue = capitalizedWords.joinToString(" ")

                requireView().findViewById<TextInputLayout>(R.id.preferred_number_edittext_layout).error =
                    errorTextValue

                // The error border stays until the next text change calls clearErrorText.
                requireView().findViewById<TextInputEditText>(R.id.preferred_number_edittext)
                    .background = ContextCompat.getDrawable(activity, R.drawable.errorborder)

                // Leaves before any value is stored, analytics are sent or the leave event is
                // posted, so the user stays on the screen to correct the number.
                return@setOnClickListener
            }

            // An empty field leaves the view model's earlier value untouched instead of clearing
            // it.
            if (requireView().findViewById<EditText>(R.id.preferred_name_edittext).text.toString().isNotEmpty())
                viewModel.usersPreferredName = (requireView().findViewById<EditText>(R.id.preferred_name_edittext).text.toString())

            if (requireView().findViewById<TextInputEditText>(R.id.preferred_number_edittext).text.toString().isNotEmpty())
                // Stores the formatted text as shown, not the filtered digits.
                viewModel.usersPreferredNumber = (requireView().findViewById<TextInputEditText>(R.id.preferred_number_edittext).text.toString())

            // Analytics are reported with the field state at tap time, before the leave event is
            // posted.
            handleBTEvents(false)
            // true marks the Enter path; Cancel posts false. postValue hands the value to the main
            // thread rather than setting it right away.
            viewModel._leavePreferredNameEvent.postValue(Event(true))
        }

        requireView().findViewById<Button>(R.id.preferred_cancel).setOnClickListener {
            hideKeyboard()
            // Cancel reports skip codes without reading the fields, and nothing is copied into the
            // view model.
            handleBTEvents(true)
            if (requireView().findViewById<EditText>(R.id.preferred_name_edittext).text.toString().isNotEmpty())
                Log.step { "Enter a preferred name in the preferred name field" }
            if (requireView().findViewById<TextInputEditText>(R.id.preferred_number_edittext).text.toString().isNotEmpty())
                Log.step { "Enter a phone number in the phone number field" }
            Log.step { "Tap the \"${requireView().findViewById<Button>(R.id.preferred_cancel).text}\" button" }
            viewModel._leavePreferredNameEvent.postValue(Event(false))
        }
    }

    /**
     * Reports one code per field, then submits the batch. For example, Enter with only a name
     * gives name 1 and phone 0, while Cancel gives 2 and 2.
     */
    fun handleBTEvents( isSkip : Boolean = false) {

        val nameCode = if(isSkip)  SKIP_BT_VALUE else  if (requireView().findViewById<EditText>(R.id.preferred_name_edittext).text.toString().isNotEmpty()) ENTERED_BT_VALUE else EMPTY_BT_VALUE
        // The phone check uses safe calls because the text may be null; a null text counts as
        // empty.
        val phoneCode = if(isSkip)  SKIP_BT_VALUE else if (requireView().findViewById<TextInputEditText>(R.id.preferred_number_edittext).text?.toString()?.isNotEmpty() == true) ENTERED_BT_VALUE else EMPTY_BT_VALUE
        VVSessionController.vvEventHandler?.trackEventsWithInt(BlueTrinagleEnums.preferredName.toString(),  nameCode)
        VVSessionController.vvEventHandler?.trackEventsWithInt(BlueTrinagleEnums.phoneNumber.toString(),  phoneCode)
        Log.info { "PrefrredNameFragment Submitting BT logs" }
        // Submitted only after both codes are tracked, so they go out together.
        VVSessionController.vvEventHandler?.submitLogEvents()
    }

    fun hideKeyboard() {
        val imm: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view is null after the view is destroyed; a null token is then passed to the
        // keyboard service.
        val view: View? = this.view
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Undoes the error state set on Enter: removes the error message and restores the normal
     * border.
     */
    private fun clearErrorText() {
        requireView().findViewById<TextInputLayout>(R.id.preferred_number_edittext_layout).error =
            null
        requireView().findViewById<TextInputEditText>(R.id.preferred_number_edittext)
            .background = ContextCompat.getDrawable(activity, R.drawable.border)
    }

    @SuppressLint("ResourceAsColor")
    private fun setupViews() {
        val preferredName = SpannableStringBuilder(activity.getText(R.string.kp_preferred_name_optional))
        val phoneNumber = SpannableStringBuilder(activity.getText(R.string.kp_phone_number_optional))

        // All words but the last are bold, the last word is regular
        val boldTf = ResourcesCompat.getFont(activity, R.font.roboto_bold)
        val boldTypeFaceSpan =
            boldTf?.let { CustomTypefaceSpan("", it) }

        // The bold range ends where the last word starts; for "Abc Def" (length 7) the last word
        // has length 3, so bold covers 0 to 4, including the space, and regular covers 4 to 7.
        // With no space, the bold range is empty.
        preferredName.setSpan(
            boldTypeFaceSpan, 0, preferredName.length - preferredName.split(" ").last().length,
            0
        )
        val regularTf = ResourcesCompat.getFont(activity, R.font.roboto_regular)
        val regularTypeFaceSpan = regularTf?.let {
            CustomTypefaceSpan("", it)
        }
        preferredName.setSpan(
            regularTypeFaceSpan,
            preferredName.length - preferredName.split(" ").last().length, preferredName.length, 0
        )


        requireView().findViewById<TextView>(R.id.preferred_name_text).text = preferredName

        // Same bold-then-regular split as above, applied to the phone label.
        val boldTf2 = ResourcesCompat.getFont(activity, R.font.roboto_bold)
        val boldTypeFaceSpan2 =
            boldTf2?.let { CustomTypefaceSpan("", it) }

        phoneNumber.setSpan(
            boldTypeFaceSpan2, 0, phoneNumber.length - phoneNumber.split(" ").last().length,
            0
        )
        val regularTf2 = ResourcesCompat.getFont(activity, R.font.roboto_regular)
        val regularTypeFaceSpan2 = regularTf2?.let {
            CustomTypefaceSpan("", it)
        }

        phoneNumber.setSpan(
            regularTypeFaceSpan2,
            phoneNumber.length - phoneNumber.split(" ").last().length, phoneNumber.length, 0
        )

        requireView().findViewById<TextView>(R.id.preferred_number_text).text = phoneNumber

        requireView().findViewById<TextInputEditText>(R.id.preferred_number_edittext)
            .addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    if (requireView().findViewById<TextInputLayout>(R.id.preferred_number_edittext_layout).error != null) {
                        clearErrorText()
                        super.onTextChanged(s, start, before, count)
                    } else {
                        super.onTextChanged(s, start, before, count)
                    }
                }
            })

        // Prefill and the disclaimer layout apply only when the feature gate below passes.
        if (shouldShowEPPPreferences()) {
            val response = viewModel.conferenceResponse
            response?.let {
                val preference =
                    response.appointment?.patient?.memberPreferences?.preferredName
                // Setting text here fires the watchers, so the clear buttons and formatting apply
                // to prefilled values.
                requireView().findViewById<EditText>(R.id.preferred_name_edittext)
                    .setText(preference)
                val phoneNumber = response.appointment?.patient?.memberPreferences?.phoneNumber
                requireView().findViewById<TextInputEditText>(R.id.preferred_number_edittext)
                    .setText(phoneNumber)
            }

            // When a member-preferences object exists, even with null fields, both disclaimers are
            // shown and the default name and phone messages are hidden.
            if (response?.appointment?.patient?.memberPreferences != null) {
                requireView().findViewById<TextView>(R.id.tv_disclaimer_msg).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_disclaimer_msg_2).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_preferred_name_msg).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.preferred_phone_number_text).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Returns true only when the feature flag is true, the appointment region is listed, the visit
     * type is not excluded for that region, and the signed-in user's role is a listed patient
     * role. A region with no exclusions entry counts as not excluded.
     */
    private fun shouldShowEPPPreferences(): Boolean {
        val response = viewModel.conferenceResponse
        var showPreferences = false

        if (response?.webConfig?.httpConfig?.featureFlags?.epppreferences == true) {
            val region = response.appointment?.region
            val visitType = response.appointment?.visitType
            val role = response.signedInUser?.role
            val epppreferences = response.webConfig?.httpConfig?.epppreferences
            // The `!= true` check turns a missing exclusions entry (null) into no exclusion; both
            // other checks must be exactly true.
            showPreferences = epppreferences?.regions?.contains(region) == true &&
                    epppreferences.exclusions[region]?.contains(visitType) != true &&
                    epppreferences.patient.roles.contains(role)
        }

        return showPreferences
    }

    override fun onResume() {
        super.onResume()
        val response = viewModel.conferenceResponse
        // Hides the phone section only when the config says false explicitly; a missing value
        // keeps it visible. This runs on every resume and nothing here makes the section visible
        // again.
        if (response?.webConfig?.httpConfig?.preferences?.phoneNumber?.enabled == false) {
            requireView().findViewById<TextView>(R.id.preferred_phone_number_text).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.preferred_number_text).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.preferred_number_edittext_layout).visibility =
                View.GONE
        }
    }
}
