package org.kp.mdk.kpconsumerauth.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.databinding.KpcaFragmentPemBinding
import org.kp.mdk.kpconsumerauth.model.User

/**
 * Shows the welcome salutation and coverage date for a User passed through newInstance().
 */
class PreEffectiveMemberFragment : Fragment() {
    private lateinit var mUser: User
    internal var binding: KpcaFragmentPemBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // mUser stays unset if the "user" argument is missing or not a User, and onViewCreated
        // then throws UninitializedPropertyAccessException.
        arguments?.let {
            // API 33 adds the typed getSerializable; older levels need the deprecated call and a
            // safe cast.
            val user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("user", User::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("user") as? User
            }
            if (user != null) {
                mUser = user
            }
        }
        binding = KpcaFragmentPemBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up the toolbar
        setupToolbar()
        // The callback is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        handleOnBackPressed(SessionController.activity)

        // show the user's name in the salutation
        setPreferredName(mUser)

        // put user coverage effective content
        setCoverageContent(mUser)
    }

    private fun setupToolbar() {
        val tb = binding?.toolbar
        // Nothing is set when the binding or navigation icon is null.
        tb?.run {
            // set a title
            setTitle(R.string.kpca_pem_welcome_title)

            // tint navigation icon white
            navigationIcon?.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN)

            // set navigation click listener
            setNavigationOnClickListener { parentFragmentManager.popBackStack();activity?.finish() }
        }
    }

    // set the name into the pem salutation, falling back to a generic user string
    private fun setPreferredName(user: User) {
        // Uses preferredName unless null or blank, else firstName; e.g. preferredName " " and
        // firstName "Ann" gives "Ann". If both are missing, the generic user string is used.
        val username = getUserName(user)
        val textWithArgs = getString(
            R.string.kpca_pem_salute, username ?: resources.getString(R.string.kpca_user_string)
        )
        binding?.preferredName?.text = textWithArgs
    }

    // get user name
    internal fun getUserName(user: User): String? =
        user.preferredName?.takeIf { it.isNotBlank() } ?: user.firstName

    // set coverage date runtime value
    private fun setCoverageContent(user: User) {
        // A null or blank effective date hides the whole coverage group rather than showing empty
        // text.
        user.newMemberEffectiveDate?.takeIf { it.isNotBlank() }?.let {
            binding?.coverageContent?.text = it
        } ?: run { binding?.pemContentCoverageGroup?.visibility = View.GONE }
    }

    private fun handleOnBackPressed(activity: FragmentHostActivity) {
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Close the activity when back is pressed
                SessionController.activity.finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        /**
         * Factory method to create a new instance of the fragment for the given user.
         * @param user The User whose data the pem message shows.
         * @return A new instance of fragment PreEffectiveMemberFragment.
         */
        fun newInstance(user: User): PreEffectiveMemberFragment {
            return PreEffectiveMemberFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the "user" key read in onCreateView.
                    putSerializable("user", user)
                }
            }
        }
    }
}
