/*
 * Lets the user type a phone number or pick one from the device contacts, then submits it as a
 * dial-out invitation through a DialoutViewModel shared with the host activity. onCreateView gets
 * the view model and observes dialoutResult to show a success or failure dialog. onResume wires
 * the parent's back and reset buttons, the invite button, which keeps only digits and requires
 * exactly ten before calling addDialOut, and the contacts button, which checks READ_CONTACTS
 * before launching a picker whose result onActivityResult hands to getContact. A layout listener,
 * added in onResume and removed in onPause, hides the invite button and the parent's tabs while
 * the keyboard is up in portrait.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.dialout

import android.Manifest
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.provider.ContactsContract
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.ViewModelFactory
import org.kp.consumer.android.ivvsharedlibrary.databinding.DialoutFragmentBinding
import org.kp.consumer.android.ivvsharedlibrary.features.VideoFragment
import org.kp.consumer.android.ivvsharedlibrary.model.DialOut
import org.kp.consumer.android.ivvsharedlibrary.util.AccessibilityUtils
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class DialoutFragment :Fragment(){

    /**
     * Host activity, set in onAttach and cleared in onDetach; uses of it go through a safe call or
     * a null check so nothing runs against a detached fragment.
     */
    private var attachedActivity: Activity? = null
    private var viewModel: DialoutViewModel? = null
    /**
     * One code serves both the READ_CONTACTS permission request and the contact picker launched
     * with startActivityForResult.
     */
    private val REQUEST_PERMISSIONS_CODE_CONTACT_PERMISSIONS = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        attachedActivity = context as Activity
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dialout_fragment, container, false)
        DialoutFragmentBinding.bind(root)
        // Scoping the provider to requireActivity() means every fragment of the same activity
        // receives the same DialoutViewModel instance, built by the factory from the application.
        viewModel = attachedActivity?.run {
            ViewModelProvider(
                    requireActivity(),
                    ViewModelFactory.getInstance(application)
            )[(DialoutViewModel::class.java)]
        }

        // Observed with viewLifecycleOwner, so updates stop when this fragment's view is
        // destroyed; only a non-null contentIfNotHandled is handled, inside a lambda that is
        // defined and invoked at once.
        viewModel?.dialoutResult?.observe(viewLifecycleOwner, Observer { it ->
            (it?.contentIfNotHandled)?.let { response -> ({
                // The response is cast to String and compared with the view model's SUCCESS value;
                // any other value takes the failure branch.
                if ((response as String) == viewModel?.SUCCESS) {
                    attachedActivity?.let { it1 ->
                        DialogUtils.showOkDialog(it1, null, resources.getString(R.string.kp_invitation_success), false)
                        // Resets the phone number text if invitation is a success
                        resetPhoneText()
                    }
                } else {
                    attachedActivity?.let { it1 -> DialogUtils.showOkDialog(it1, null, resources.getString(R.string.kp_invitation_failed), false) }
                }
            }()) }
        })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asks for READ_CONTACTS as soon as the view exists if it is not yet granted; the answer
        // arrives in onRequestPermissionsResult.
        setupPermissionsForContacts()

        AccessibilityUtils.setFocusToAccessibility(
                requireView().findViewById(R.id.add_participants_text),
                requireView().findViewById(R.id.phone_number_text)
        )

        // This will remove any error text once you start typing phone number again.
        requireView().findViewById<TextInputEditText>(R.id.add_number).addTextChangedListener(object: PhoneNumberFormattingTextWatcher() {
                // Both branches hand the text on to the formatting watcher; only when the layout
                // currently shows an error is it cleared first.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    val textInputLayout = requireView().findViewById<TextInputLayout>(R.id.add_number_layout)

                    if(textInputLayout.error != null){
                        clearErrorText()
                        super.onTextChanged(s, start, before, count)
                    } else {
                        super.onTextChanged(s, start, before, count)
                    }
                }
            }
        )
    }

    /**
     * Called from every onResume; the matching removal in onPause keeps the listener from being
     * registered more than once.
     */
    private fun hideButtonsWhenKeyboardIsUp() {
        val rootView = requireView().findViewById<View>(R.id.dialout_root_view)

        rootView.viewTreeObserver.addOnGlobalLayoutListener(rootViewListener)
    }

    override fun onPause() {
        super.onPause()
        // Undoes the registration made in hideButtonsWhenKeyboardIsUp.
        requireView().findViewById<View>(R.id.dialout_root_view).viewTreeObserver.removeOnGlobalLayoutListener(rootViewListener)
    }

    // In portrait, hides the invite button and the parent's tabs while the keyboard covers more than a quarter of the screen
    val rootViewListener = object: ViewTreeObserver.OnGlobalLayoutListener {
        // Example: root height 2000 and visible frame 1100 tall give a difference of 900, above
        // 2000/4 = 500, so the button and tabs are hidden; a 1900-tall frame gives 100 and shows
        // them. In sensor landscape any layout pass hides the keyboard, and other orientations do
        // nothing.
        override fun onGlobalLayout() {
            if (attachedActivity?.requestedOrientation == SCREEN_ORIENTATION_PORTRAIT) {
                if(requireView().findViewById<View>(R.id.dialout_root_view) != null) {
                    val r = Rect()
                    requireView().findViewById<View>(R.id.dialout_root_view).getWindowVisibleDisplayFrame(r)
                    val heightDiff = requireView().findViewById<View>(R.id.dialout_root_view).rootView.height - (r.bottom - r.top)
                    if (heightDiff > requireView().findViewById<View>(R.id.dialout_root_view).rootView.height / 4) {
                        requireView().findViewById<Button>(R.id.invite_btn).visibility = View.GONE
                        // The safe call only covers a missing parent fragment; requireView() still
                        // throws if the parent has no view.
                        parentFragment?.requireView()?.findViewById<RadioGroup>(R.id.tabs)?.visibility = View.GONE
                    } else {
                        requireView().findViewById<Button>(R.id.invite_btn).visibility = View.VISIBLE
                        parentFragment?.requireView()?.findViewById<RadioGroup>(R.id.tabs)?.visibility = View.VISIBLE
                    }
                }
            } else if (attachedActivity?.requestedOrientation == SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                hideKeyboard()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled: the field is emptied first, then refilled with the value
        // getContact passes to its callback.
        if (resultCode == RESULT_OK) {
            Log.info({ data.toString() })
            requireView().findViewById<TextInputEditText>(R.id.add_number).setText("")
            attachedActivity?.let { activity ->
                viewModel?.getContact(activity.contentResolver, data!!) { it1 ->
                    Log.info { "$it1" }
                    activity.findViewById<TextInputEditText>(R.id.add_number).setText(it1)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This binds the parent back button
        val backButton = parentFragment?.requireView()?.findViewById<ImageView>(R.id.fragment_back_button)
        // Hides the keyboard before leaving so it does not stay open over the participants screen.
        backButton?.setOnClickListener {
            Log.step { "Tap the \"Back\" button" }
            hideKeyboard()
            switchToParticipants()
        }

        // This binds the reset button
        val resetButton = parentFragment?.requireView()?.findViewById<TextView>(R.id.reset)
        resetButton?.setOnClickListener  {
            Log.step { "Tap the \"${resetButton.text}\" button" }
            resetPhoneText()
        }

        // Validation reads the raw field text on each tap, so formatting characters added by the
        // watcher are present and must be stripped.
        requireView().findViewById<Button>(R.id.invite_btn).setOnClickListener {
            Log.step { "Tap the \"${requireView().findViewById<Button>(R.id.invite_btn).text}\" button" }

            val contact: TextInputEditText = requireView().findViewById(R.id.add_number)
            val text = contact.text.toString()
            val onlyNumbers = StringBuilder()

        // Keeps only ASCII digits: "+1 (555) 555-5555" yields 15555555555, eleven digits, which
        // fails the length check below.
        for (ch in text) {
            if (ch in '0'..'9') {
                onlyNumbers.append(ch)
            }
        }

        val finalOnlyNumbers = onlyNumbers.toString()

        // On a wrong length the layout error, inline icon, red border and toast are all set, and
        // the click returns before addDialOut is reached.
        if (finalOnlyNumbers.length != 10) {
            // Add error border color on error
            requireView().findViewById<TextInputLayout>(R.id.add_number_layout).error = resources.getString(R.string.kp_invalid_phone_number)
            requireView().findViewById<ImageView>(R.id.inline_error).visibility = View.VISIBLE
            attachedActivity?.let { it1 -> requireView().findViewById<TextInputEditText>(R.id.add_number)
                    .setBackground(ContextCompat.getDrawable(it1, R.drawable.errorborder))
            }
            callToast(resources.getString(R.string.kp_phone_number_needs_to_be_exactly_10_digits))
            return@setOnClickListener
        }

        // Name and id come from fixed string resources, so only the number differs between
        // invitations.
        val finalNameString= resources.getString(R.string.kp_dialout_member)
        val finalIdString = resources.getString(R.string.kp_dialout)


        // Clear any error left on the number field
        requireView().findViewById<TextInputEditText>(R.id.add_number).error = null
        // If your number is "(555) 555-5555" then finalOnly numbers should be "5555555555"
        val partcipantObj = DialOut(finalOnlyNumbers, finalNameString, finalIdString)

        // Does nothing if the view model was never obtained; the outcome comes back through the
        // dialoutResult observer.
        viewModel?.addDialOut(partcipantObj)

        }

        // Registers the keyboard layout listener for this resume; onPause removes it.
        hideButtonsWhenKeyboardIsUp()

        val getContactButton: ImageView = requireView().findViewById(R.id.add_number_directory)
        getContactButton.setOnClickListener {
            Log.step{"Tap the \"" + resources.getString(R.string.kp_add_from_contacts) + "\" button"}
            (parentFragment as VideoFragment).setShouldHoldMessageNotDisplay(false)
            checkPermissions()
        }

        // Ensures the screen opens with the keyboard closed.
        hideKeyboard()
    }

    /**
     * Without permission this only requests it; the picker opens on a later tap once access is
     * granted, and its result is handled in onActivityResult.
     */
    private fun checkPermissions() {
        if (attachedActivity != null) {
            if (ActivityCompat.checkSelfPermission(attachedActivity as Context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ) {
                requestPermissions(arrayOf<String>(Manifest.permission.READ_CONTACTS), REQUEST_PERMISSIONS_CODE_CONTACT_PERMISSIONS)
            }
            else{
                val intent: Intent = Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                startActivityForResult(intent,REQUEST_PERMISSIONS_CODE_CONTACT_PERMISSIONS)
            }
        }

    }

    /**
     * Empties the number field and removes every error marker through clearErrorText.
     */
    private fun resetPhoneText(){
        requireView().findViewById<TextInputEditText>(R.id.add_number)?.setText(null)
        clearErrorText()
    }

    /**
     * Clears the layout error, then restores the normal border and hides the inline icon; those
     * last two steps run only while attached.
     */
    private fun clearErrorText(){
        val view: TextInputLayout = requireView().findViewById(R.id.add_number_layout)
        view.error = null

        // Remove error border on change
        attachedActivity?.let { it1 -> requireView().findViewById<TextInputEditText>(R.id.add_number)
                .setBackground(ContextCompat.getDrawable(it1, R.drawable.border))
            requireView().findViewById<ImageView>(R.id.inline_error).visibility = View.GONE
        }
    }


    /**
     * permissionRead is true only when the first entry is READ_CONTACTS and its result is granted;
     * otherwise a denial dialog is shown. A grant triggers nothing further here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        var permissionRead = false
        attachedActivity?.let { activity ->
            if (requestCode == REQUEST_PERMISSIONS_CODE_CONTACT_PERMISSIONS) {
                 permissionRead = permissions.getOrNull(0).equals(Manifest.permission.READ_CONTACTS) && grantResults.get(0) == PackageManager.PERMISSION_GRANTED

                if (!permissionRead) {
                    DialogUtils.showOkDialog(activity, getString(R.string.kp_access_denied), getString(R.string.kp_contacts_permissions_denied), false)
                }
            }
        }
    }

    /**
     * Same permission check as checkPermissions but without opening the picker, used once when the
     * view is created.
     */
    private fun setupPermissionsForContacts() {
        attachedActivity?.let { activity ->
            if (ActivityCompat.checkSelfPermission(activity as Context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ) {
                requestPermissions(arrayOf<String>(Manifest.permission.READ_CONTACTS), REQUEST_PERMISSIONS_CODE_CONTACT_PERMISSIONS)
            }
        }
    }

    /**
     * Restores the parent's header to its participants state by hiding back and reset, setting the
     * title and showing the add button, then pops the parent's child back stack.
     */
    fun switchToParticipants(){
        parentFragment?.let { videoFragment ->
            videoFragment.requireView().findViewById<ImageView>(R.id.fragment_back_button)?.visibility = View.GONE
            videoFragment.requireView().findViewById<TextView>(R.id.fragment_title)?.text = videoFragment.resources.getString(R.string.kp_participants)
            videoFragment.requireView().findViewById<TextView>(R.id.reset)?.visibility = View.GONE
            videoFragment.requireView().findViewById<ImageView>(R.id.add_participants)?.visibility = View.VISIBLE
        }

        parentFragment?.childFragmentManager?.popBackStack()
    }

    /**
     * Does nothing when detached, since no activity is available to build the toast.
     */
    fun callToast(message: String){
        val toast = attachedActivity?.let { Toast.makeText(it, message,Toast.LENGTH_LONG) }
        toast?.show()
    }

    /**
     * Uses the window token of the number field; does nothing when no activity is attached.
     */
    fun hideKeyboard() {
        attachedActivity?.let {
            val inputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                    requireView().findViewById<TextInputEditText>(R.id.add_number).windowToken, 0)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the fragment from holding the activity after detaching and
        // makes the guarded calls above skip their work.
        attachedActivity = null
    }
}
