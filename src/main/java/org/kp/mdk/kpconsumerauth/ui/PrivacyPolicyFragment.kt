/*
 * Shows the privacy HTML from PrivacyPolicyViewModel in a web view, with back behavior that
 * depends on where the screen was opened. newInstance records that in the "native" argument and
 * onCreateView reads it. Both the toolbar's navigation and FragmentHelper's back handling use that
 * flag.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaPrivacyPolicyWebviewStandaloneBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper

/**
 * Shows the privacy statement the library ships (raw/kpca_privacy_statement). From native
 * sign-in, back returns there; otherwise it closes the host activity, like the terms screen.
 */
class PrivacyPolicyFragment : Fragment() {
    internal var binding: KpcaPrivacyPolicyWebviewStandaloneBinding? = null
    internal var fromNativeSignIn = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without arguments, as when created through the no-argument constructor, the screen
        // behaves as standalone and closes the activity on back.
        fromNativeSignIn = arguments?.getBoolean("native") ?: false
        binding = KpcaPrivacyPolicyWebviewStandaloneBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentHelper = DaggerWrapper.getComponent(requireContext()).getFragmentHelper()
        binding?.toolbar?.apply {
            setTitle(R.string.kpca_privacy_message)
            setNavigationOnClickListener {
                // Inside native sign-in, only this fragment is popped, returning to the previous
                // back-stack entry; otherwise the whole host activity closes.
                if (fromNativeSignIn) parentFragmentManager.popBackStack() else activity?.finish()
            }
        }
        val viewModel = ViewModelProvider(this).get(PrivacyPolicyViewModel::class.java)
        // The "base64" encoding tells loadData the string is Base64, which avoids escaping
        // characters such as # or % in raw HTML.
        binding?.privacyContentWebView?.loadData(viewModel.getEncodedHtml(), "text/html", "base64")
        activity?.let { fragmentHelper.handleLegalDocsViewsOnBackPressed(it, this, fromNativeSignIn) }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        fun newInstance(fromNativeSignIn: Boolean = false) = PrivacyPolicyFragment().apply {
            arguments = Bundle().apply { putBoolean("native", fromNativeSignIn) }
        }
    }
}
