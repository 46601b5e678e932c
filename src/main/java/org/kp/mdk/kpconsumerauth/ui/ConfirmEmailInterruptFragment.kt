/*
 * Shows an email address with a confirm button as one step of an authentication interrupt and
 * returns the confirmed address to the interrupt callback. The view binding is created in
 * onCreateView, read in onViewCreated to wire the text view, button, toolbar and back handling,
 * and cleared in onDestroyView. A tap first passes a network check: the button sends a Gson-built
 * JSON array through interruptDoneCallback, and the email text navigates back. newInstance must be
 * used so that the email and the AuthInterrupt are in the arguments before onViewCreated reads
 * them.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaActivityConfirmEmailBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.networkUtils
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.model.InterruptResponseArray
import org.kp.mdk.kpconsumerauth.model.InterruptResponseStringDetail
import org.kp.mdk.kpconsumerauth.util.NetworkUtils

class ConfirmEmailInterruptFragment : InterruptFragment() {

    /**
     * Nullable because it only exists between onCreateView and onDestroyView.
     */
    internal var binding: KpcaActivityConfirmEmailBinding? = null

    private lateinit var mEmailTextView: TextView
    private lateinit var mConfirmButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = KpcaActivityConfirmEmailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        handleOnBackPressed()
        // If binding is null here, both lateinit views stay unset and the next access to them
        // throws.
        binding?.run {
            mEmailTextView =
                binding!!.confirmEmailAddressTextview
            mConfirmButton = binding!!.confirmEmailButton
        }

        arguments?.let {
            // The key must match the one written in newInstance, or the text view stays empty.
            mEmailTextView.text = it.getString("kp.intent.generic.confirm.email")
        }

        // One NetworkUtils instance is shared by both click listeners.
        val networkUtils = DaggerWrapper.getComponent(requireContext()).networkUtils
        mEmailTextView.setOnClickListener { view ->
            onButtonClick(view, networkUtils)
        }
        mConfirmButton.setOnClickListener {
            onButtonClick(it, networkUtils)
        }
    }

    /**
     * Both listeners call this, and view.id picks the action. The network check runs before either
     * branch, so even the back-navigating email tap shows the no-network dialog when offline.
     */
    private fun onButtonClick(
        view: View,
        networkUtils: NetworkUtils
    ) {

        if (networkUtils.isNetworkAvailable()) {
            when (view.id) {
                R.id.confirm_email_button -> {
                    // Disabled before dispatch so that further taps cannot send the interrupt
                    // again.
                    mConfirmButton.isEnabled = false

                    val paramArray = mutableListOf<InterruptResponseArray>()
                    val arrayOfFields = mutableListOf<InterruptResponseStringDetail>()

                    arrayOfFields.add(
                        InterruptResponseStringDetail(
                            "emailAddress",
                            mEmailTextView.text.toString()
                        )
                    )

                    // The result is a one-element list holding a "newEmail" entry with a single
                    // "emailAddress" detail that carries the displayed text. Gson turns it into
                    // the JsonArray passed below.
                    val emailAddresArray = InterruptResponseArray("newEmail", arrayOfFields)

                    paramArray.add(emailAddresArray)

                    // The callback runs in a new coroutine on the main dispatcher, so
                    // onButtonClick returns before processInterrupt has finished.
                    CoroutineScope(Dispatchers.Main).launch {
                        interruptDoneCallback?.processInterrupt(
                            authInterrupt,
                            Gson().toJsonTree(paramArray).asJsonArray
                        )
                    }
                }
                R.id.confirm_email_address_textview -> {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        } else {
            // No Network
            networkUtils.showNoNetworkDialog(requireContext())
        }

    }

    private fun setupToolbar() {
        binding?.toolbar?.let { toolbar ->
            toolbar.title = getString(R.string.kpca_confirm_email_title)
            // SRC_IN with white tints the existing navigation icon white and keeps its shape.
            toolbar.navigationIcon?.apply {
                colorFilter = BlendModeColorFilterCompat
                    .createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN)
            }
            toolbar.setNavigationOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }
    }

    private fun handleOnBackPressed() {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // does not pile up if the view is recreated.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.supportFragmentManager?.popBackStack()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep destroyed views alive.
        binding = null
    }

    companion object {
        fun newInstance(genericConfirmEmail: String, authInterrupt: AuthInterrupt): ConfirmEmailInterruptFragment {
            val args = ConfirmEmailInterruptFragment()
            args.setAuthInterruptArg(authInterrupt)
            // The email is stored only when arguments is already non-null after
            // setAuthInterruptArg. Otherwise the put is skipped.
            args.arguments?.apply {
                putString("kp.intent.generic.confirm.email", genericConfirmEmail)
            }
            return args
        }
    }
}
