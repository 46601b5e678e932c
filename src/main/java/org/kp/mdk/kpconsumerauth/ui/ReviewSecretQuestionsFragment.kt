/*
 * Lists the secret questions and answers the user picked as read-only rows and submits them to the
 * interrupt flow. newInstance stores the AuthInterrupt and the question array in the fragment
 * arguments. onCreate reads the array back, and onCreateView inflates the layout and adds one row
 * per question. onViewCreated sets up the toolbar and back handling. Tapping submit disables the
 * button and passes a JSON array built from every question to interruptDoneCallback, while toolbar
 * or system back only pops the back stack.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.google.gson.Gson

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaFragmentSubmitSecretQuestionsBinding
import org.kp.mdk.kpconsumerauth.databinding.KpcaFragmentSubmitSecretQuestionsRowBinding
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.model.InterruptResponseArray
import org.kp.mdk.kpconsumerauth.model.InterruptResponseDetail
import org.kp.mdk.kpconsumerauth.model.InterruptResponseStringDetail
import org.kp.mdk.kpconsumerauth.model.SecretQuestion
import org.kp.mdk.kpconsumerauth.model.SecretQuestionsAnswerBody
import org.kp.mdk.kpconsumerauth.util.StringUtils

class ReviewSecretQuestionsFragment : InterruptFragment(),
    View.OnClickListener {
    /**
     * Parent of the question rows; null before onCreateView and after onDestroyView.
     */
    private var mReviewSecretQuestionsContainer: ViewGroup? = null
    internal var binding: KpcaFragmentSubmitSecretQuestionsBinding? = null
    private var mSubmitButton: Button? = null
    /**
     * Filled in onCreate from the arguments; every entry is sent on submit, including entries that
     * got no row because their text was blank.
     */
    private var mSelectedSecretQuestions: Array<SecretQuestion>? = null

    companion object {
        fun newInstance(
            authInterrupt: AuthInterrupt,
            questions: Array<SecretQuestion>?
        ): ReviewSecretQuestionsFragment {
            val fragment = ReviewSecretQuestionsFragment()
            fragment.setAuthInterruptArg(authInterrupt)
            fragment.setQuestions(questions)
            return fragment
        }
    }

    fun setQuestions(questions: Array<SecretQuestion>?) {
        // Reuses an existing arguments bundle so entries already stored, such as the interrupt,
        // are kept.
        var bundle = arguments
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle.putSerializable("kp.login.interrupt.secret.questions", questions as Serializable?)
        arguments = bundle
    }

    /*** On screen creation establish any initial screen configuration. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, so the fragment has to be built
        // through newInstance or setQuestions; a missing key leaves the array null.
        val arguments = this.requireArguments()
        mSelectedSecretQuestions =
            arguments.getSerializable("kp.login.interrupt.secret.questions") as Array<SecretQuestion>?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding =
            KpcaFragmentSubmitSecretQuestionsBinding.inflate(
                inflater,
                container,
                false,
            )

        mReviewSecretQuestionsContainer = binding?.submitSecretQuestionsContainer
        mSubmitButton = binding?.submitSecretQuestionsButton
        mSubmitButton?.setOnClickListener(this)

        // Runs on every onCreateView against a newly inflated container, so coming back from the
        // back stack does not duplicate rows.
        populateSecretQuestionAndAnswer(mSelectedSecretQuestions)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        handleOnBackPressed()
    }

    private fun populateSecretQuestionAndAnswer(secretQuestions: Array<SecretQuestion>?) {
        // A null or empty array leaves the container empty; a question with a blank text or a
        // blank answer gets no row.
        if (secretQuestions != null && secretQuestions.isNotEmpty()) {
            for (selectedQuestions in secretQuestions) {
                if (!StringUtils.run { selectedQuestions.questionText.isBlank() }
                    && !StringUtils.run { selectedQuestions.answerText.isBlank() }
                ) {
                    val submitSecretQuestionsRowBinding = KpcaFragmentSubmitSecretQuestionsRowBinding.inflate(
                        LayoutInflater.from(
                            context
                        )
                    )
                    submitSecretQuestionsRowBinding.secretQuestionText.text = selectedQuestions.questionText
                    submitSecretQuestionsRowBinding.secretQuestionAnswerText.text =
                        selectedQuestions.answerText
                    if (mReviewSecretQuestionsContainer != null) {
                        mReviewSecretQuestionsContainer?.addView(submitSecretQuestionsRowBinding.getRoot())
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.submit_secret_questions_button) {
            if (mSubmitButton != null)
                // Disabled before launching so a second tap cannot send the response twice;
                // nothing here enables it again.
                mSubmitButton?.isEnabled = false

            // The new scope runs on the main dispatcher and is not tied to the fragment's
            // lifecycle.
            CoroutineScope(Dispatchers.Main).launch {
                var responsePayload: ArrayList<InterruptResponseArray> = ArrayList()
                // The payload is a one-element array whose single entry, keyed "secretQuestions",
                // holds the per-question details.
                val responseForSecurityQuestions = InterruptResponseArray("secretQuestions",
                    getSecretQAndAForSubmission())
                responsePayload.add(responseForSecurityQuestions)
                // When interruptDoneCallback is null nothing is sent and the button stays
                // disabled.
                interruptDoneCallback?.processInterrupt(
                    authInterrupt,
                    Gson().toJsonTree(responsePayload).asJsonArray
                )
            }
        }
    }

    private fun getSecretQAndAForSubmission(): ArrayList<InterruptResponseDetail> {

        var payloadBody: ArrayList<InterruptResponseDetail> = ArrayList<InterruptResponseDetail>()
        // Requires a non-null array. Keys are zero-based positions: two questions give keys "0"
        // and "1", each holding a JSON string with that question's id, group id, text and answer.
        // For an empty array the range 1..0 is empty, so the list stays empty.
        for (index in 1..(mSelectedSecretQuestions!!.size)) {
            var questionAnswer = SecretQuestionsAnswerBody(
                mSelectedSecretQuestions?.get(index - 1)?.questionId.toString(),
                mSelectedSecretQuestions?.get(index - 1)?.groupId.toString(),
                mSelectedSecretQuestions?.get(index - 1)?.questionText.toString(),
                mSelectedSecretQuestions?.get(index - 1)?.answerText.toString()
            )

            payloadBody.add(InterruptResponseStringDetail((index - 1).toString(),
                Gson().toJson(questionAnswer)))
        }
        return payloadBody
    }

    private fun setupToolbar() {
        binding?.run {
            toolbar?.run {
                title = getString(R.string.kpca_secret_questions_title)
                // Tints the navigation icon white only when the toolbar has one.
                navigationIcon?.let {
                    it.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.WHITE,
                        BlendModeCompat.SRC_IN
                    )
                }

                // The toolbar's up arrow pops the fragment back stack, the same as system back.
                setNavigationOnClickListener {
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
        }
    }

    private fun handleOnBackPressed() {
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // is not stacked when the view is recreated. While it is enabled it replaces the
        // activity's default back behavior.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so a destroyed view hierarchy is not kept alive while the fragment
        // sits on the back stack.
        binding = null
        mReviewSecretQuestionsContainer = null
        mSubmitButton = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
