/*
 * Shows a list of environments parsed from a resource whose integer ID is passed in the fragment's
 * arguments. newInstance stores that ID under ARG_JSON_ENV. onViewCreated gets the view model and
 * fragmentHelper, sets the toolbar, registers back handling, then has the view model parse the
 * resource and fill the RecyclerView. Back presses and the toolbar's navigation icon both call
 * fragmentHelper.fragmentOnBackPressedLogic.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.databinding.KpcaFragmentEnvironmentPickerBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.util.FragmentHelper

class EnvironmentPickerFragment : Fragment() {
    private lateinit var viewModel: EnvironmentPickerViewModel
    private lateinit var fragmentHelper: FragmentHelper

    @VisibleForTesting
    internal var binding: KpcaFragmentEnvironmentPickerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = KpcaFragmentEnvironmentPickerBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider is scoped to this fragment, so the same view model instance is returned for
        // as long as the fragment lives.
        viewModel = ViewModelProvider(this)[EnvironmentPickerViewModel()::class.java]

        val appComponent = DaggerWrapper.getComponent(requireContext())
        fragmentHelper = appComponent.getFragmentHelper()

        setEnvToolBar()

        // The back callback is added to SessionController.activity rather than to this fragment's
        // own host. Because it uses viewLifecycleOwner, it is removed when this view is destroyed.
        handleOnBackPressed(SessionController.activity)

        this.context?.let {
            // The block runs whenever arguments exist. Bundle.getInt returns 0 when the key is
            // absent, and in that case 0 would be passed on as the resource ID.
            arguments?.getInt(ARG_JSON_ENV)?.let { jsonID ->
                val environmentList = viewModel.parseJsonToEnvArray(it, jsonID)
                viewModel.setRecycler(requireView(), environmentList)
            }
        }
    }

    private fun setEnvToolBar() {
        binding?.let {
            binding?.kpcaTopAppBarEnv?.apply {
                // Assigned after fragmentHelper is set in onViewCreated, so the listener never
                // touches the lateinit field before it is initialized.
                setNavigationOnClickListener { fragmentHelper.fragmentOnBackPressedLogic() }
            }
        }
    }

    private fun handleOnBackPressed(activity: FragmentHostActivity) {
        activity.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    fragmentHelper.fragmentOnBackPressedLogic()
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        private const val ARG_JSON_ENV = "jsonEnv"
        /**
         * jsonEnv is a resource ID that EnvironmentConfig.parseJsonToEnvArray later reads.
         */
        fun newInstance(jsonEnv: Int): EnvironmentPickerFragment =
            EnvironmentPickerFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_JSON_ENV, jsonEnv)
                }
            }
    }
}
