/*
 * Handles an interrupt the app has no specific screen for. A link in the message and the done
 * button both call goToKPOrg, which reports the interrupt as canceled and, when it can, opens a
 * web page and closes the host activity. The app-bar navigation action pops the back stack and
 * finishes the activity instead.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaUnknownInterruptFragmentBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.util.StringUtils.makeLinks
import org.kp.mdk.log.KaiserDeviceLog

internal class UnknownInterruptFragment : InterruptFragment() {
    companion object {
        /**
         * Builds the fragment with the interrupt attached through setAuthInterruptArg.
         */
        fun newInstance(authInterrupt: AuthInterrupt): UnknownInterruptFragment {
            val fragment = UnknownInterruptFragment()
            fragment.setAuthInterruptArg(authInterrupt)
            return fragment
        }
    }

    /**
     * Nullable so onDestroy can clear it; every access uses safe calls, so a late call does
     * nothing.
     */
    internal var binding: KpcaUnknownInterruptFragmentBinding? = null
    private lateinit var viewModel: UnknownInterruptViewModel
    internal var deviceLog: KaiserDeviceLog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = KpcaUnknownInterruptFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until this runs, deviceLog is null and the failure log in goToKPOrg is skipped.
        deviceLog = DaggerWrapper.getComponent(requireContext()).getKaiserDeviceLog()
        viewModel = ViewModelProvider(this)[UnknownInterruptViewModel::class.java]
        // Tapping the linked phrase behaves the same as the done button.
        binding?.kpcaInterruptMessage?.makeLinks(
            getString(R.string.kpca_unknown_interrupt_link) to View.OnClickListener {
                goToKPOrg()
            }
        )
        binding?.doneButton?.setOnClickListener {
            goToKPOrg()
        }
        binding?.unknownInterruptAppbar?.setNavigationOnClickListener() {
            parentFragmentManager.popBackStack()
            activity?.finish()
        }
    }


    internal fun goToKPOrg() {
        // Does nothing if the fragment is not attached to an activity.
        activity?.let { activity ->
            // Tell the interrupt handler that the interrupt was canceled
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    interruptDoneCallback?.canceled()
                } catch (e: UninitializedPropertyAccessException) {
                    deviceLog?.e("Interrupt Failure", "InterruptHandler not initialized.")
                }
            }
            val networkUtils = DaggerWrapper.getComponent(activity).getNetworkUtils()
            // Without a network, the cancel is still reported but nothing opens and the activity
            // stays.
            if (networkUtils.isNetworkAvailable()) {
                val uri = Uri.parse("https://www.health-portal.example")
                val intent =
                    Intent(Intent.ACTION_VIEW, uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.let {
                    val packageManager = activity.packageManager
                    // Launching only when an app resolves the intent avoids a crash; otherwise the
                    // activity stays open.
                    if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                        context?.startActivity(intent, null)
                        this.activity?.finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropped here so the fragment stops holding the inflated views.
        binding = null
    }
}
