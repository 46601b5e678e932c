/*
 * Shows a screen whose single button signs the user out if a session exists and opens a fixed web
 * address in an external app. Sign-out is asynchronous: its completion pops this fragment and
 * finishes the host activity, while the browser launch happens right away on the same click. Back
 * presses finish SessionController.activity through a callback scoped to the view lifecycle. The
 * view binding lives from onCreateView until onDestroy and is null outside that window.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.databinding.KpcaFragmentCafhBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.model.SignOutHandler

class  CAFHFragment : Fragment() {

    internal var binding: KpcaFragmentCafhBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = KpcaFragmentCafhBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClick()
        handleOnBackPressed(SessionController.activity)
    }

    private fun setOnClick() {
        binding?.cafhNext?.setOnClickListener {
            // Sign-out runs only when the session controller is initialized; the browser launch
            // below runs on every click either way.
            if ( DaggerWrapper.getComponent(requireContext()).getSessionController().isInitialized() ) {
                SessionController.signOut(object : SignOutHandler() {
                    override fun onSignOutCompletion() {
                        Log.d("signedout","CAFH")
                        // Completion can arrive after the fragment has detached; activity is then
                        // null and nothing is popped or finished.
                        val activity = activity
                        if (activity != null) {
                            parentFragmentManager.popBackStack()
                            activity.finish()
                        }
                    }

                    override fun onSessionSignOutCompletion() {}
                })
            }

            val browserIntent =
                Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.kpca_cafh_next_url)))
            // resolveActivity gives null when no installed app can handle the address, so
            // startActivity is skipped rather than throwing.
            if (activity?.packageManager?.let { pm -> browserIntent.resolveActivity(pm) } != null) {
                startActivity(browserIntent)
            }
        }
    }

    private fun handleOnBackPressed(activity : FragmentHostActivity){
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    SessionController.activity.finish()
                }
            }
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // it never outlives this screen.
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    companion object {

        fun newInstance(): CAFHFragment {
            return CAFHFragment()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
