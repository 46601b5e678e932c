/*
 * Shows an interrupt screen asking the user to confirm the email on file, recording an analytics
 * event when the view is built and showing the address in bold inside a localized message.
 * Confirming with a network available sends the email as a JSON array to the interrupt callback
 * and pops the back stack; without a network it shows a no-network dialog instead. Changing the
 * email pushes an UpdateEmailInterruptFragment onto the activity's fragment container. Toolbar
 * navigation and system back both run the shared FragmentHelper back logic.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaFragmentStayInTouchBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.model.InterruptResponseArray
import org.kp.mdk.kpconsumerauth.model.InterruptResponseStringDetail
import org.kp.mdk.kpconsumerauth.util.FragmentHelper
import org.kp.mdk.kpconsumerauth.util.NetworkUtils

class StayInTouchInterruptFragment : InterruptFragment() {
    /**
     * Set in onCreateView and cleared in onDestroy, so every use goes through a safe call.
     */
    internal var binding: KpcaFragmentStayInTouchBinding? = null
    private lateinit var fragmentHelper: FragmentHelper
    internal var networkUtils: NetworkUtils? = null

    companion object {
        fun newInstance(authInterrupt: AuthInterrupt): StayInTouchInterruptFragment {
            val fragment = StayInTouchInterruptFragment()
            fragment.setAuthInterruptArg(authInterrupt)
            return fragment
        }
    }

    /**
     * Assigned from the binding in onViewCreated, before their click listeners are attached.
     */
    internal lateinit var mConfirmButton: Button
    internal lateinit var mChangeEmailButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // The event is recorded only when the fragment has a context; otherwise kpAnalytics is
        // null and the call is skipped.
        val kpAnalytics = context?.let { DaggerWrapper.getComponent(it).getKPAnalytics() }
        kpAnalytics?.recordEvent(
            "interrupt", mutableMapOf(
                "interrupt" to "Stay in Touch"
            )
        )
        binding = KpcaFragmentStayInTouchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentHelper = DaggerWrapper.getComponent(requireContext()).getFragmentHelper()
        networkUtils = DaggerWrapper.getComponent(requireContext()).getNetworkUtils()
        // The bold tags are added before formatting so that Html.fromHtml renders the address in
        // bold; a missing email leaves an empty bold span.
        val emailAddress = "<b>" + (authInterrupt.user?.email ?: "") + "</b>"
        binding?.stayInTouchTextview?.text = Html.fromHtml(
            getString(R.string.kpca_confirm_email, emailAddress),
            Html.FROM_HTML_MODE_LEGACY
        )
        setupToolbar()
        activity?.let { handleOnBackPressed(it) }
        binding?.confirmEmailButton?.let { mConfirmButton = it }
        binding?.stayInTouchChangeEmailButton?.let { mChangeEmailButton = it }

        // Confirming needs a network: the update is sent first, then change-email is made
        // unclickable and the back stack is popped at once.
        mConfirmButton.setOnClickListener {
            if (networkUtils?.isNetworkAvailable() == true) {
                updateEmailAddress()
                mChangeEmailButton.isClickable = false
                mChangeEmailButton.isLongClickable = false
                // The let receives a nullable manager, so the pop is guarded by the inner safe
                // call.
                activity?.supportFragmentManager.let {
                    it?.popBackStackImmediate()
                }
            } else {
                networkUtils?.showNoNetworkDialog(activity)
            }
        }

        mChangeEmailButton.setOnClickListener {
            val updateEmailFragment = UpdateEmailInterruptFragment.newInstance(authInterrupt)
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, updateEmailFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Builds one InterruptResponseArray named "newEmail" holding one "emailAddress" detail with
     * the current email, which Gson turns into a one-element JsonArray.
     */
    fun updateEmailAddress() {
        // A disabled button ignores further taps, so the response is built once per press.
        this.mConfirmButton.isEnabled = false
        var email = authInterrupt.user?.email ?: ""
        // Create a list to store InterruptResponseArray objects
        val responseArrays = ArrayList<InterruptResponseArray>()
        // Create a list to store InterruptResponseStringDetail objects
        val detailList = ArrayList<InterruptResponseStringDetail>()
        // Create an InterruptResponseStringDetail object
        val detail = InterruptResponseStringDetail("emailAddress", email)
        // Add the InterruptResponseStringDetail to the list
        detailList.add(detail)
        // add the InterruptResponseStringDetail to the InterruptResponseArray
        val responseArray = InterruptResponseArray("newEmail", detailList)
        // add InterruptResponseArray to the list
        responseArrays.add(responseArray)
        // Launching on Main from the click handler queues the callback instead of running it
        // inline, so popBackStackImmediate in the caller runs first; this scope is not tied to the
        // fragment's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            interruptDoneCallback?.processInterrupt(
                authInterrupt,
                Gson().toJsonTree(responseArrays).asJsonArray
            )
        }
    }


    private fun setupToolbar() {
        binding?.toolbar?.let {
            val kpLabel = getString(R.string.kpca_stay_in_touch_verify_email_toolbar_label)
            it.title = kpLabel
            // SRC_IN keeps the icon's shape and replaces its colour with white.
            it.navigationIcon?.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    Color.WHITE,
                    BlendModeCompat.SRC_IN
                )

            it.setNavigationOnClickListener {
                fragmentHelper.interruptFragmentOnBackPressedLogic()
            }
        }
    }


    /**
     * Registering with viewLifecycleOwner removes the callback when the view is destroyed, so it
     * cannot fire for a detached view.
     */
    private fun handleOnBackPressed(activity: FragmentActivity) {
        // This callback will only be called when the view lifecycle is at least Started.
        activity.onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {
                    fragmentHelper.interruptFragmentOnBackPressedLogic()
                }
            }
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding reference so the view hierarchy is not held past the fragment's life.
        binding = null
    }
}
