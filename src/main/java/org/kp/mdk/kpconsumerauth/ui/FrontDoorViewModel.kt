/*
 * A view model for a sign-in front door screen that applies a FrontDoorConfig to an inflated
 * layout and starts OAuth or biometric authentication through the SessionController.
 * evaluateFrontDoorConfig is the entry point. It passes each non-null config field to a small
 * setter helper, stores the view and config on the session controller, and then may start
 * biometric sign-in. The shouldDisplayBiometrics LiveData starts true and is cleared after the
 * first evaluation, so automatic biometric sign-in can run only once per view model unless
 * something sets it back to true. Dependencies come from the Dagger component when the view model
 * is built, except networkUtils, which is looked up on first use.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.PreferenceController
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kaiserDeviceLog
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.di.networkUtils
import org.kp.mdk.kpconsumerauth.di.preferenceController
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.model.Alert
import org.kp.mdk.kpconsumerauth.model.ButtonConfig
import org.kp.mdk.kpconsumerauth.model.FrontDoorConfig
import org.kp.mdk.kpconsumerauth.model.OAuthSessionHandler
import org.kp.mdk.kpconsumerauth.ui.adapter.AlertBannerAdapter
import org.kp.mdk.kpconsumerauth.ui.adapter.ButtonAdapter
import org.kp.mdk.kpconsumerauth.util.NetworkUtils
import org.kp.mdk.log.KaiserDeviceLog

class FrontDoorViewModel(val mApplication: Application) : AndroidViewModel(mApplication) {
    internal var preferenceController: PreferenceController
    internal var sessionController: SessionController
    internal val deviceLog: KaiserDeviceLog?

    internal val networkUtils: NetworkUtils by lazy {
        // This lookup uses SessionController.mContext rather than the application context, and it
        // runs only on first access, so that context must be set before any biometric flow reaches
        // networkUtils.
        DaggerWrapper.getComponent(SessionController.mContext).networkUtils
    }

    /**
     * This is a one-shot gate for automatic biometric sign-in. It starts true, and
     * evaluateFrontDoorConfig always sets it to false on its way out.
     */
    internal val shouldDisplayBiometrics: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = true }

    init {
        // All three dependencies are fetched from the component for the application context once,
        // at construction.
        preferenceController = DaggerWrapper.getComponent(mApplication.applicationContext).preferenceController
        sessionController = DaggerWrapper.getComponent(mApplication.applicationContext).sessionController
        deviceLog = DaggerWrapper.getComponent(mApplication.applicationContext).kaiserDeviceLog
    }

    /**
     * The order matters here. The OAuth handler is placed on the session controller before any
     * biometric authentication starts. The view and config are also stored before that point, so
     * code reached through the session controller sees the current screen.
     */
    internal fun evaluateFrontDoorConfig(view: View, frontDoorConfig: FrontDoorConfig) {

        frontDoorConfig?.alertList?.let { alertList ->
            setAlerts(view, alertList)
        }

        frontDoorConfig?.imageRes?.let { imageInt ->
            setImage(view.findViewById<ImageView>(R.id.background_image_view), imageInt)
        }

        frontDoorConfig?.imageAccessibilityLabel?.let { accessibilityLabel ->
            setImageAccessibilityLabel(view, accessibilityLabel)
        }

        frontDoorConfig?.backgroundRes?.let { colorInt ->
            setBackgroundColor(view.findViewById<ImageView>(R.id.blue_background_image_view), colorInt)
        }

        frontDoorConfig?.displayLogo?.let { isKPLogoVisible ->
            setLogoVisibility(view, isKPLogoVisible)
        }

        // The title colour is applied only when a title is present. A colour given without a title
        // is ignored.
        frontDoorConfig?.titleText?.let { titleText ->
            val titleTextGivenColorInt = frontDoorConfig?.titleTextColorRes
            setText(view, view.findViewById<TextView>(R.id.dashboard_title), titleText, titleTextGivenColorInt)
        }

        frontDoorConfig?.additionalButtons?.let { buttonConfigList ->
            setButtons(view,buttonConfigList)
        }

        frontDoorConfig?.signInButtonCornerRadius?.let { cornerRadius ->
            setSignInButtonCornerRadius(view, cornerRadius)
        }

        frontDoorConfig?.completionHandlerOAuth?.let { oauthSessionHandler ->
            setOAuthHandler(oauthSessionHandler, sessionController)

        }
        // This reference lets code that works through the session controller reach this view after
        // the method returns.
        sessionController.frontDoorViewReference = view

        sessionController.frontDoorConfig = frontDoorConfig

        var biometricAutoSignIn: Boolean? = frontDoorConfig?.biometricsAutoSignInVal

        // All three conditions must hold: the config asks for auto sign-in, the session controller
        // reports it is ready for a biometric gate check, and this is the first evaluation. A null
        // biometricsAutoSignInVal counts as false.
        if (biometricAutoSignIn == true
            && sessionController.isReadyToGateCheckWithBiometrics()
            && shouldDisplayBiometrics.value == true) {
            handleAuthWithBiometrics(view.context, frontDoorConfig)

            // Analytics is recorded after authentication has already started. Any exception from
            // the component or analytics call is caught and only logged, so it cannot undo or
            // block the sign-in.
            try {
                DaggerWrapper.getComponent(mApplication.applicationContext).libUtil.createAnalyticsEntry(mApplication.applicationContext,
                    "Automatic Sign-In", null, KPAnalytics.EventType.VIEW)

            }catch (ex:Exception){
                deviceLog?.v("ChangePasswordActivity", "DaggerWrapper uninitialized")
            }


        }
        // This is cleared whether or not biometrics ran. Later calls, for example after a
        // configuration reload, will therefore skip auto sign-in.
        shouldDisplayBiometrics.value = false

    }

    internal fun setSignInButtonCornerRadius(view: View, radius: Int) {
        view.findViewById<MaterialButton>(R.id.sign_in_button).cornerRadius = radius
    }
    /**
     * On the first call the layout manager is null, so a linear layout manager and adapter are
     * installed. Later calls keep the manager and swap in a new adapter with existing views
     * recycled. An empty list shows no banners but does not change the list's visibility.
     */
    internal fun setAlerts(view: View, alertList: List<Alert>) {
        view.findViewById<RecyclerView>(R.id.alert_recycler_view).let { recyclerView ->
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(view.context)
                recyclerView.adapter = AlertBannerAdapter(alertList, view.context, view)
            } else recyclerView.swapAdapter(AlertBannerAdapter(alertList, view.context, view), true)
        }
    }
    internal fun dismissAlert(view: View){
        // The safe call makes this a no-op when the layout has no alert list.
        view.findViewById<RecyclerView>(R.id.alert_recycler_view)?.visibility = View.GONE
    }

    internal fun displayAlert(view: View) {
        view.findViewById<RecyclerView>(R.id.alert_recycler_view)?.visibility = View.VISIBLE
    }

    /**
     * Precondition: the background must be a GradientDrawable, otherwise the cast throws.
     * cornerRadius is a dimension resource id, which is converted to pixels here.
     */
    internal fun setDrawableCornerRadius(view: View, background: Drawable, cornerRadius: Int) {
        var shape = background as GradientDrawable
        shape.cornerRadius = view.resources.getDimension(cornerRadius)
    }

    internal fun setImageAccessibilityLabel(view: View, label: String) {
        view.findViewById<ImageView>(R.id.background_image_view).contentDescription = label
    }

    /**
     * Sets the image on the background of the front door screen.
     * @param imageInt Integer id of the image resource
     */
    internal fun setImage(imageView: ImageView, imageInt: Int) {
        imageView.setImageResource(imageInt)
    }

    /**
     * Sets the lower background color of the front door screen.
     * @param colorInt Integer id of application specific color resource
     */
    internal fun setBackgroundColor(imageView: ImageView, colorInt: Int) {
        imageView.setBackgroundResource(colorInt)
    }

    /**
     * Sets whether the KP logo is visible.
     * @param logoVisible Bool to display the KP Logo
     */

    internal fun setLogoVisibility(view: View, logoVisible: Boolean) {
        // This only ever hides the logo. Passing true leaves the current visibility as it is.
        if (!logoVisible) view.findViewById<ImageView>(R.id.kp_logo_image_view).visibility = View.GONE
    }


    /**
     * Assigns the title the given text, color and visibility
     * @param title A String with representing the title text to be displayed on the label
     *
     * @param color An optional color resource id that will tint the title
     */
    internal fun setText(view: View, textView: TextView, title: String, color: Int? = null) {
        textView.text = title
        // The title is made visible because it may start hidden in the layout.
        textView.visibility = View.VISIBLE

        if (color != null) {
            assignTextColor(view,textView,color)
        }
    }
    internal fun assignTextColor(view: View, textView: TextView, colorInt: Int) {
        // colorInt is a colour resource id. It is resolved to an actual colour value for the
        // current theme before being applied.
        var color = ContextCompat.getColor(view.context, colorInt)
        textView.setTextColor(color)
    }

    /**
     * Sets the buttons to be displayed on the front door configuration
     * @param buttonConfigList List of buttons to be displayed on the front door
     * */
    internal fun setButtons(view: View,buttonConfigList: List<ButtonConfig>) {
        // Buttons are laid out in a two-column grid. With 3 buttons, positions 0 and 1 share a row
        // and position 2 spans both columns. With 4 buttons, no lookup is set and each button
        // takes one column over two rows.
        var layoutManger = GridLayoutManager(view.context, 2)
        // With an odd number of buttons the last one spans both columns
        if (buttonConfigList.size % 2 != 0) {
            layoutManger.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == buttonConfigList.size - 1) 2 else 1
                }
            }
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).let { recyclerView ->
            recyclerView.layoutManager = layoutManger
            // If the view has no context, no adapter is set and the list stays empty while still
            // being made visible.
            recyclerView.adapter = view.context?.let { context -> ButtonAdapter(buttonConfigList, context, view) }
            recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Starts authentication with the OAuth handler of the given config
     */
    internal fun handleAuth(config: FrontDoorConfig) {
        // Nothing happens when the config has no OAuth handler.
        config.completionHandlerOAuth?.let { handler ->
            sessionController.authenticate(handler)
        }

    }

    /**
     * Prompts the user to enable biometrics when they are not set up, otherwise starts biometric authentication
     */
    internal fun handleAuthWithBiometricsOrPromptEnrollment(context: Context, config: FrontDoorConfig) {
        // Check status of biometric enrollment on device
        if (shouldShowBiometricsEnrollmentDialog(context)) {
            // Display alert dialog asking to enable biometrics
            createFPEnrollmentDialog(context)
        } else {
            // Start biometric authentication
            handleAuthWithBiometrics(context, config)
        }
    }

    /**
     * Handles authenticating the user with biometrics, or shows the no network dialog when offline
     */
    internal fun handleAuthWithBiometrics(context: Context, config: FrontDoorConfig) {
        networkUtils.let {
            // When offline, only the no-network dialog is shown and authentication is not
            // attempted. When online without a handler, nothing happens.
            if (!it.isNetworkAvailable()){
                networkUtils.showNoNetworkDialog(context,null)
            } else {
                config.completionHandlerOAuth?.let { authHandler ->
                    sessionController.authenticateWithBiometrics(authHandler)
                }
            }
        }
    }

    /**
     * Creates an alert dialog when attempting to launch the biometric
     * auth modal and no fingerprint enrollment has been done on
     * user's device
     */
    internal fun createFPEnrollmentDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.kpca_dialog_enable_biometrics_title)
        builder.setMessage(R.string.kpca_dialog_enable_biometrics_body)
        // The dialog cannot be dismissed by tapping outside it or by back, so the user must pick
        // one of its two buttons.
        builder.setCancelable(false)
        builder.setNegativeButton(R.string.kpca_dismiss_button) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setPositiveButton(R.string.kpca_settings) { dialog, _ ->
            val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
            // The new-task flag lets the settings screen start even when the context is not an
            // activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            dialog.dismiss()
            context.startActivity(intent)
        }
        builder.show()
    }

    internal fun shouldShowBiometricsEnrollmentDialog(context: Context): Boolean {
        // This is true only when the device has biometric hardware that is not yet ready to use,
        // such as when nothing is enrolled. Devices without the hardware never get the prompt.
        return sessionController.isBiometricHardwareAvailable(context) && !sessionController.isBiometricsReadyToUse(context)
    }

    internal fun hideProgressSpinner() {
        ProgressHandler.hideProgressBar()
    }

    internal fun shouldBiometricSignInButtonDisplay(context: Context): Boolean {
        // The biometric button is offered only after the first sign-in has happened, and only on
        // devices with biometric hardware.
        return sessionController.isBiometricHardwareAvailable(context) && !preferenceController.getIsFirstTimeSignin()
    }
    internal fun setBiometricViewVisibility(view: View,context: Context){
        if (shouldBiometricSignInButtonDisplay(context)){
            view.findViewById<LinearLayout>(R.id.biometric_button).visibility = View.VISIBLE
        } else {
            view.findViewById<LinearLayout>(R.id.biometric_button).visibility = View.GONE
        }
    }
    internal fun adjustLogoForAccessibility(fontScale: Float, kpLogoView: ImageView, backgroundImg: ImageView) {
        // The threshold is a font scale above 1.5. At 1.3, the normal logo shows with the
        // background image. At 2.0, the stacked logo replaces it and the background image is
        // hidden to leave room.
        if (fontScale > 1.5) {
            kpLogoView.setImageResource(R.drawable.kpca_ic_kp_logo_stacked)
            backgroundImg.visibility = View.GONE

        } else {
            kpLogoView.setImageResource(R.drawable.kpca_ic_kp_logo)
            backgroundImg.visibility = View.VISIBLE
        }
    }

    internal fun handleFrontDoorCreated(){
        // The appearance event is sent only when the session controller is initialized and an
        // event handler is set.
        if (sessionController.isInitialized()) {
            sessionController.mEventHandler?.frontDoorDidAppear()
        }
    }

    /**
     * This writes to the controller passed in, not necessarily this view model's own.
     * evaluateFrontDoorConfig passes its own controller.
     */
    internal fun setOAuthHandler(authHandler: OAuthSessionHandler, sessionController: SessionController) {
        sessionController.oAuthHandler = authHandler
    }
}
