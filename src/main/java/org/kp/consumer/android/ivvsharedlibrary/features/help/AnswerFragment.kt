/*
 * Shows one help answer as HTML in a WebView and styles it with CSS supplied alongside it.
 * newInstance stores the CSS and HTML in the arguments bundle, and onCreate reads them back into
 * the two fields. onViewCreated wraps the CSS in a script that appends a style element and gives
 * that script to an AnswerWebView client. It then loads the HTML, and the client runs the script
 * once the page has finished loading.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.help

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.util.Log

/**
 * Bundle keys shared by newInstance and onCreate; both sides must use these same constants or the
 * values come back null.
 */
private const val CSS_FROM_JSON = "param1"
private const val ANSWER_STRING = "param2"

/**
 * A simple [Fragment] subclass.
 */
class AnswerFragment : Fragment() {

    private var cssFromJson: String? = null
    private var answerString: String? = null
    var activity: Context? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)

        this.activity = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, both fields stay null and onViewCreated loads nothing into the
        // WebView.
        arguments?.let {
            cssFromJson = it.getString(CSS_FROM_JSON)
            answerString = it.getString(ANSWER_STRING)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_answer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // JavaScript must be enabled here or the evaluateJavascript call in AnswerWebView has no
        // effect on the page.
        requireView().findViewById<WebView>(R.id.answer).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.answer).settings.domStorageEnabled = true

        // A null answer skips loading entirely, while a null CSS still injects an empty style
        // element.
        answerString?.let {

            // The CSS is placed inside a single-quoted JavaScript string, so escape it
            val escapedCss = (cssFromJson ?: "")
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
            // Backslashes are escaped before quotes so the backslashes added for quotes are not
            // doubled again; e.g. body{font:'A'} becomes body{font:\'A\'} inside the script
            // literal.
            val js =
                "var style = document.createElement('style'); style.innerHTML = '$escapedCss'; document.head.appendChild(style);"

            val myWebViewClient = AnswerWebView()
            myWebViewClient.updateCSS(js)
            // The client is attached before loading so that its onPageFinished sees this load.
            requireView().findViewById<WebView>(R.id.answer).webViewClient = myWebViewClient
            // With a null base URL, the HTML has no base for resolving relative links.
            requireView().findViewById<WebView>(R.id.answer)
                .loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }
    }

    companion object {
        val TAG: String = "AnswerFragment"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param css CSS to inject into the answer page.
         * @param answer HTML of the answer.
         * @return A new instance of fragment AnswerFragment.
         */
        @JvmStatic
        fun newInstance(css: String, answer: String) =
            AnswerFragment().apply {
                arguments = Bundle().apply {
                    putString(CSS_FROM_JSON, css)
                    putString(ANSWER_STRING, answer)
                }
            }
    }

    /**
     * WebViewClient whose css field holds a complete script, not raw CSS, and runs it after every
     * page load it observes.
     */
    class AnswerWebView : WebViewClient() {
        var css = ""
        fun updateCSS(css: String?) {
            // A null script becomes an empty string, so onPageFinished then evaluates nothing
            // useful.
            this.css = css ?: ""
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.info { css }
            // The result callback is null, so the script's return value is discarded.
            view?.evaluateJavascript(css, null)
        }

    }

}
