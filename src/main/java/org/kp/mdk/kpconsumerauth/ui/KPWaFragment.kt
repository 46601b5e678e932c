/*
 * Shows the invalid-region error screen: a toolbar with the error title and a white-tinted
 * navigation icon, plus an app links card for KPWA embedded through the child fragment manager.
 * The toolbar's navigation button pops the parent back stack and finishes the activity. The system
 * back button finishes the session controller's activity. The view binding exists only between
 * onCreateView and onDestroyView, which is why every use goes through safe calls.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import org.kp.mdk.kpapplinks.repository.AvailableApps
import org.kp.mdk.kpapplinks.ui.fragment.KPAppLinksCard
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.databinding.KpcaFragmentKpwaBinding

class KPWaFragment : Fragment() {
    /**
     * Null before the view is inflated and after onDestroyView.
     */
    internal var binding: KpcaFragmentKpwaBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = KpcaFragmentKpwaBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Requires SessionController.activity to be set when the view is created.
        handleOnBackPressed(SessionController.activity)
        val appLinksCard: Fragment = KPAppLinksCard.make(AvailableApps.KPWA)
        val transaction = childFragmentManager.beginTransaction()
        // Using replace means the card swaps out whatever fragment already sits in
        // applink_container, for example when the view is recreated.
        transaction.replace(R.id.applink_container, appLinksCard).commit()
    }

    private fun setupToolbar() {
        binding?.toolbar?.let { toolbar ->
            toolbar.setTitle(R.string.kpca_error_invalid_region_title)

            // Safe call: a toolbar without a navigation icon is left untinted. SRC_IN makes the
            // icon solid white.
            toolbar.navigationIcon?.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    Color.WHITE, BlendModeCompat.SRC_IN
                )

            toolbar.setNavigationOnClickListener {
                // Pops the parent's back stack first, then finishes the host activity if the
                // fragment is still attached.
                parentFragmentManager.popBackStack()
                activity?.finish()
            }
        }
    }


    /**
     * The dispatcher comes from the passed activity, but the callback finishes
     * SessionController.activity.
     */
    private fun handleOnBackPressed(activity: FragmentHostActivity) {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                SessionController.activity.finish()
            }
        }

        // Add the callback to the activity's OnBackPressed Dispatcher
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not retained by the fragment.
        binding = null
    }
    companion object {
        /**
         * Creates the fragment with no arguments; it reads none.
         */
        fun newInstance(): KPWaFragment{
            return KPWaFragment()
        }
    }
}
