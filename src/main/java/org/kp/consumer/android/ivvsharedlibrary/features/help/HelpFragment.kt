/*
 * Lists help questions during a video session and switches between a spinner, the list and an
 * error layout with a retry button. The view model comes from an activity-scoped
 * ViewModelProvider, so this fragment shares one VideoViewModel with other fragments of the same
 * activity. getHelpQuestions builds a help URL from that model's conference response and asks the
 * model to fetch it. Two LiveData observers receive the outcome: questions and CSS go to
 * QuestionAdapter, and errors reveal the retry layout. Tapping retry hides the error and repeats
 * the request. The fragment must sit inside a VideoFragment, because question taps are forwarded
 * to that parent.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.help

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.ViewModelFactory
import org.kp.consumer.android.ivvsharedlibrary.api.response.HelpResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.features.VideoFragment
import org.kp.consumer.android.ivvsharedlibrary.features.VideoViewModel
import org.kp.consumer.android.ivvsharedlibrary.databinding.HelpFragmentBinding
import org.kp.consumer.android.ivvsharedlibrary.util.LangUtil
import org.kp.consumer.android.ivvsharedlibrary.util.Log

/**
 * A simple [Fragment] subclass.
 *
 */
class HelpFragment : Fragment() {

    /**
     * viewModel is assigned in onCreateView and adapter early in onViewCreated, so both exist
     * before getHelpQuestions or the observers touch them.
     */
    private lateinit var adapter: QuestionAdapter
    private lateinit var viewModel: VideoViewModel
    private lateinit var activity: Activity
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context is not an Activity.
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.help_fragment, container, false)
        HelpFragmentBinding.bind(view)
        viewModel = activity?.let {
            // Scoping to requireActivity() returns the existing VideoViewModel for that activity
            // if one was already created.
            ViewModelProvider(requireActivity(), ViewModelFactory.getInstance(it.application)).get(
                VideoViewModel::class.java
            )
        }!!

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the parent fragment is not a VideoFragment; the adapter calls back into it on
        // every tap.
        adapter = QuestionAdapter(parentFragment as VideoFragment)
        requireView().findViewById<RecyclerView>(R.id.help_rec_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.help_rec_view).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The request is sent before the observers are registered; LiveData still delivers the
        // latest value once observation starts.
        getHelpQuestions()
        requireView().findViewById<Button>(R.id.retryBtn).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.error_layout).visibility =
                View.GONE
            getHelpQuestions()
        }
        // Null events and events whose contentIfNotHandled is null are ignored; otherwise the
        // spinner and error layout are hidden and the adapter's list and CSS are replaced.
        viewModel.helpObservable.observe(viewLifecycleOwner, object : Observer<Event<HelpResponse>?> {
            override fun onChanged(t: Event<HelpResponse>?) {
                t?.contentIfNotHandled?.let {
                    // get the text and set as data for Recyclerview
                    requireView().findViewById<ProgressBar>(R.id.help_progress).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.error_layout).visibility =
                        View.GONE
                    Log.info { it.toString() }
                    adapter.setData(it.questions, it.css)

                }
            }
        })
        // On error, the current list is left as it is and the error layout is shown over it, ready
        // for retry.
        viewModel.helpErrorMessage.observe(viewLifecycleOwner,
            object : Observer<Event<ResponseResult>?> {
                // Every unhandled error event shows the same generic system message, whatever its content.
                override fun onChanged(t: Event<ResponseResult>?) {
                    t?.contentIfNotHandled?.let {
                        requireView().findViewById<ProgressBar>(R.id.help_progress).visibility =
                            View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.error_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.error_tv).text =
                            getString(R.string.kp_system_error_2)
                    }
                }
            }
        )
    }

    /**
     * The URL is baseUrl/region/language/vv-help-member; e.g. base B, no signed-in region and
     * language en give B/MID/en/vv-help-member, while a missing base gives a URL starting with
     * "/". With no conferenceResponse, the spinner is shown but no request is sent.
     */
    private fun getHelpQuestions() {
        requireView().findViewById<ProgressBar>(R.id.help_progress).visibility = View.VISIBLE
        viewModel.conferenceResponse?.let {
            val url = (it.webConfig?.httpConfig?.webView?.help?.baseUrl ?: "") + "/" + (it.signedInUser?.region
                ?: MID) + "/" + LangUtil.getCurrentLanguage(requireContext()) + "/" +
                    HELP_PROVIDER
            Log.info { url }
            viewModel.helpRequest(url)
        }
    }

    companion object {
        /**
         * Region path segment used when the signed-in user has no region.
         */
        val MID = "MID"
        /**
         * Last path segment of every help URL.
         */
        val HELP_PROVIDER = "vv-help-member"
    }

}
