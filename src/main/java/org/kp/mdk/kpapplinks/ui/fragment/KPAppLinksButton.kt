/*
 * Shows one app as an icon-and-label button that opens the app when it is installed and otherwise
 * sends the user to its store page. An instance is built with make, which sets application before
 * the fragment is shown. onCreateView inflates the layout, and each onResume redraws the icon,
 * relabels the text from the installation check and rewires both click handlers. A click disables
 * both views and then launches the app or the store, so the button stays disabled until the next
 * onResume re-enables it.
 */
package org.kp.mdk.kpapplinks.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import org.kp.mdk.kpapplinks.R
import org.kp.mdk.kpapplinks.model.AppLink
import org.kp.mdk.kpapplinks.model.AppStatus
import org.kp.mdk.kpapplinks.repository.AvailableApps
import org.kp.mdk.kpapplinks.utilities.IconImageFormatter
import org.kp.mdk.kpapplinks.utilities.InstallationStatusChecker

class KPAppLinksButton : Fragment() {

    /**
     * If this is never set, setButtonView and setClickListener both return early, leaving the
     * inflated layout without icon, label or click handlers.
     */
    lateinit var application: AppLink

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.app_link_button, container, false)
    }

    override fun onResume() {
        super.onResume()
        setButtonView()
        setClickListener()
    }

    /**
     * Sets the label to the download string when the checker reports not installed and to the open
     * string when installed.
     */
    private fun assignStatus(application: AppLink) {
        val appStatus = InstallationStatusChecker().checkAppInstalled(application, context)
        when (appStatus) {
            false -> { requireView().findViewById<TextView>(R.id.applicationButtonTextView).text = getString(R.string.download)}
            true -> { requireView().findViewById<TextView>(R.id.applicationButtonTextView).text = getString(R.string.open)}
        }
    }

    private fun setClickListener(){
        if (!this::application.isInitialized) return
        // Runs on every resume, so this undoes the disabling done by the previous click.
        requireView().findViewById<ImageButton>(R.id.applicationButtonIcon).isEnabled = true
        requireView().findViewById<TextView>(R.id.applicationButtonTextView).isEnabled = true

        requireView().findViewById<ImageButton>(R.id.applicationButtonIcon).setOnClickListener {
            // Both views are disabled before launching, so a second tap cannot start a second
            // launch while the first is pending.
            requireView().findViewById<ImageButton>(R.id.applicationButtonIcon).isEnabled = false
            requireView().findViewById<TextView>(R.id.applicationButtonTextView).isEnabled = false
            appLinkClickListener()
        }
        requireView().findViewById<TextView>(R.id.applicationButtonTextView).setOnClickListener{
            requireView().findViewById<ImageButton>(R.id.applicationButtonIcon).isEnabled = false
            requireView().findViewById<TextView>(R.id.applicationButtonTextView).isEnabled = false
            appLinkClickListener()
        }
    }

    private fun appLinkClickListener(){
        // Branches on the same installation check that sets the label.
        if (InstallationStatusChecker().checkAppInstalled(this.application, context)) {
            // Records the outcome on the AppLink; nothing in this class reads appStatus back.
            this.application.appStatus = AppStatus.INSTALLED
            // The id URI's text is used as the package name; if the package has no launcher
            // activity this is null, nothing starts, and the views stay disabled until the next
            // resume.
            val launchIntentForPackage = context?.packageManager?.getLaunchIntentForPackage(this.application.id.toString())
            context?.let { context ->
                launchIntentForPackage?.let { it ->
                    ContextCompat.startActivity(context, it, null)
                }
            }
        }
        else {
            this.application.appStatus = AppStatus.NOTINSTALLED
            val uri = Uri.parse("market://details?id=" + this.application.id)
            val i = Intent(Intent.ACTION_VIEW, uri)
            try {
                context?.let { ContextCompat.startActivity(it, i, null) }
            } catch (anfe: ActivityNotFoundException) {
                // No store app available, fall back to the web store page
                context?.let {
                    // Same id, opened as an https page, for devices where no activity handles the
                    // market scheme.
                    val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + this.application.id)
                    ContextCompat.startActivity(it, Intent(Intent.ACTION_VIEW, uri), null)
                }
            }
        }
    }

    private fun setButtonView() {
        if (this::application.isInitialized) {
            val linearLayout = requireView().findViewById<LinearLayout>(R.id.appLinkButtonView)
            val res = resources
            val formatter = IconImageFormatter()
            val context = linearLayout.context
            // The cast requires appIcon to resolve to a BitmapDrawable; any other drawable type
            // throws ClassCastException here.
            val bitmap = (ContextCompat.getDrawable(context, this.application.appIcon) as BitmapDrawable).bitmap
            val roundCornerImage = formatter.roundCornerImage(bitmap, 70f)
            val drawable = BitmapDrawable(res, roundCornerImage)
            requireView().findViewById<ImageButton>(R.id.applicationButtonIcon).setImageDrawable(drawable)
            assignStatus(this.application)
        }
    }

     companion object {
        /**
         * The only place application is assigned, so a fragment made any other way relies on the
         * isInitialized checks.
         */
        fun make(app: AvailableApps): KPAppLinksButton {
            val button = KPAppLinksButton()
            button.application = app.value
            return button
        }
     }
}
