/*
 * Shows the page at updateSecurityQuesUrl in a BaseWebView screen. createIntent builds the intent
 * that starts this activity and stores the URL and a title as extras. When the activity is
 * created, onCreate loads that URL into the binding's webview. The URL is looked up through
 * Environment.getCurrent() in both places, so the two agree only when the environment has not
 * changed between building the intent and creating the activity.
 */
package org.talnoro.android.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.tasks.Task
import kotlin.jvm.JvmStatic
import org.talnoro.android.Environment

class UpdateSecurityQuesActivity : BaseWebView() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so base initialisation is done first. The URL is read
        // directly from the environment, and the "loading_web_view" extra is not consulted here.
        browserBinding.webview.loadUrl(Environment.getCurrent().updateSecurityQuesUrl)
    }

    override fun getApiKey(): ApiKey<Api.ApiOptions.NotRequiredOptions> {
        TODO("Not yet implemented")
    }

    override fun getPayApiAvailabilityStatus(requestCode: Int): Task<Int> {
        TODO("Not yet implemented")
    }

    override fun savePasses(passes: String, activity: Activity, requestCode: Int) {
        TODO("Not yet implemented")
    }

    override fun savePassesJwt(passes: String, activity: Activity, requestCode: Int) {
        TODO("Not yet implemented")
    }

    override fun onShouldInterceptRequest() {
    }

    override fun onPageStartedCalled(url: String?) {
    }

    override fun onPageFinishedCalled(url: String) {
    }

    companion object {

        /**
         * This makes the method callable from Java as
         * UpdateSecurityQuesActivity.createIntent(...).
         */
        @JvmStatic
        fun createIntent(context: Context?, title: String): Intent {
            val intent = Intent(
                context,
                UpdateSecurityQuesActivity::class.java
            )
            intent.putExtra(
                "loading_web_view",
                Environment.getCurrent().updateSecurityQuesUrl
            )
            intent.putExtra("TITLE", title)
            // setFlags discards any flags set earlier on this intent. FLAG_ACTIVITY_NEW_TASK
            // allows starting the activity from a context that is not an Activity.
            intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            )
            return intent
        }

    }
}
