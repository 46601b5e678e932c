/*
 * Lets the user pick one question from each question set the view model loads and type an answer
 * for it, then passes the picks to a review fragment. newInstance stores the interrupt,
 * environment config and client info as arguments. onCreateView reads them back, and onViewCreated
 * uses them to load the sets; the observer then restores any saved picks and builds one row per
 * set, each tagged "QS-<seqNo>". The picks live in mSelectedQuestions at index seqNo-1. Picker
 * clicks, answer typing and updateFields write to that array and to the view model's questionsMap
 * and answersMap, which decide whether Next is enabled.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import java.util.Collections

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaFragmentInputSecretQuestionRowBinding
import org.kp.mdk.kpconsumerauth.databinding.KpcaFragmentInputSecretQuestionsBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.fragmentHelper
import org.kp.mdk.kpconsumerauth.di.kpAnalytics
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.SecretQuestion
import org.kp.mdk.kpconsumerauth.model.SecretQuestionSet
import org.kp.mdk.kpconsumerauth.ui.adapter.SecretQuestionsAdapter
import org.kp.mdk.kpconsumerauth.ui.widget.IKPEditTextActionHandler
import org.kp.mdk.kpconsumerauth.ui.widget.KPEditText
import org.kp.mdk.kpconsumerauth.util.EventObserver
import org.kp.mdk.kpconsumerauth.util.FragmentHelper
import org.kp.mdk.kpconsumerauth.util.StringUtils

/**
 * Acts as the click listener for each row's picker and for Next. It acts as a focus listener only
 * during the programmatic focus request in updateSecretQuestionView.
 */
class SecretQuestionsInterruptFragment : InterruptFragment(), View.OnClickListener, View.OnFocusChangeListener {
    private lateinit var binding: KpcaFragmentInputSecretQuestionsBinding
    private lateinit var mViewModel: SecretQuestionViewModel
    private var mEnvironmentConfig: EnvironmentConfig? = null
    private lateinit var mInstructions: TextView
    /**
     * Holds one slot per question set, indexed by seqNo-1. It is null until the saved state is
     * read or the first load allocates it, and it is written back in onSaveInstanceState.
     */
    private var mSelectedQuestions: Array<SecretQuestion?>? = null
    /**
     * Working list of question sets from the view model. It is sorted in place by
     * populateQuestions, and each set's selectedIndex is changed in place as picks are made.
     */
    private var mSecretQuestionsList: MutableList<SecretQuestionSet>? = null
    private var mClientInfo: ClientInfo? = null
    private lateinit var mQuestionsContainer: ViewGroup
    private lateinit var mNextButton: Button
    private lateinit var toolbar: Toolbar
    private lateinit var fragmentHelper: FragmentHelper
    private val selectedQuestionKey = "selectedQuestionKey"

    /**
     * Reuses the existing arguments bundle when there is one, so values put by earlier setters in
     * newInstance are kept.
     */
    private fun setEnvironmentConfigArg(environmentConfig: EnvironmentConfig) {
        val args = arguments ?: Bundle()
        args.putSerializable("envConfig", environmentConfig)
        arguments = args
    }

    private fun setClientInfoArg(clientInfo: ClientInfo) {
        val args = arguments ?: Bundle()
        args.putSerializable("clientInfo", clientInfo)
        arguments = args
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores picks made before recreation. The questions arrive later, and the picks are
        // matched to them before the rows are built.
        if (savedInstanceState!= null) {
            // The cast to a generic array cannot be checked at runtime, hence the suppression.
            @Suppress("UNCHECKED_CAST")
            mSelectedQuestions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(selectedQuestionKey, Array<SecretQuestion?>::class.java)
            } else {
                savedInstanceState.getSerializable(selectedQuestionKey) as? Array<SecretQuestion?>
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = KpcaFragmentInputSecretQuestionsBinding.inflate(inflater, container, false)
        // Both values stay null if the fragment was not built through newInstance. In that case
        // onViewCreated skips loading questions.
        mEnvironmentConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("envConfig", EnvironmentConfig::class.java)
        } else {
            arguments?.getSerializable("envConfig") as? EnvironmentConfig
        }
        mClientInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("clientInfo", ClientInfo::class.java)
        } else {
            arguments?.getSerializable("clientInfo") as? ClientInfo
        }
         mQuestionsContainer = binding.secretQuestionsContainer
         mInstructions = binding.secretQuestionsInstructions
         toolbar = binding.toolbar
         mNextButton = binding.secretQuestionNextButton

