/*
 * Shows one app link as a card whose title, description, rounded icon and button label come from
 * the AppLink given to make, and opens or downloads that app when the button or icon is tapped.
 * Each onResume fills the card first and then wires the listeners. While filling the card,
 * assignStatus asks InstallationStatusChecker whether the app is installed and records the answer
 * in appStatus. appLinkOnClickListener later reads that appStatus to choose between launching the
 * package and opening its store page. Without make, application stays uninitialized and the card
 * is left as inflated.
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
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.startActivity
import androidx.fragment.app.Fragment

import org.kp.mdk.kpapplinks.R
import org.kp.mdk.kpapplinks.model.AppLink
import org.kp.mdk.kpapplinks.model.AppStatus
import org.kp.mdk.kpapplinks.repository.AvailableApps
import org.kp.mdk.kpapplinks.utilities.IconImageFormatter
import org.kp.mdk.kpapplinks.utilities.InstallationStatusChecker

class KPAppLinksCard : Fragment() {

    /**
     * Holds the link shown on this card; assignStatus rewrites its appStatus on every resume, so
     * the status catches installs made while the fragment was paused.
     */
    lateinit var application: AppLink

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.app_link_card, container, false)
    }


    override fun onResume() {
        super.onResume()
        // The card must be filled first because its assignStatus step sets the appStatus that a
        // later tap reads.
        setCardView()
        setClickListener()
    }

    private fun assignStatus(application: AppLink) {
        val checkStatus = InstallationStatusChecker()
        val appIsInstalled = checkStatus.checkAppInstalled(application, context)
        when (appIsInstalled) {
            false -> { application.appStatus = AppStatus.NOTINSTALLED; requireView().findViewById<Button>(R.id.cardButton).text = getString(R.string.download)}
            true -> { application.appStatus = AppStatus.INSTALLED; requireView().findViewById<Button>(R.id.cardButton).text = getString(R.string.open)}
        }
    }

    private fun setClickListener() {
        // A card not built through make has no link, so no listeners are set and the controls are
        // left untouched.
        if (!this::application.isInitialized) return
        // Re-enabling on each resume undoes the disabling done by a tap, so returning from the
        // launched app or store makes the card tappable again.
        requireView().findViewById<Button>(R.id.cardButton).isEnabled = true
        requireView().findViewById<ImageButton>(R.id.applicationCardIcon).isEnabled = true
        requireView().findViewById<Button>(R.id.cardButton).setOnClickListener {
            // Both controls are disabled before launching so a second tap cannot start the app or
            // store twice; they stay disabled until the next onResume, even when nothing was
            // started.
            requireView().findViewById<Button>(R.id.cardButton).isEnabled = false
            requireView().findViewById<ImageButton>(R.id.applicationCardIcon).isEnabled = false
            appLinkOnClickListener()
        }
            // The icon triggers exactly the same action as the button.
            requireView().findViewById<ImageButton>(R.id.applicationCardIcon).setOnClickListener {
                requireView().findViewById<Button>(R.id.cardButton).isEnabled = false
                requireView().findViewById<ImageButton>(R.id.applicationCardIcon).isEnabled = false
                appLinkOnClickListener()
        }
    }

    private fun setCardView() {
        if (this::application.isInitialized) {
            val appLinkCardView: CardView = requireView().findViewById<CardView>(R.id.appLinkCardView)
            val appCardResources = resources
            val roundImages = IconImageFormatter()

            // Taking the app icon and converting it to a bitmap,
            // then a round corner bitmap,
            // then back to drawable for later use.
            val bimap = (ContextCompat.getDrawable(appLinkCardView.context, application.appIcon) as BitmapDrawable).bitmap
            // Relies on appIcon resolving to a BitmapDrawable, since the cast above throws
            // ClassCastException for any other drawable type; the rounded bitmap is wrapped back
            // into a drawable for the ImageButton.
            val roundedImage = roundImages.roundCornerImage(bimap, 70f)
            val drawableRoundedImageResource = BitmapDrawable(appCardResources, roundedImage)

            requireView().findViewById<TextView>(R.id.cardTitle).text = application.appName
            requireView().findViewById<TextView>(R.id.cardDescription).text = application.appDescription
            requireView().findViewById<ImageButton>(R.id.applicationCardIcon).setImageDrawable(drawableRoundedImageResource)

            // Runs after the views are filled; it sets both appStatus and the button's label.
            assignStatus(application)
        }
    }



    private fun appLinkOnClickListener() {
        if (application.appStatus == AppStatus.INSTALLED) {
            application.appStatus = AppStatus.INSTALLED
            // application.id is used as the package name; if there is no launch intent for it, or
            // context is null, nothing starts and the controls stay disabled until the next
            // resume.
            val launchIntent = context?.packageManager?.getLaunchIntentForPackage(application.id.toString())
            if (context!= null && launchIntent != null) {
                startActivity(context!!, launchIntent, null)
            }
        } else {
            // Update the status.
            application.appStatus = AppStatus.NOTINSTALLED

            // Attempt to launch the download,
            // starting with the Play Store app.
            val uri = Uri.parse("market://details?id=" + application.id)
            val goToPlayStore = Intent(Intent.ACTION_VIEW, uri)

            // Only ActivityNotFoundException is caught; the web fallback is built from the same
            // id.
            try {
                context?.let { startActivity(it, goToPlayStore, null) }
            } catch (e: ActivityNotFoundException) {
                // Chances are the device doesn't have the Play Store,
                // so we'll just launch a website.
                context?.let { startActivity(
                    it,
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + application.id)),
                    null
                ) }
            }
        }
    }

    companion object {
        /**
         * The link is stored in a field, not in fragment arguments, so a card the system recreates
         * has no link and its onResume leaves the layout as inflated.
         */
        fun make(app: AvailableApps): KPAppLinksCard {
            val instance = KPAppLinksCard()
            instance.application = app.value
            return instance
        }

    }

}
