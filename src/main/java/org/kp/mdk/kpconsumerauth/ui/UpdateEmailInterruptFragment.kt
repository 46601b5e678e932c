/*
 * Lets the user enter a new email during an auth interrupt and passes a valid address on to a
 * confirmation screen. onCreateView records an analytics event and inflates the binding.
 * onViewCreated then sets up the input, the toolbar and back handling, all through the nullable
 * binding. The button is enabled only while the text passes StringUtils.isEmailValid, and a click
 * checks again before navigating.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaActivityUpdateEmailBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.ui.widget.IKPEditTextActionHandler
import org.kp.mdk.kpconsumerauth.ui.widget.KPEditText
import org.kp.mdk.kpconsumerauth.util.StringUtils

class UpdateEmailInterruptFragment : InterruptFragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; every access uses safe calls, so outside that
     * window the UI code does nothing instead of throwing.
     */
    internal var binding: KpcaActivityUpdateEmailBinding? = null

    companion object

    {
        fun newInstance(authInterrupt: AuthInterrupt): UpdateEmailInterruptFragment

        {
            val fragment = UpdateEmailInterruptFragment()

            // The interrupt is attached through the inherited setAuthInterruptArg before the
            // fragment is shown.
            fragment.setAuthInterruptArg(authInterrupt)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The event is recorded only when a context is attached, as interrupt with the single pair
        // interrupt to KP Email.
        context?.let {
            val kpAnalytics: KPAnalytics.Companion = DaggerWrapper.getComponent(it).getKPAnalytics()
            val eventsMap: LinkedHashMap<String, String> = LinkedHashMap()
            eventsMap["interrupt"] = "KP Email"
            kpAnalytics.recordEvent("interrupt", eventsMap)
        }
        binding = KpcaActivityUpdateEmailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews()
        setupToolbar()
        handleOnBackPressed()
    }

    private fun setupToolbar() {
        binding?.toolbar?.title = getString(R.string.kpca_update_email_title)
        binding?.toolbar?.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        binding?.toolbar?.setNavigationOnClickListener {
            hideKeyboard()
            activity?.getSupportFragmentManager()?.popBackStack()
        }
    }



    private fun initializeViews() {
        // Starts disabled; the text watcher below is the only place that enables it.
        binding?.changeEmailButton?.isEnabled = false
        binding?.changeEmailButton?.setOnClickListener { onClickAction() }

        binding?.updateEmailEdittext?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Rechecks the whole text after every edit, so extending a valid address into an
                // invalid one disables the button again.
                binding?.changeEmailButton?.isEnabled = StringUtils.isEmailValid(binding?.updateEmailEdittext?.getText() , provideContext())
            }
        })
        binding?.updateEmailEdittext?.setActionHandler(object : IKPEditTextActionHandler {
            override fun performLeftButtonAction() {}
            // The right-hand action clears the field and disables the button directly, without
            // waiting for a watcher recheck.
            override fun performRightButtonAction(editText: KPEditText) {
                binding?.updateEmailEdittext?.setText(null)
                binding?.changeEmailButton?.isEnabled = false
            }
            override fun performNormalAction(motionEvent: MotionEvent) {}
        })
    }

    private fun onClickAction() {
        // Validity is checked again at click time; an invalid entry shows the error dialog instead
        // of navigating.
        if(StringUtils.isEmailValid(binding?.updateEmailEdittext?.getText(), provideContext())) {
            val userId: String = binding?.updateEmailEdittext?.getText()?.toString() ?: ""
            // The entered email goes to the next screen as its userId. Using add rather than
            // replace keeps this fragment beneath it, and addToBackStack lets popBackStack return
            // here.
            val newFragment = ConfirmEmailInterruptFragment.newInstance(userId, authInterrupt)

            // Create and perform the fragment transaction
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, newFragment)
                .addToBackStack(null)
                .commit()
        } else {
            showInvalidEmailAlert()
        }
    }
    /**
     * The dialog uses the kpca_ResultDialog theme and is not cancelable, so only the dismiss
     * button closes it, and the entered text is left as it was.
     */
    internal fun showInvalidEmailAlert()
    {
        val context = ContextThemeWrapper(
            context,
            R.style.kpca_ResultDialog
        )
        val invalidEmailBuilder = AlertDialog.Builder(context)
            .setTitle(R.string.kpca_error_data_entry_error)
            .setMessage(resources.getString(R.string.kpca_error_change_email_invalid))
            .setCancelable(false)
        invalidEmailBuilder.setPositiveButton(
            getContext()?.getString(R.string.kpca_dismiss_button),
            null
        ).show()

    }
    private fun hideKeyboard() {
        try {
            // If requireActivity throws because no activity is attached, the catch falls back to
            // the fragment's context and does nothing when that is null.
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view?.windowToken, 0)
        } catch (e: Exception) {
            val context = context
            if (context != null) {
                val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                im?.hideSoftInputFromWindow(view?.windowToken, 0)
            }
        }
    }

    /**
     * Uses the fragment's context when attached, otherwise the activity's application context;
     * requireActivity throws if there is no activity either.
     */
    private fun provideContext(): Context {
        val ctx = context
        return ctx ?: requireActivity().applicationContext
    }

    private fun handleOnBackPressed() {
        // Bound to viewLifecycleOwner, so the callback goes away with the view; while it is
        // registered, back pops the back stack.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.supportFragmentManager?.popBackStack()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