        // Instructions and toolbar stay hidden until the question sets arrive, and the observer
        // then reveals them.
        mInstructions.visibility = View.GONE
        toolbar.visibility = View.GONE
        mNextButton.setOnClickListener(this)
        // The analytics event is recorded each time the view is created, and only while a context
        // is attached.
        context?.let {
            val kpAnalytics: KPAnalytics.Companion = DaggerWrapper.getComponent(it).kpAnalytics
            val params: MutableMap<String, String> = LinkedHashMap()
            params["interrupt"] = "Secret Question"
            kpAnalytics.recordEvent("interrupt", params)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentHelper = DaggerWrapper.getComponent(requireContext()).fragmentHelper
        // The back callback is bound to the view lifecycle, so it is removed when the view is
        // destroyed.
        activity?.let { handleOnBackPressed(it) }
        mViewModel = ViewModelProvider(this)[SecretQuestionViewModel::class.java]
        // Questions load only when both arguments are present. Otherwise only the error and toast
        // observers are registered.
        if (mEnvironmentConfig != null && mClientInfo != null) {
            (mViewModel.getSecretQuestions(mEnvironmentConfig!!, mClientInfo!!).observe(viewLifecycleOwner)
            { strings ->
                if (strings != null) {
                    mSecretQuestionsList = strings as MutableList<SecretQuestionSet>
                    // Must run before populateQuestions, because rows read each set's
                    // selectedIndex and answerText when they are built.
                    restoreSavedPicks()
                    populateQuestions()
                    showSecretQuestionsInstructions()
                    setupToolbar()

                    // After a restore, the saved picks matched to the loaded questions are pushed
                    // into the answer fields and validity maps. On first load, there is one empty
                    // slot per question set.
                    if (mSelectedQuestions != null) {
                        updateFields()
                    } else {
                        // On first load every slot starts null. The picker dialog in onClick fills
                        // the slots.
                        mSelectedQuestions = arrayOfNulls(strings.size)
                    }
                }
            })
        }
        // The dialog cannot be cancelled. Dismissing it pops the back stack, hides the progress
        // bar and finishes the activity.
        mViewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            AlertDialog.Builder(ContextThemeWrapper(context, R.style.kpca_ResultDialog))
                .setTitle(it.title)
                .setMessage(it.description)
                .setCancelable(false)
                .setPositiveButton(context?.getString(R.string.kpca_dismiss_button)) { _, _ ->
                    activity?.supportFragmentManager?.popBackStackImmediate()
                    ProgressHandler.hideProgressBar()
                    activity?.finish()
                }.show()
        })

        // A toast is shown only when the emitted value equals the view model's invalid-character
        // marker. Any other value is ignored.
        mViewModel.getShowToast().observe(viewLifecycleOwner) {
            if (it ==mViewModel.getInvalidCharacter()){
                showToast(R.string.kpca_secret_question_answer_invalid_character)
            }

        }

    }

    /**
     * Matches saved picks to the freshly loaded sets by questionText rather than by object
     * identity. It copies each answer and sets selectedIndex. Example: a set with seqNo 2 whose
     * saved slot 1 has text found at index 3 gets selectedIndex 3, and restored[1] becomes that
     * question. Slots with no match, and sets whose seqNo-1 falls outside the new array, stay
     * null.
     */
    private fun restoreSavedPicks() {
        // With nothing saved, as on first load, there is nothing to match.
        val saved = mSelectedQuestions ?: return
        val restored = arrayOfNulls<SecretQuestion>(mSecretQuestionsList!!.size)
        for (qSet in mSecretQuestionsList!!) {
            val slot = qSet.seqNo - 1
            val pick = saved.getOrNull(slot) ?: continue
            val index = qSet.questionSet?.indexOfFirst { it.questionText == pick.questionText } ?: -1
            if (index == -1 || slot !in restored.indices) continue
            val question = qSet.questionSet!![index]
            question.answerText = pick.answerText
            qSet.selectedIndex = index
            restored[slot] = question
        }
        mSelectedQuestions = restored
    }

    /**
     * Builds the instructions as body text, then the note label in a medium typeface, then the
     * note text, and makes the view visible.
     */
    private fun showSecretQuestionsInstructions() {
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(getString(R.string.kpca_secret_questions_instruction_text))
        val mNote = SpannableString(resources.getString(R.string.kpca_secret_questions_note_label))
        mNote.setSpan(
            TypefaceSpan("sans-serif-medium"),
            0, mNote.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(mNote)
        spannableStringBuilder.append(resources.getString(R.string.kpca_secret_questions_note_text))
        mInstructions.visibility = View.VISIBLE
        mInstructions.text = spannableStringBuilder
    }

    private fun populateQuestions() {
            // Rows are added in the order this sort leaves the list.
            Collections.sort(mSecretQuestionsList)
            val maxChars = resources.getInteger(R.integer.kpca_secret_questions_answer_max_char)
            for (questionSet in mSecretQuestionsList!!) {
                // The "QS-<seqNo>" tag is how updateFields and updateSecretQuestionView find a
                // row. updateFields looks rows up as position+1, so seqNo values are expected to
                // run 1..n.
                val binding = KpcaFragmentInputSecretQuestionRowBinding.inflate(LayoutInflater.from(context))
                binding.root.tag = "QS-" + questionSet.seqNo
                val mQuestion = binding.secretQuestionPicker
                // The picker's tag carries its set, which onClick reads back to build the dialog.
                mQuestion.tag = questionSet
                // A restored pick shows its question text and answer. Otherwise the row shows the
                // numbered default label and answer hint.
                if (questionSet.selectedIndex != -1) {
                    val text = questionSet.questionSet?.get(questionSet.selectedIndex)?.questionText
                    mQuestion.text = text
                } else {
                    mQuestion.text = getPickerDefaultText(questionSet.seqNo)
                    mQuestion.contentDescription = mViewModel.setQuestionPickerHint(mQuestion.contentDescription.toString(), questionSet.seqNo)
                }
                mQuestion.setOnClickListener(this)
                val answer = binding.secretQuestionAnswerEntry
                if (questionSet.selectedIndex != -1)
                    questionSet.questionSet?.get(questionSet.selectedIndex)?.answerText?.let { answer.setText(it) }
                else
                    setAnswerHintText(answer, questionSet.seqNo)
                var charCount = binding.charCountTextview
                // Replaces any layout-defined filters with the single filter from the view model.
                answer.filters= arrayOf(mViewModel.addInputFilter())

                answer.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    // Shows the counter while typing. Past maxChars it warns and keeps only the
                    // first maxChars characters, for example 45 pasted characters with a maximum
                    // of 40 leave 40. The watcher is removed around setText so the truncation does
                    // not re-enter this method, and the cursor moves to the end. The counter hides
                    // again when the field is empty.
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                        charCount.visibility = View.VISIBLE
                        if (answer.length() > maxChars) {
                            showToast(R.string.kpca_secret_question_answer_length_exceeded)
                            val source = answer.text.toString().substring(0, maxChars)
                            answer.removeTextChangedListener(this)
                            answer.setText(source)
                            answer.addTextChangedListener(this)
                            answer.setSelection(answer.length())

                        } else if (answer.length() == 0)
                            charCount.visibility = View.INVISIBLE


                        val text = String.format(
                            getString(R.string.kpca_secret_question_answer_text_length_feedback),
                            answer.length()
                        )
                        charCount.text = text

                    }

                    // Every edit re-evaluates all rows and the Next button state.
                    override fun afterTextChanged(s: Editable) {
                        updateFields()

                    }
                })

                mQuestionsContainer.addView(binding.root)
            }
            mNextButton.visibility = View.VISIBLE
        }

    /**
     * Sets 1 to 3 get their own numbered label, and any other seqNo gets the generic hint.
     */
    private fun getPickerDefaultText(seqNum: Int): String {
        return when (seqNum) {
            MENU_OPTION_ONE -> getString(R.string.kpca_secret_question_one_label)
            MENU_OPTION_TWO -> getString(R.string.kpca_secret_question_two_label)
            MENU_OPTION_THREE -> getString(R.string.kpca_secret_question_three_label)
            else -> getString(R.string.kpca_secret_questions_question_hint_text)
        }
    }

    /**
     * Clears the text first so the hint is visible.
     */
    private fun setAnswerHintText(answerView: EditText, seqNum: Int) {
        answerView.setText("")
        answerView.hint = when (seqNum) {
            MENU_OPTION_ONE -> getString(R.string.kpca_secret_question_answer_one_hint)
            MENU_OPTION_TWO -> getString(R.string.kpca_secret_question_answer_two_hint)
            MENU_OPTION_THREE -> getString(R.string.kpca_secret_question_answer_three_hint)
            else -> getString(R.string.kpca_secret_questions_answer_hint_text)
        }
    }

    /**
     * Walks every slot, finds its row by tag, updates the validity maps, then asks the view model
     * whether Next may be enabled. Each slot needs a row tagged with its position plus one.
     */
    internal fun updateFields() {
        if (mSelectedQuestions != null) {
            for ((pos, s) in mSelectedQuestions!!.withIndex()) {
                val questionId = "QS-" + (pos + 1)
                val view = mQuestionsContainer.findViewWithTag<ViewGroup>(questionId)
                val answerView = view.findViewById<EditText>(R.id.secret_question_answer_entry)
                checkSelectedQuestion(s, answerView, pos)
            }
        }
        mNextButton.isEnabled = mViewModel.shouldNextButtonEnable()
    }

    /**
     * An answer is valid when it is not blank and has at least the configured minimum length. Only
     * a valid answer is copied into the picked question's answerText. Example: with a minimum of
     * 4, "abc" marks answersMap false and leaves the stored answer alone, while "abcd" stores it.
     * A null pick marks questionsMap false and disables the field.
     */
    private fun checkSelectedQuestion(
        selectedQuestion: SecretQuestion?,
        answerView: EditText,
        questionIndex: Int
    ) {
        if (selectedQuestion != null) {
            answerView.isEnabled = true
            if (StringUtils.run { answerView.text.toString().isKpBlank() } || answerView.text.length
                < resources
                    .getInteger(R.integer.kpca_secret_questions_answer_min_char)
            ) {
                mViewModel.answersMap[questionIndex] = false
            } else {
                selectedQuestion.answerText = answerView.text.toString()
                mViewModel.answersMap[questionIndex] = true
            }
            mViewModel.questionsMap[questionIndex] = true
        } else {
            mViewModel.questionsMap[questionIndex] = false
            answerView.isEnabled = false
        }
    }


    /**
     * For a picker, it lists the set's question texts and passes the current pick to the adapter
     * so it can mark it. For Next, it moves focus to the container, then hands the picks to the
     * review fragment.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.secret_question_picker) {
            val qSet = v.tag
            if (qSet is SecretQuestionSet) {
                val qText: MutableList<String> = ArrayList(qSet.questionSet!!.size)

                for (question in qSet.questionSet!!)
                    qText.add(question.questionText!!)
                var selectedQuestion: SecretQuestion? = null
                if (qSet.selectedIndex != -1)
                    qSet.questionSet?.get(qSet.selectedIndex)?.let {
                        selectedQuestion = it
                    }
                val adapter = SecretQuestionsAdapter(
                    requireActivity(),
                    R.layout.kpca_secret_question_picker_item, qText, selectedQuestion
                )
                val dialogBuilder = AlertDialog.Builder(
                    requireActivity()
                )
                dialogBuilder.setAdapter(
                    adapter
                ){ dialog, which ->  // The 'which' argument contains the index
                    // position of the selected item
                    val selectedQuestionSet = qSet.questionSet?.get(which)
                    // The array is allocated in the same observer pass that built the clickable
                    // rows. The pick goes into the slot for this set's seqNo.
                    mSelectedQuestions!![qSet.seqNo - 1] = selectedQuestionSet!!
                    qSet.selectedIndex = which
                    updateSecretQuestionView(qSet)
                    dialog.dismiss()
                }
                // The dialog cannot be cancelled, so the user must choose an item to close it.
                dialogBuilder.setCancelable(false).create().show()
                hideSoftKeyboard()
                v.isFocusable = true
            }
        } else if (v.id == R.id.secret_question_next_button) {
            binding.secretQuestionsContainer.requestFocus()
            loadReviewAndSubmitSecretQuestionsFragment(mSelectedQuestions)
            hideSoftKeyboard()
        }
    }

    /**
     * Refreshes a row after a pick. It shows the question, wires the right action button to clear
     * the answer unless the field is flipped, and shows the hint when the pick has no answer. The
     * focus listener is attached only around requestFocus, so only this programmatic focus
     * triggers the delayed keyboard in onFocusChange.
     */
    private fun updateSecretQuestionView(qs: SecretQuestionSet) {
        val questionId = "QS-" + qs.seqNo
        val view = mQuestionsContainer.findViewWithTag<ViewGroup>(questionId)
        val mQuestion = view.findViewById<Button>(R.id.secret_question_picker)
        mQuestion.text = qs.questionSet?.get(qs.selectedIndex)?.questionText
        val mAnswer = view.findViewById<KPEditText>(R.id.secret_question_answer_entry)
        mAnswer.setActionHandler(object : IKPEditTextActionHandler {
            override fun performLeftButtonAction() {
                // do nothing
            }

            override fun performRightButtonAction(editText: KPEditText) {
                if (!editText.isFlipped) {
                    editText.text = null
                }
            }

            override fun performNormalAction(event: MotionEvent) {
                // do nothing
            }
        })
        if (StringUtils.run { qs.questionSet?.get(qs.selectedIndex)?.answerText.isKpBlank() }) {
                setAnswerHintText(mAnswer, qs.seqNo)
        }
        mAnswer.isEnabled = true
        mAnswer.onFocusChangeListener = this
        mAnswer.requestFocus()
        mAnswer.onFocusChangeListener = null
        val contentDescriptionVal =
            String.format(
                getString(R.string.kpca_ada_select_question),
                mQuestion.text
            )
        mQuestion.contentDescription = contentDescriptionVal

        // The keyboard is also requested immediately when focus was actually taken.
        if (mAnswer.hasFocus()) {
            showKeyBoard(mAnswer)
        }
    }

    /**
     * requireNoNulls throws if any slot is still null. The review fragment is added on top of this
     * one with a back-stack entry, so going back returns here.
     */
    private fun loadReviewAndSubmitSecretQuestionsFragment(questions: Array<SecretQuestion?>?) {
        val frag: Fragment = ReviewSecretQuestionsFragment.newInstance(authInterrupt, questions?.requireNoNulls())

        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, frag)
            .addToBackStack(null).commit()
    }

    /**
     * Skipped while the activity is finishing.
     */
    internal fun showToast(resources: Int) {
        if (!requireActivity().isFinishing) {
            Toast.makeText(activity, resources, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * On focus, waits 100 ms on the current thread's looper, then opens the keyboard and sends an
     * accessibility-focused event for the view.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Opening the keyboard is delayed 100ms
            Handler().postDelayed({
                v?.let { verifiedView ->
                    showKeyBoard(verifiedView)
                    verifiedView.sendAccessibilityEvent(
                        AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                    )
                }
            }, DELAY_HUNDRED_MS_LONG)
        }
    }

    /**
     * Returns early when nothing in the activity has focus, because there is no window token to
     * hide from.
     */
    private fun hideSoftKeyboard() {
        (requireActivity().currentFocus ?: return)
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            requireActivity().currentFocus
                ?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * Does nothing once the activity is gone or finishing.
     */
    private fun showKeyBoard(view: View) {
        if (activity != null && !requireActivity().isFinishing) {
            (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Saves the picks, including each question's answerText, for onCreate and restoreSavedPicks to
     * read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(selectedQuestionKey, mSelectedQuestions)
    }

    /**
     * Tints the navigation icon white. The navigation button runs the same back logic as the
     * system back press.
     */
    private fun setupToolbar() {
        toolbar.visibility = View.VISIBLE
        toolbar.title = getString(R.string.kpca_secret_questions_title)
        toolbar.navigationIcon?.apply {
            colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    Color.WHITE,
                    BlendModeCompat.SRC_IN
                )
        }
        toolbar.setNavigationOnClickListener(View.OnClickListener { fragmentHelper!!.interruptFragmentOnBackPressedLogic() })
    }

    private fun handleOnBackPressed(activity: FragmentActivity) {
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                fragmentHelper.interruptFragmentOnBackPressedLogic()
            }
        })
    }

    /**
     * MENU_OPTION values are the seqNo numbers that have their own labels and hints.
     */
    companion object {
        private const val MENU_OPTION_ONE = 1
        private const val MENU_OPTION_TWO = 2
        private const val MENU_OPTION_THREE = 3
        private const val DELAY_HUNDRED_MS_LONG : Long = 100
        /**
         * Writes all three arguments into one bundle before the fragment is attached.
         */
        fun newInstance(
            authInterrupt: AuthInterrupt,
            environmentConfig: EnvironmentConfig,
            clientInfo: ClientInfo
        ): SecretQuestionsInterruptFragment {
            val secretQuestionsFragment = SecretQuestionsInterruptFragment()
            secretQuestionsFragment.setAuthInterruptArg(authInterrupt)
            secretQuestionsFragment.setEnvironmentConfigArg(environmentConfig)
            secretQuestionsFragment.setClientInfoArg(clientInfo)
            return secretQuestionsFragment
        }
    }
}
