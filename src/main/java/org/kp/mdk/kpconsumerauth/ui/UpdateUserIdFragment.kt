/*
 * Lets the user type a new user ID, checks it locally and hands it to UpdateUserIdViewModel for
 * saving. Checks run when the typing callback reports the user is not typing, and again on Save.
 * The result is written to viewModel.newUserIdError, whose observer shows the message and disables
 * Save, or hides the error when the value is null. Every edit copies the text into
 * viewModel.newUserId and clears the error. After a successful save the ViewModel's closePageFlag
 * makes the fragment finish its activity, and the back arrow cancels through the controller's
 * handler.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaUpdateUserIdFragmentBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.di.networkUtils
import org.kp.mdk.kpconsumerauth.model.UpdateUserIdErrorType
import org.kp.mdk.kpconsumerauth.util.NetworkUtils

class UpdateUserIdFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; every access uses ?. so calls outside that
     * span do nothing.
     */
    internal var binding: KpcaUpdateUserIdFragmentBinding? = null
    internal lateinit var viewModel: UpdateUserIdViewModel
    internal lateinit var networkUtils: NetworkUtils
    /**
     * Kept so that onStop removes the same watcher onStart added; without removal each restart
     * would stack another watcher on the edit text.
     */
    private var typingListener: TextWatcher? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        context?.let {
            // Records a VIEW analytics entry each time the view is created, only while a context
            // is attached.
            DaggerWrapper.getComponent(it).libUtil.createAnalyticsEntry(
                it,
                "Update User ID Started",
                null,
                KPAnalytics.EventType.VIEW
            )
        }
        binding = KpcaUpdateUserIdFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // When the callback reports isTyping false, the ID is validated, so errors appear once
        // typing stops rather than on each keystroke.
        binding?.kpcaNewUseridEdittext?.addTextChangedListener(TypingListener { isTyping ->
            if (!isTyping) checkUserIdForError() // validate and check for error
            // While the error is shown, marks it as the label for the new-ID field so
            // accessibility services read them together.
            if (binding?.kpcaUpdateUseridErrorTv?.isVisible == true) {
                binding?.kpcaUpdateUseridErrorTv?.labelFor = R.id.kpca_new_userid_edittext
            }
        }.also { typingListener = it })
    }

    override fun onStop() {
        typingListener?.let { binding?.kpcaNewUseridEdittext?.removeTextChangedListener(it) }
        typingListener = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        networkUtils = DaggerWrapper.getComponent(requireContext()).networkUtils
        viewModel =
            ViewModelProvider(this).get(UpdateUserIdViewModel::class.java)
        // The current ID comes from the "USER_ID" argument; requireArguments throws if the
        // fragment has no arguments.
        binding?.kpcaCurrentUserid?.text = requireArguments().getString("USER_ID")
        setObservers()
        viewModel.closePageFlag.observe(viewLifecycleOwner) {
            if (it) activity?.finish()
        }

        binding?.updateUserIdAppbar?.setNavigationOnClickListener {
            context?.let {
                DaggerWrapper.getComponent(it).libUtil.createAnalyticsEntry(
                    it,
                    "Update User ID Cancelled",
                    null,
                    KPAnalytics.EventType.TAP
                )
            }
            parentFragmentManager.popBackStack()
            ProgressHandler.hideProgressBar()
            // Tells the controller's handler the flow was cancelled; if DaggerWrapper supplied no
            // controller, nobody is told.
            viewModel.updateUserId?.handler?.onCanceled()
            activity?.finish()
        }
        makeTitleMultiLine()
        // The click listener is attached only if the button is enabled at this moment, so the
        // layout's initial state decides whether Save responds.
        if (binding?.kpcaUpdateUseridSaveButton?.isEnabled == true) {
            binding?.kpcaUpdateUseridSaveButton?.setOnClickListener {
                // Validates again because each edit clears newUserIdError; the save starts only if
                // this check left no error.
                checkUserIdForError()
                if (viewModel.newUserIdError.value == null) viewModel.saveNewUserId(requireContext())
            }
        }
        binding?.kpcaNewUseridEdittext?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Feeds the ViewModel the text saveNewUserId will send, and clears the error so the
            // observer hides the message until the next check.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let { viewModel.newUserId = it.toString() }
                viewModel.newUserIdError.value = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun makeTitleMultiLine() {
        binding?.updateUserIdAppbar?.let {
            // Turns every TextView child of the app bar, such as the title, to multi-line so long
            // titles wrap.
            for (i in 0..it.childCount) {
                val child = it.getChildAt(i)
                if (child is TextView) {
                    child.isSingleLine = false
                }
            }
        }
    }

    /**
     * Rules apply in order and the first failure wins: empty, under 6 characters, over 50, then
     * the ViewModel's pattern; for example "ab" gives SHORT_LENGTH_USER_ID and "1234567" passes
     * length but fails the pattern with NOT_VALID_USER_ID.
     */
    internal fun checkUserIdForError() {
        (binding?.kpcaNewUseridEdittext?.text ?: "").let { userid ->
            val userid = userid.toString()
            viewModel.newUserIdError.value = when {
                userid.isEmpty() -> UpdateUserIdErrorType.EMPTY_USER_ID
                userid.length < 6 -> UpdateUserIdErrorType.SHORT_LENGTH_USER_ID
                userid.length > 50 -> UpdateUserIdErrorType.LONG_LENGTH_USER_ID
                else -> viewModel.checkIfUserIdMeetsRequirements(userid)
            }
        }

        // Save is enabled again only here; the observer disables it whenever an error is set.
        if (viewModel.newUserIdError.value == null) {
            binding?.kpcaUpdateUseridSaveButton?.isEnabled = true
        }
        viewModel.newUserIdError.value?.let { showNewUserIdError(it) }
    }

    private fun setObservers() {
        viewModel.closePageFlag.observe(viewLifecycleOwner) {
            if (it) {
                activity?.finish()
            }
        }

        // Fires on every assignment, including the null written on each edit: an error shows its
        // message and disables Save, null hides the error container.
        viewModel.newUserIdError.observe(viewLifecycleOwner) {
            if (viewModel.newUserIdError.value != null) {
                viewModel.newUserIdError.value?.let { error -> showNewUserIdError(error) }
                binding?.kpcaUpdateUseridSaveButton?.isEnabled = false
            }
            if (viewModel.newUserIdError.value == null) {
                hideUserIDError()
            }
        }
    }

    internal fun hideUserIDError() {
        binding?.kpcaUpdateUseridErrorContainer?.visibility = View.GONE
    }

    /**
     * The text comes from setErrorMessage, which maps each error type to one string resource.
     */
    internal fun showNewUserIdError(updateUserIdErrorType: UpdateUserIdErrorType) {
        binding?.kpcaUpdateUseridErrorTv?.text =
            viewModel.setErrorMessage(updateUserIdErrorType, requireContext())
        binding?.kpcaUpdateUseridErrorContainer?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding makes later ?. calls in this fragment no-ops.
        binding = null
    }
}
