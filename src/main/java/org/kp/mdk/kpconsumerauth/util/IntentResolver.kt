package org.kp.mdk.kpconsumerauth.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Starts the dialer for the library's screens, and tells whether a browser is there.
 */
object IntentResolver {

    /**
     * Starts the call (or dial) intent when some app can handle it.
     */
    fun resolveCallIntents(context: Context, intent: Intent) {
        if (intent.resolveActivity(context.packageManager) != null) {
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * True when some app can open a web page.
     */
    fun checkForBrowserAvailable(context: Context): Boolean {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        return try {
            browserIntent.resolveActivity(context.packageManager) != null
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
