/*
 * Shows the post-visit survey screen and collects a star rating plus up to three concern
 * checkboxes. It sends the answers to analytics through VVSessionController's event handler and to
 * the VideoViewModel as a Survey request. onCreateView gets the view model from the host
 * activity's scope, so it is shared with that activity. onActivityCreated then wires the
 * listeners, fills the help desk text, observes the dialog request and starts a two-minute idle
 * timer. Touches, rating changes and checkbox toggles restart that timer; if it runs out, the
 * fragment asks the view model to leave the survey.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.survey

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import java.util.ArrayList

import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.ViewModelFactory
import org.kp.consumer.android.ivvsharedlibrary.analytics.AnalyticsUtil
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.databinding.FragmentSurveyBinding
import org.kp.consumer.android.ivvsharedlibrary.features.VideoViewModel
import org.kp.consumer.android.ivvsharedlibrary.model.Survey
import org.kp.consumer.android.ivvsharedlibrary.util.BlueTrinagleEnums
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class SurveyFragment : Fragment() {
    /**
     * Set in onAttach and used to build the view model factory and to force portrait orientation.
     */
    private var activity: Activity? = null

    internal var viewModel: VideoViewModel? = null

    /**
     * Holds the tag strings of the checked concern boxes. It is rebuilt on every submit click, so
     * earlier clicks never leave stale entries.
     */
    internal var concerns = ArrayList<String>()

    private var dialog: AlertDialog? = null

    /**
     * Mirrors the RatingBar value from its change listener. It drives shouldSubmitBeEnabled and
     * the analytics rating, while the Survey request reads the RatingBar directly.
     */
    var rating: Float = 0.0f

    /**
     * Fires once, 120000 ms after its last start, and the one-second tick does nothing. Each
     * restart through resetSurveyTimeoutTimer gives the user the full two minutes again.
     */
    private val countDownTimer = object : CountDownTimer(SURVEY_TIMEOUT_PERIOD, 1000) {
        override fun onFinish() {
            userInactive()
        }

        override fun onTick(millisUntilFinished: Long) {
            // not needed
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The `as` cast throws if the fragment is hosted by a context that is not an Activity.
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        val view = inflater.inflate(R.layout.fragment_survey, container, false)
        // Returns false so the touch is not consumed and normal dispatch goes on. Only touches
        // that reach the root view land here, which is why the rating and checkbox listeners also
        // reset the timer.
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // update survey screen idle timer
                resetSurveyTimeoutTimer()
                return false
            }
        })

        FragmentSurveyBinding.bind(view)

        // Uses requireActivity as the store owner, so this fragment gets the same VideoViewModel
        // instance as the activity. It stays null if onAttach has not set activity.
        viewModel = activity?.let { ViewModelProvider(requireActivity(),
                ViewModelFactory.getInstance(it.application))
                .get(VideoViewModel::class.java) }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<CheckBox>(R.id.audio_quality).typeface = Typeface.create("roboto-medium", Typeface.NORMAL)
        requireView().findViewById<CheckBox>(R.id.video_quality).typeface = Typeface.create("roboto-medium", Typeface.NORMAL)
        requireView().findViewById<CheckBox>(R.id.ease_quality).typeface = Typeface.create("roboto-medium", Typeface.NORMAL)
        /* disable the button initially */
        requireView().findViewById<Button>(R.id.submit_quality).isEnabled = shouldSubmitBeEnabled()

        requireView().findViewById<Button>(R.id.submit_quality).setOnClickListener() {

            Log.step({ "Tap the \"${requireView().findViewById<Button>(R.id.submit_quality).text}\" button" })

            /* mark the user as no longer inside the survey when submit is clicked */
            viewModel?.insideTheSurvey = false

            /* Once user click button the then disable button */
            requireView().findViewById<Button>(R.id.submit_quality).isEnabled = false

            /* send survey data to analytics */
            VVSessionController.vvEventHandler?.trackPageName("IVVR-Survey", "IVVR")

            AnalyticsUtil.setCommonFields()

            // toInt truncates, so a rating of 3.5 is tracked as 3.
            VVSessionController.vvEventHandler?.trackEventsWithInt(BlueTrinagleEnums.surveryRating.toString(), rating.toInt())

            // Each concern below is reported as 1 when checked and 0 when not, so analytics always
            // receives all three values. A checked box also adds its tag to concerns.
            concerns = ArrayList<String>()
            if (requireView().findViewById<CheckBox>(R.id.audio_quality).isChecked) {

                concerns.add(requireView().findViewById<CheckBox>(R.id.audio_quality).tag.toString())
                VVSessionController.vvEventHandler?.trackEventsWithInt(BlueTrinagleEnums.surveyConcernAudio.toString(), 1)

            } else {
                VVSessionController.vvEventHandler?.trackEventsWithInt(BlueTrinagleEnums.surveyConcernAudio.toString(), 0)
            }

            if (requireView().findViewById<CheckBox>(R.id.video_quality).isChecked) {

                concerns.add(requireView().findViewById<CheckBox>(R.id.video_quality).tag.toString())
                VVSessionController.vvEventHandler?.trackEventsWithInt(BlueTrinagleEnums.surveyConcernVideo.toString(), 1)

            } else {
                VVSessionController.vvEventHandler?.trackEventsWithInt(BlueTrinagleEnums.surveyConcernVideo.toString(), 0)
            }

            if (requireView().findViewById<CheckBox>(R.id.ease_quality).isChecked) {

                concerns.add(requireView().findViewById<CheckBox>(R.id.ease_quality).tag.toString())

                VVSessionController.vvEventHandler?.trackEventsWithInt(BlueTrinagleEnums.surveyConcernEaseOfUse.toString(), 1)

            } else {
                VVSessionController.vvEventHandler?.trackEventsWithInt(BlueTrinagleEnums.surveyConcernEaseOfUse.toString(), 0)
            }

            // Called after all track calls so the page name, common fields, rating and concerns go
            // out together.
            VVSessionController.vvEventHandler?.submitLogEvents()

            /* send the survey request */
            viewModel?.let { viewModel ->
                val survey = Survey(
                        requireView().findViewById<RatingBar>(R.id.survey_rating)
                                .rating.toInt().toString(), concerns, "")

                viewModel.surveyRequest(survey)
            }

        }

        requireView().findViewById<RatingBar>(R.id.survey_rating)
                .onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            // Called for user and programmatic changes alike. It stores the new value before
            // re-evaluating the submit button, since shouldSubmitBeEnabled reads the field.
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {

                Log.step({ "Tap the \"RatingBar\" button with Value =  $rating" })

                // update survey screen idle timer
                resetSurveyTimeoutTimer()

                this@SurveyFragment.rating = rating
                /* active the submit button */
                requireView().findViewById<Button>(R.id.submit_quality).isEnabled = shouldSubmitBeEnabled()
            }
        }

        // Skip only tracks the page name and common fields, with no rating or concerns, and sends
        // no Survey request.
        requireView().findViewById<Button>(R.id.skip_quality).setOnClickListener {

            Log.step({ "Tap the \"${requireView().findViewById<Button>(R.id.skip_quality).text}\" button" })

            /* when user clicks on skip button data is sent to analytics */
            VVSessionController.vvEventHandler?.trackPageName("IVVR-Survey", "IVVR")
            AnalyticsUtil.setCommonFields()
            VVSessionController.vvEventHandler?.submitLogEvents()

            /* it will show the thank u screen */
            skipSurveyAndShowThanks()
        }

        // All three checkboxes share one listener, which resets the idle timer and re-checks the
        // submit state. Checking a box alone never enables submit.
        requireView().findViewById<CheckBox>(R.id.audio_quality).setOnCheckedChangeListener(submitListener)
        requireView().findViewById<CheckBox>(R.id.video_quality).setOnCheckedChangeListener(submitListener)
        requireView().findViewById<CheckBox>(R.id.ease_quality).setOnCheckedChangeListener(submitListener)

        val conferenceResponse = viewModel?.conferenceResponse
        // getRegionalNumber never returns an empty string, since unknown regions give "N/A". So
        // the toast branch runs only when the response, appointment or region is null.
        var helpDeskNumber = conferenceResponse?.appointment?.region?.let { getRegionalNumber(it) }
        if (!helpDeskNumber.isNullOrEmpty()) {
            val surveyMsg = resources.getString(R.string.kp_please_tell_us_more_about_your_experience, helpDeskNumber)
            requireView().findViewById<TextView>(R.id.survey_helpdesk).text = surveyMsg
        } else {
            Toast.makeText(requireContext(), "No helpDesk number found", Toast.LENGTH_SHORT).show()
            Log.error({ "No helpDesk number found" })
        }
        // observe show submit/skip dialog request
        viewModel?.showSubmitOrSkipSurveyDialog?.observe(viewLifecycleOwner, object : Observer<Event<Unit>> {
            override fun onChanged(event: Event<Unit>?) {
                // contentIfNotHandled lets each emitted event show the dialog once, even if the
                // observer is attached again later.
                event?.contentIfNotHandled?.let {submitOrSkipSurveyDialog()
                }
            }
        })
        /* load portrait orientation for survey */
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        // The first idle countdown starts only after all listeners are wired.
        countDownTimer.start()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the tabs are hidden again whenever the user returns to this
        // screen.
        viewModel?.hideTabs()
    }

    fun shouldSubmitBeEnabled(): Boolean {
        // Only the star rating gates submit. For example, 0.5 keeps it disabled and 1.0 enables
        // it.
        return rating >= 1
    }

    private fun getRegionalNumber(region: String): String {
        // Region codes without a match fall through to "N/A", which is still shown in the help
        // desk message.
        return when(region) {
            "COL" -> "555-555-0101"
            "MID" -> "555-555-0102"
            "GGA" -> "555-555-0103"
            "HAW" -> "555-555-0104"
            "KNW" -> "555-555-0105"
            "NCA" -> "555-555-0106"
            "SCA" -> "555-555-0107"
            "WA" -> "555-555-0108"
            else -> "N/A"
        }
    }

    private val submitListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

            Log.step({ "Tap the \"${buttonView.text}\" checkbox" })

            // update survey screen idle timer
            resetSurveyTimeoutTimer()
            requireView().findViewById<Button>(R.id.submit_quality).apply {
                /* active the submit button */
                isEnabled = shouldSubmitBeEnabled()
            }
        }
    }

    private fun submitOrSkipSurveyDialog() {
        // Dismisses any dialog already open so repeated requests never stack dialogs. When the
        // fragment has no context, nothing new is shown.
        dialog?.dismiss()
        context?.let { context ->
            // create and show new alert dialog
            val title = resources.getString(R.string.survey_room_new_visit_invitation_title)
            val message = resources.getString(R.string.survey_room_new_visit_invitation_text)
            dialog = DialogUtils.showOkDialog(context, title, message, false)
        }
    }

    /**
     * reset survey screen timeout count down timer
     * It is cb for the screen user interaction where trigger to reset count down timer.
     */
    private fun resetSurveyTimeoutTimer() {
        // Cancel before start so the countdown restarts from the full period instead of running
        // two at once.
        countDownTimer.cancel()
        countDownTimer.start()
    }

    /**
     * when user not interact with survey screen and idle screen timer completed then leave survey screen.
     */
    private fun userInactive() {
        Log.info({ "User has been inactive in Survey screen. Closing Survey screen." })
        countDownTimer.cancel()
        // Leaving is handed to the view model; the fragment itself does not pop or close anything
        // here.
        viewModel?.leaveFromSurvey()
    }

    fun skipSurveyAndShowThanks() {
        // Unlike submit, this clears insideTheSurvey only after asking for the thanks dialog.
        viewModel?.showThanksAlertDialog()
        viewModel?.insideTheSurvey = false
    }

    override fun onDestroy() {
        // Cancelled so onFinish cannot call userInactive after the fragment is destroyed.
        countDownTimer.cancel()
        super.onDestroy()
        Log.info({ "onDestroy Called" })
    }

    companion object {
        const val SURVEY_MAX_CHAR_COUNT = 200
        const val TAG = "fivestar"
        /**
         * 120000 ms is two minutes of idle time before userInactive runs.
         */
        const val SURVEY_TIMEOUT_PERIOD = 120000L // 2 min
    }
}
