/*
 * Shows an interrupt screen listing the user's email and epicEmail so the user can pick one, or
 * open a screen to enter a new address. authInterrupt comes from the InterruptFragment base and is
 * stored by newInstance, so the fragment must be built through that factory. onViewCreated looks
 * up fragmentHelper first, since the toolbar and back callbacks depend on it, then wires the list.
 * Tapping a row turns the chosen address into a Gson JSON array and passes it to
 * interruptDoneCallback. Back presses and the toolbar's navigation icon both go to
 * fragmentHelper.interruptFragmentOnBackPressedLogic.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaFragmentEmailMismatchBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.model.InterruptResponseArray
import org.kp.mdk.kpconsumerauth.model.InterruptResponseStringDetail
import org.kp.mdk.kpconsumerauth.util.FragmentHelper

class EmailMismatchInterruptFragment: InterruptFragment() {
    private lateinit var fragmentHelper: FragmentHelper

    @VisibleForTesting
    internal var binding: KpcaFragmentEmailMismatchBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        context?.let {
            val appComponent = DaggerWrapper.getComponent(it)
            // The analytics event is recorded only when a context is attached; inflation below
            // still runs without one.
            appComponent.getKPAnalytics().recordEvent("interrupt", mutableMapOf("interrupt" to "KP Epic Email"))

        }

        binding = KpcaFragmentEmailMismatchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appComponent = DaggerWrapper.getComponent(requireContext())
        // fragmentHelper is lateinit and is read by the toolbar and back-press callbacks, so it
        // must be assigned before setupToolbar and handleOnBackPressed run.
        fragmentHelper = appComponent.getFragmentHelper()

        activity?.let { activity ->
            setupToolbar()
            // The callback is registered against viewLifecycleOwner, so it is removed once this
            // fragment's view is destroyed.
            handleOnBackPressed(activity)

            // Set up the "Update Email" button listener
            binding?.newEmailButton?.setOnClickListener {
                val fragment =
                    UpdateEmailInterruptFragment.newInstance(
                        authInterrupt
                    )

                // Using add with addToBackStack leaves this fragment under the update screen, so a
                // back press from there returns here.
                activity.supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit()
            }

            // Fall back to empty entries if the user or their emails are missing
            val emails = authInterrupt.user?.let {
                // Row order is fixed: position 0 holds email and position 1 holds epicEmail. A
                // null value becomes an empty row that can still be tapped and would send "".
                arrayOf(
                    it.email ?: "",
                    it.epicEmail ?: ""
                )
            } ?: arrayOf("", "")

            val adapter = object : ArrayAdapter<String>(
                activity,
                R.layout.kpca_fragment_email_mismatch_row,
                R.id.email_mismatch_row_text_view,
                emails
            ) {
                override fun getView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val row = super.getView(position, convertView, parent)
                    val description = row.findViewById<TextView>(R.id.email_mismatch_row_text_view).text.toString()
                    val accessibleDescription = description + ". " + this@EmailMismatchInterruptFragment.activity?.getString(R.string.kpca_ada_select_email)
                    row.contentDescription = accessibleDescription
                    return row
                }
            }

            binding?.epicMismatchListview?.adapter = adapter

            binding?.epicMismatchListview?.setOnItemClickListener { _, view, _, _ ->
                val emailToSendToHost = view.findViewById<TextView>(R.id.email_mismatch_row_text_view).text.toString()
                // Disabling the list blocks further taps, so only one response is sent. Nothing in
                // this class enables it again.
                binding?.epicMismatchListview?.isEnabled = false
                onEmailAddressClicked(emailToSendToHost)
            }
        }
    }

    private fun setupToolbar() {
        // The whole toolbar setup is skipped when the view binding has already been released.
        binding?.let {
            binding?.toolbar?.apply {
                title = getString(R.string.kpca_choose_email_title)

                // The navigation icon is tinted white. API 29 and above use BlendModeColorFilter;
                // older versions use the PorterDuff overload of setColorFilter.
                navigationIcon?.let { drawable ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        drawable.colorFilter = BlendModeColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.kpca_white), BlendMode.SRC_IN
                        )
                    } else {
                        drawable.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.kpca_white), PorterDuff.Mode.SRC_IN
                        )
                    }
                }

                setNavigationOnClickListener { fragmentHelper.interruptFragmentOnBackPressedLogic() }
            }
        }
    }

    private fun onEmailAddressClicked(newEmail: String) {
        // The response is a single-element list. Its only entry pairs "newEmail" with a detail
        // list that holds "emailAddress" and the chosen address.
        val interruptResponseStringDetailArray = mutableListOf<InterruptResponseStringDetail>().apply {
            add(InterruptResponseStringDetail("emailAddress", newEmail))
        }

        val interruptResponse = mutableListOf<InterruptResponseArray>().apply {
            add(InterruptResponseArray("newEmail", interruptResponseStringDetailArray))
        }
        // processInterrupt runs inside a coroutine on the main dispatcher. If
        // interruptDoneCallback is null, nothing is sent, even though the list has already been
        // disabled.
        CoroutineScope(Dispatchers.Main).launch {
            interruptDoneCallback?.processInterrupt(
                authInterrupt,
                Gson().toJsonTree(
                    interruptResponse
                ).asJsonArray
            )
        }
    }

    private fun handleOnBackPressed(activity: FragmentActivity) {
        activity.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    fragmentHelper.interruptFragmentOnBackPressedLogic()
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding reference is dropped here so the view hierarchy is not kept alive by this
        // field.
        binding = null
    }

    companion object {
        /**
         * setAuthInterruptArg stores the interrupt, which onViewCreated later reads as
         * authInterrupt.
         */
        fun newInstance(authInterrupt: AuthInterrupt): EmailMismatchInterruptFragment =
            EmailMismatchInterruptFragment().apply {
                setAuthInterruptArg(authInterrupt)
        }
    }
}
