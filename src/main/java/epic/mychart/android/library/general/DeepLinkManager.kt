package epic.mychart.android.library.general

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity

import com.brivitra.patientengagement.core.component.IH2GManageMyAccountComponentAPI
import com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier
import com.brivitra.patientengagement.core.deeplink.DeepLinkOption
import com.brivitra.patientengagement.core.deeplink.DeepLinkParam
import com.brivitra.patientengagement.core.deeplink.IDeepLink
import com.brivitra.patientengagement.core.deeplink.IDeepLinkAlertProvider
import com.brivitra.patientengagement.core.deeplink.IDeepLinkLoader
import com.brivitra.patientengagement.core.session.ContextProvider
import com.brivitra.patientengagement.core.session.IPETheme
import com.brivitra.patientengagement.core.utilities.AlertUtil
import com.brivitra.patientengagement.core.utilities.DeviceUtil
import com.brivitra.patientengagement.core.utilities.IntentUtil
import com.brivitra.patientengagement.core.utilities.StringUtils
import com.brivitra.patientengagement.core.utilities.WebUtil
import com.brivitra.patientengagement.core.utilities.guard
import com.brivitra.patientengagement.homepage.HomePageComponentAPI
import com.brivitra.patientengagement.homepage.menu.webservice.items.MenuItem
import com.google.firebase.messaging.RemoteMessage

import epic.mychart.android.library.R
import epic.mychart.android.library.api.classes.WPAPIHomepage
import epic.mychart.android.library.api.classes.WPAPIUserManager
import epic.mychart.android.library.api.enums.WPAPIActivityIdentifier
import epic.mychart.android.library.api.enums.WPAPIAuthenticationStatus
import epic.mychart.android.library.api.enums.WPAPIDeepLinkExecuteResult
import epic.mychart.android.library.api.interfaces.IWPDeepLink
import epic.mychart.android.library.api.interfaces.IWPPerson
import epic.mychart.android.library.api.interfaces.listeners.IWPDeepLinkActionListener
import epic.mychart.android.library.components.ComponentActivity
import epic.mychart.android.library.deeplink.PushNotificationDeepLinkLoader
import epic.mychart.android.library.dialogs.DialogUtil
import epic.mychart.android.library.prelogin.WebServer
import epic.mychart.android.library.pushnotifications.NotificationActivity
import epic.mychart.android.library.pushnotifications.PushNotificationRegistry
import epic.mychart.android.library.springboard.BaseFeatureType
import epic.mychart.android.library.springboard.SpringboardIntentFactory
import epic.mychart.android.library.timer.InactivityTimer
import epic.mychart.android.library.utilities.AppUtils
import epic.mychart.android.library.utilities.AuditLogger
import epic.mychart.android.library.utilities.MyChartRefComponentAPI
import epic.mychart.android.library.utilities.StringHelper
import epic.mychart.android.library.webapp.Parameter

import java.util.ArrayList
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * The DeepLinkManager handles routing schemed url links within MyChart.
 */
class DeepLinkManager {

    /**
     * All state here is process-wide and holds a single pending slot, so a newly parked link
     * replaces the previous one. Every early failure in executeDeepLink clears the slot, even when
     * the failing link is not the pending one.
     */
    companion object {

        /** The most recent deep link that requires login before launching */
        @JvmField var pendingDeepLink: DeepLink? = null

        /** The Listener responsible for handling IWPDeepLink's (api) */
        @JvmField var actionListener: IWPDeepLinkActionListener? = null

        /**
         * Handles a [RemoteMessage] that has been sent as an IDeepLink.
         * @param context The context.
         * @param remoteMessage The notification.
         */
        @JvmStatic fun executePushMessage(context: Context, remoteMessage: RemoteMessage): WPAPIDeepLinkExecuteResult {
            // A null loader result is reported as an invalid push format. Otherwise no url is
            // passed, so the deep link is built from the loader's params and launch options alone.
            val iDeepLink = PushNotificationDeepLinkLoader.createFromRemoteMessage(remoteMessage)
                ?: return WPAPIDeepLinkExecuteResult.ExecuteFailedInvalidPushNotificationFormat
            return executeUrl(context, null, iDeepLink.params, iDeepLink.launchOptions)
        }

        /**
         * Kotlin evaluates default arguments on every call, so each call gets its own fresh,
         * mutable EnumMap and HashSet.
         */
        @JvmStatic @JvmOverloads fun executeActivity(
            context: Context,
            activity: WPAPIActivityIdentifier,
            params: MutableMap<DeepLinkParam, Any>? = EnumMap(DeepLinkParam::class.java),
            options: MutableSet<DeepLinkOption>? = HashSet()
        ): WPAPIDeepLinkExecuteResult {
            return executeUrl(context, activity.deepLinkUrl(), params, options)
        }

        @JvmStatic fun executeUrl(
            context: Context,
            deepLinkUrl: String?
        ): WPAPIDeepLinkExecuteResult {
            return executeUrl(context, deepLinkUrl, EnumMap(DeepLinkParam::class.java), HashSet())
        }

        @JvmStatic fun executeUrl(
            context: Context,
            deepLinkUrl: String?,
            params: MutableMap<DeepLinkParam, Any>?,
        ): WPAPIDeepLinkExecuteResult {
            return executeUrl(context, deepLinkUrl, params, HashSet())
        }

        @JvmStatic fun executeUrl(
            context: Context,
            deepLinkUrl: String?,
            params: MutableMap<DeepLinkParam, Any>?,
            options: Set<DeepLinkOption>?
        ): WPAPIDeepLinkExecuteResult {
            return executeDeepLink(context, deepLink = DeepLink.create(deepLinkUrl, params, options))
        }

        @JvmStatic fun executeUrl(
            context: Context,
            deepLinkUrl: String?,
            options: MutableSet<DeepLinkOption>?
        ): WPAPIDeepLinkExecuteResult {
            return executeUrl(context, deepLinkUrl, EnumMap(DeepLinkParam::class.java), options)
        }

        /**
         * Launches a deep link
         * @param context The context
         * @param iDeepLink The deep link to execute
         * @return The result of execution
         */
        @JvmStatic fun executeDeepLink(context: Context, iDeepLink: IDeepLink): WPAPIDeepLinkExecuteResult {
            // The IDeepLink is rebuilt through DeepLink.fromUrl from its url, params and launch
            // options, not executed as the same object.
            return executeUrl(
                    context,
                    iDeepLink.url,
                    iDeepLink.params,
                    iDeepLink.launchOptions
            )
        }

        /**
         * Launches a deep link
         * @param context The context
         * @param iWPDeepLink The deep link to execute
         * @return The result of execution
         */
        @JvmStatic fun executeDeepLink(context: Context, iWPDeepLink: IWPDeepLink): WPAPIDeepLinkExecuteResult {
            // An IDeepLink keeps its params and launch options. Any other IWPDeepLink loses its
            // params, because the fallback path passes an empty EnumMap, and keeps only its
            // options.
            return if (iWPDeepLink is IDeepLink) {
                executeDeepLink(context, iWPDeepLink as IDeepLink)
            } else {
                val options = iWPDeepLink.getOptions().mapTo(HashSet()) {
                    // Options are matched by name. DeepLinkOption.valueOf throws
                    // IllegalArgumentException for a name with no DeepLinkOption constant of the
                    // same name.
                    DeepLinkOption.valueOf(it.name)
                }

                // Mark the deep link as coming from a feature and code module.
                options.add(DeepLinkOption.FromFeatureAndCodeModule)

                // Execute the deep link.
                executeUrl(context, iWPDeepLink.url, options)
            }
        }

        /**
         * Executes the pending deep link
         * @param context The context
         * @param pushNotificationDetailsListener Listener handed to the pending deep link's push notification data loader, if it has one
         * @return The result of execution
         */
        @JvmStatic fun executePushNotification(
                context: Context,
                pushNotificationDetailsListener: PushNotificationDeepLinkLoader.DeepLinkResultListener?
        ): WPAPIDeepLinkExecuteResult {
            val deepLink = pendingDeepLink
            // hasPendingDeepLink also requires the pending link to be processable. A stored link
            // that isn't processable therefore gives ExecuteFailedBadUrl here without being
            // cleared by this method.
            if (!hasPendingDeepLink()) {
                return WPAPIDeepLinkExecuteResult.ExecuteFailedBadUrl
            }

            if (pushNotificationDetailsListener != null) {
                // The listener is attached only when the pending link's DataLoader param is a
                // PushNotificationDeepLinkLoader; any other loader is left untouched.
                val deepLinkLoader = deepLink?.params?.get(DeepLinkParam.DataLoader)
                if (deepLinkLoader != null) {
                    val pushLoader = deepLink?.params?.get(DeepLinkParam.DataLoader)
                    if (pushLoader is PushNotificationDeepLinkLoader) {
                        val pushNotifLoader = deepLink?.params?.get(DeepLinkParam.DataLoader) as PushNotificationDeepLinkLoader?
                        pushNotifLoader?.listener = pushNotificationDetailsListener
                    }
                }
            }

            return executeDeepLink(context, pendingDeepLink)
        }

        /**
         * Launches a deep linked url
         * @param context The context
         * @param deepLink The deep link to execute
         * @return The result of execution
         */
        @JvmStatic fun executeDeepLink(context: Context, deepLink: DeepLink?): WPAPIDeepLinkExecuteResult {
            // If the deep link that we passed in isn't valid, return that it failed with
            //  the bad url error; we can safely call isProcessable because it checks
            //  if the deep link is not null.
            if (deepLink?.isProcessable != true) {
                // Each rejection below goes through clearPendingAndReturn, so any pending deep
                // link is discarded as well.
                return clearPendingAndReturn(WPAPIDeepLinkExecuteResult.ExecuteFailedBadUrl)
            }

            // Don't execute the deep link if it's a logout deep link, as we want to avoid
            //  handling that.
            if (deepLink.getFeatureType() == BaseFeatureType.LOGOUT) {
                return clearPendingAndReturn(WPAPIDeepLinkExecuteResult.ExecuteFailedLogout)
            }

            // If the deep link we passed in is an external link, it isn't able to be
            //  executed by us, and so we should return the error result indicating that
            //  you should handle external links.
            if (deepLink.isExternalLink) {
                return clearPendingAndReturn(WPAPIDeepLinkExecuteResult.ExecuteFailedExternalLinkUnsupported)
            }


            // If the deep link is an external link-- a kick to an external module outside
            //  our library-- then return that it needs to be handled by the caller, since
            //  we aren't able to handle it.
            if (deepLink.isExternalModuleLink) {
                return clearPendingAndReturn(WPAPIDeepLinkExecuteResult.ExecuteFailedUnsupported)
            }

            // Store the pending deep link if this deep link requires login prior to executing
            //  and we aren't currently logged in at all
            if (storePendingLoginDeepLink(deepLink)) {
                // We stored this as a pending login deep link; return so the caller knows we'll
                //  execute the deep link later on after login.
                return WPAPIDeepLinkExecuteResult.ExecutePendingLogin
            }

            //Fail if organization or patient check fails
            val prerequisiteError = checkOrganizationAndPatient(context, deepLink)
            if (prerequisiteError != null) {
                //If we are in Limited authentication and patient was not found, keep the deep link pending login
                if (prerequisiteError == WPAPIDeepLinkExecuteResult.ExecuteFailedPatientNotFound && WPAPIUserManager.getAuthenticationStatus() == WPAPIAuthenticationStatus.LIMITED_AUTHENTICATION) {
                    this.pendingDeepLink = deepLink
                    return WPAPIDeepLinkExecuteResult.ExecutePendingLogin
                } else {
                    return clearPendingAndReturn(prerequisiteError)
                }
            }

            //If we are configured to retrieve data from the server, pause loading and pass off the retrieved data.
            if (retrieveDataFromServer(context, deepLink)) {
                // The pending slot is not touched here; the loader callback takes and clears it
                // once data arrives.
                return WPAPIDeepLinkExecuteResult.ExecutePendingRetrievingData
            }

            // Store the pending login deep link if we are not fully authenticated, so that the
            //  action gets performed after full authentication finishes.
            if (WPAPIUserManager.getAuthenticationStatus() != WPAPIAuthenticationStatus.FULLY_AUTHENTICATED) {
                // Any status other than FULLY_AUTHENTICATED, including LIMITED_AUTHENTICATION,
                // parks the deep link here after the organization, patient and data checks have
                // already run. The pending slot is cleared only once full authentication is
                // reached.
                this.pendingDeepLink = deepLink
                return WPAPIDeepLinkExecuteResult.ExecutePendingLogin
            } else {
                // We're available to process this deep link right at this moment; clear the
                //  pending deep link variable.
                this.pendingDeepLink = null
            }

            // Send the deep link to the API if available
            actionListener?.let { listener ->
                val person = deepLink.getPerson()

                // If the action listener handled it, let's return with that result
                if (listener.onDeepLinkInvoked(deepLink, person)) {
                    // They handled the action; consider that a success.
                    return WPAPIDeepLinkExecuteResult.ExecuteSuccess
                }
            }

            // Create the intent; a null intent is reported as a failure when launching.
            val intent = createIntent(context, DeepLinkRouter.resolveFeatureType(deepLink), deepLink)

            // We'll handle the result ourselves
            return launchIntent(context, deepLink, intent)
        }

        /**
         * Returns true if there is a pending deeplink
         * @return true if there is a deep link that can be executed now
         */
        @JvmStatic fun hasPendingDeepLink(): Boolean {
            return pendingDeepLink?.isProcessable == true
        }

        /**
         * Clears the Pending Deep Link and returns a copy of it
         */
        fun takePendingDeepLink(): IDeepLink? {
            // With nothing pending, this returns null and leaves the slot alone. Otherwise the
            // slot is cleared even if the link isn't processable, unlike hasPendingDeepLink.
            val currentPendingDeepLink = pendingDeepLink ?: return null
            val deepLink = DeepLink(currentPendingDeepLink)
            pendingDeepLink = null
            return deepLink
        }

        /**
         * Indicates whether the deep link is handled in our MyChart endpoint
         * @param url: The desired deep link to check
         * @return Returns true if deep link will be handled by our endpoint, otherwise false
         */
        @JvmStatic fun isDeepLinkValid(url: String?): Boolean {
            val deepLink = DeepLink(url)
            return deepLink.isProcessable
        }

        @JvmStatic fun buildDeepLinkUrl(
            scheme: String,
            feature: DeepLinkFeatureIdentifier,
            queryParams: HashMap<String, String>? = null
        ): String {
            // This overload always encodes parameter values.
            return buildDeepLinkUrl(scheme, feature, queryParams, true)
        }

        /**
         * Builds a deep link URL string from the given scheme and feature id along with supplied query
         * parameters. Provide an option to encode or not.
         * @param scheme The desired scheme. This should likely be either 'https://'' or 'mychartext://'
         * @param feature The desired feature identifier
         * @param queryParams A list of query parameters to package into the deep link
         * @param encodeParams Indicates whether to encode the values supplied via queryParams
         * @return Formatted deep link
         */
        fun buildDeepLinkUrl(
            scheme: String,
            feature: DeepLinkFeatureIdentifier,
            queryParams: HashMap<String, String>? = null,
            encodeParams: Boolean = true
        ): String {
            if (queryParams == null) {
                return scheme + feature.featureString
            }

            val deepLink = DeepLink(scheme + feature.featureString)

            // HashMap iteration order is unspecified, so the order of query parameters in the
            // resulting url is not guaranteed to follow insertion.
            queryParams.forEach { (param, value) ->
                deepLink.addQueryParam(param, value, encodeParams)
            }

            return deepLink.url
        }

        /**
         * Returns the parameter map of a given deep linked url
         * @param deepLinkUrl: The deep linked url from which to extract parameters
         * @return Map of parameters within the deep link
         */
        @JvmStatic fun getDeepLinkParams(deepLinkUrl: String): Map<String, String> {
            return DeepLinkRouter.getDeepLinkParams(deepLinkUrl)
        }

        /**
         * Get the parameters from the current pending deep link
         * @return Map of parameters within the deep link
         */
        @JvmStatic fun getPendingDeepLinkParams(): Map<String, String> {
            // Each call returns a new empty map when nothing is pending or the pending url is
            // empty.
            val deepLink = pendingDeepLink ?: return HashMap()

            return if (StringHelper.isEmpty(deepLink.url)) {
                HashMap()
            } else {
                getDeepLinkParams(deepLink.url)
            }
        }

        /**
         * Determines if patient is available to access. User must have security and feature access enabled.
         *
         * @param deepLinkUrl the deep link url to check
         * @param person the patient to check
         */
        @JvmStatic fun getAccessResult(deepLinkUrl: String, person: IWPPerson): AccessResult {
            return getAccessResult(DeepLink(deepLinkUrl), person)
        }

        /**
         * Determines if patient is available to access. User must have security and feature access enabled.
         *
         * @param deepLink the deep link to check
         * @param person the patient to check
         */
        @JvmStatic fun getAccessResult(deepLink: IWPDeepLink, person: IWPPerson): AccessResult {
            // Check if the deep link isn't processable at all
            if (StringUtils.isNullOrWhiteSpace(deepLink.url)) {
                return AccessResult.UNKNOWN_ERROR
            }

            // Check if we are authenticated at all
            if (WPAPIUserManager.getAuthenticationStatus() != WPAPIAuthenticationStatus.FULLY_AUTHENTICATED) {
                return AccessResult.NOT_AUTHENTICATED
            }

            // Get the activity represented by this deep link
            val apiActivity = DeepLinkRouter.getFeatureTypeFromLink(deepLink)

            if (apiActivity == BaseFeatureType.UNSUPPORTED) {
                return AccessResult.MISSING_SERVER_UPDATE
            } else if (isGenericJumpSupported(apiActivity, deepLink.getApiActivity())) {
                return checkHomepageAccess(deepLink, person)
            } else {
                // For non-generic features, server support, security and feature access are
                // checked in that order. A disabled feature maps to UNKNOWN_ERROR rather than a
                // dedicated result.
                if (!apiActivity.isServerSupported()) {
                    return AccessResult.MISSING_SERVER_UPDATE
                } else if (!apiActivity.isSecurityEnabled(person)) {
                    return AccessResult.MISSING_SECURITY
                } else if (!apiActivity.isFeatureEnabled(person)) {
                    return AccessResult.UNKNOWN_ERROR
                } else {
                    return AccessResult.ACCESS_ALLOWED
                }
            }
        }

        /**
         * Create an intent for the given deep link. Useful for creating intents when building menus based off deep links
         * @param deepLink The full deep link to process
         * @param context The context from which the intent will be started
         * @return The intent if it was able to be built; null otherwise
         */
        @JvmStatic fun createIntentForUrl(deepLink: String?, context: Context?, params: MutableMap<DeepLinkParam, Any>?, options: MutableSet<DeepLinkOption>?): Intent? {
            // A null url or context returns null without routing. This overload keeps the supplied
            // params and options, while the two-argument one builds a bare DeepLink.
            return if (deepLink != null && context != null) DeepLinkRouter.createIntent(
                DeepLink.create(deepLink, params, options),
                context
            ) else null
        }

        /**
         * Create an intent for the given deep link. Useful for creating intents when building menus based off deep links
         * @param deepLink The full deep link to process
         * @param context The context from which the intent will be started
         * @return The intent if it was able to be built; null otherwise
         */
        @JvmStatic fun createIntentForUrl(deepLink: String?, context: Context?): Intent? {
            return if (deepLink != null && context != null) DeepLinkRouter.createIntent(
                DeepLink(deepLink),
                context
            ) else null
        }

        /**
         * Creates an intent for the given deep link using the activity type that was tapped
         * @return the generated intent or null on error
         */
        @JvmStatic fun createIntent(context: Context?, activityType: BaseFeatureType?, deepLink: DeepLink): Intent? {
            // A null feature type yields a null intent. launchIntent then reports
            // ExecuteFailedUnknown, unless the feature type already maps to a failure result.
            if (activityType == null) {
                return null
            }

            val activityIntent = SpringboardIntentFactory.createIntent(context, activityType, deepLink.url)
            return if (activityIntent != null) {
                return addFeatureExtras(deepLink, activityIntent, activityType, deepLink.buildParameterList())
            } else {
                activityIntent
            }
        }

        private fun checkHomepageAccess(deepLink: IWPDeepLink, person: IWPPerson): AccessResult {
            val compareLink = DeepLink.fromWPDeepLink(deepLink)
            // The Homepage result is mapped by constant name. AccessResult.valueOf throws
            // IllegalArgumentException if that name has no AccessResult constant.
            val result = AccessResult.valueOf(WPAPIHomepage.accessResultForHomepage().name)

            // An access result other than ACCESS_ALLOWED is returned as is from the Homepage API.
            if (result != AccessResult.ACCESS_ALLOWED) {
                return result
            }

            // Check the menus for a matching link
            val allStaticMenus  = HomePageComponentAPI.getStaticMenus() ?: return AccessResult.MENUS_NOT_LOADED
            if (allStaticMenus.isEmpty()) {
                return AccessResult.MENUS_NOT_LOADED
            }
            val menus = allStaticMenus[person.accountId] ?: return AccessResult.UNKNOWN_ERROR
            if (menus.isNotEmpty()) {
                for (menu in menus) {
                    val menuItems = menu.getMenuItems()
                    for (item in menuItems) {
                        // Every item in a static menu is expected to be a MenuItem; the cast
                        // throws ClassCastException otherwise.
                        val menuItem = item as MenuItem

                        // The first menu item whose launch URI matches, ignoring scheme, allows
                        // access. If no item matches, the result is UNKNOWN_ERROR.
                        if (compareLink.matchesUrlIgnoringScheme(menuItem.getLaunchUri())) {
                            return AccessResult.ACCESS_ALLOWED
                        }
                    }
                }
            } else {
                return AccessResult.UNKNOWN_ERROR
            }

            return AccessResult.UNKNOWN_ERROR
        }

        private fun validatePatient(context: Context, deepLink: DeepLink) : WPAPIDeepLinkExecuteResult? {
            // If the deep link has no WPR ID, there is no patient to validate.
            if (StringHelper.isEmpty(deepLink.wprId)) {
                return null
            }

            // Resolve a WPAPIPerson off of this WPR ID
            val person = AppUtils.getPatient(deepLink.wprId)
                    ?: return WPAPIDeepLinkExecuteResult.ExecuteFailedPatientNotFound

            // If the WPR ID matches the patient we're currently viewing, we're all set, since we can
            //  easily execute it.
            if (person.accountId == AppUtils.getCurrentAccountId()) {
                return null
            }

            // Check if the action listener returns that we should switch to that patient
            val shouldExecute = actionListener?.shouldExecuteDeepLink(deepLink, person)
            // Either the action listener agreeing or the SwitchPersonContext launch option is
            // enough to switch. A failed switch is reported as PatientNotFound rather than
            // PatientNotCurrent.
            if (shouldExecute == true || deepLink.launchOptions.contains(DeepLinkOption.SwitchPersonContext)) {
                return if (MyChartRefComponentAPI.switchPerson(context, deepLink.wprId)) {
                    null
                } else {
                    WPAPIDeepLinkExecuteResult.ExecuteFailedPatientNotFound
                }
            }

            // We failed to properly switch to the account
            return WPAPIDeepLinkExecuteResult.ExecuteFailedPatientNotCurrent
        }

        private fun validateOrganization(context: Context, deepLink: DeepLink) : WPAPIDeepLinkExecuteResult? {
            return if (checkMismatchedOrganization(context, deepLink)) {
                WPAPIDeepLinkExecuteResult.ExecuteFailedMismatchedOrganization
            } else {
                null
            }
        }

        private fun checkOrganizationAndPatient(context: Context, deepLink: DeepLink) : WPAPIDeepLinkExecuteResult? {
            // The organization is checked first. The patient check, which may switch person
            // context, runs only when the organization matches, so a mismatched-org link never
            // switches patients.
            return validateOrganization(context, deepLink) ?: validatePatient(context, deepLink)
        }

        private fun retrieveDataFromServer(context: Context?, deepLink: DeepLink): Boolean {
            // Both conditions must hold before handing off: the RetrieveExtraDataFromServer option
            // and a DataLoader param that is an IDeepLinkLoader. If either is missing, execution
            // continues synchronously in executeDeepLink. Returning true tells the caller the
            // outcome now depends on the loader's callback.
            if(!deepLink.launchOptions.contains(DeepLinkOption.RetrieveExtraDataFromServer) || deepLink.params[DeepLinkParam.DataLoader] !is IDeepLinkLoader) { return false }

            val deepLinkLoader = deepLink.params[DeepLinkParam.DataLoader] as IDeepLinkLoader?
            if (deepLinkLoader != null && context != null) {
                deepLinkLoader.getData(deepLink,
                        object : IDeepLinkLoader.IRetrieveDataCallback {
                            override fun onDataRetrieved(deepLink: IDeepLink, successful: Boolean) {
                                // takePendingDeepLink clears the pending slot whether or not the
                                // retrieval succeeded. Its launch options, not those of the
                                // callback's deep link, decide what happens on failure. With
                                // nothing pending, the option list stays empty and a failure does
                                // nothing.
                                val pendingDeepLink = takePendingDeepLink()
                                val above = ArrayList<DeepLinkOption>()
                                if (pendingDeepLink != null)
                                    for (option in pendingDeepLink.launchOptions) {
                                        above.add(option)
                                    }

                                if (successful) {
                                    (context as? FragmentActivity)?.runOnUiThread {
                                        executeDeepLink(context, deepLink)
                                    }
                                } else {
                                    // A failed retrieval finishes the activity only when the
                                    // pending deep link carried RedirectOnFailure and the context
                                    // is a FragmentActivity; otherwise the failure is silent.
                                    if (above.contains(DeepLinkOption.RedirectOnFailure)) {
                                        Log.i("MyChart", "Warning: Could not retrieve data. Exiting.")
                                        (context as? FragmentActivity)?.runOnUiThread {
                                            (context as Activity).finish()
                                        }
                                    }
                                }
                            }
                        }
                );

                return true
            }

            return false
        }

        private fun checkMismatchedOrganization(context: Context, deepLink: DeepLink): Boolean {
            // See if the organization identifier for this deep link doesn't match up with our
            //  current organization
            val orgId = deepLink.orgId

            // An empty orgId skips the organization check entirely. A non-empty one must be
            // recognised by WebServer.isOrgUrl, or the link is reported as mismatched.
            if (!StringHelper.isEmpty(orgId) && !WebServer.isOrgUrl(orgId)) {

                // Launch the mismatched organization alert if the launch options specify that, and
                //  there is an alert provider.
                if (deepLink.launchOptions.contains(DeepLinkOption.ShowAlertForMismatchedOrg)) {
                    val alertProvider = deepLink.params[DeepLinkParam.AlertProvider]

                    if (alertProvider is IDeepLinkAlertProvider) {
                        alertProvider.showMismatchedOrgAlertDialog(context, deepLink)
                    } else {
                        // The user specified that they want the alert to be shown, but since we have no way
                        //  of accessing the alert provider, we should just send a warning to the user that
                        //  they may need it.
                        Log.i("MyChart", "Warning: you have specified an alert provider mismatched orgs in the deep link manager, but you have not elected to show that alert using the .showAlertForMismatchedOrg option")
                    }
                }

                // If the DataLoader is a PushNotificationDeepLinkLoader, clear its listener.
                if (deepLink.params[DeepLinkParam.DataLoader] is PushNotificationDeepLinkLoader) {
                    val pnLoader = deepLink.params[DeepLinkParam.DataLoader] as PushNotificationDeepLinkLoader?
                    pnLoader?.listener = null
                }

                // In any case, report the mismatched organization
                return true
            }

            return false
        }

        @JvmStatic fun showRemoteOrgError(
                context: Context,
                deepLink: DeepLink,
                callback: DialogUtil.DialogCallback?
        ) {
            guard(!deepLink.launchOptions.contains(DeepLinkOption.SuppressH2GUnsupportedAlert))?.let { return }

            var organizationName: String? = null
            // Get the org we are trying to access so we can communicate that in the error alert.
            for (parameter in deepLink.buildParameterList()) {
                if ("remoteOrgName".equals(parameter.name, ignoreCase = true)) {
                    organizationName = parameter.value
                }
            }

            val alertMessage = if (StringUtils.isNullOrWhiteSpace(organizationName)) {
                context.getString(R.string.wp_community_deeplink_error_message_no_org_name, AppUtils.getOrgName())
            } else {
                context.getString(R.string.wp_community_deeplink_error_message, AppUtils.getOrgName(), organizationName)
            }

            DialogUtil.showDialog(context, null, alertMessage, null, callback)
        }

        private fun launchIntent(context: Context, deepLink: DeepLink, intent: Intent?): WPAPIDeepLinkExecuteResult {
            val apiActivity = deepLink.getFeatureType()

            val failedToStartActivityResult = WPAPIDeepLinkExecuteResult.getResult(apiActivity)
            if (failedToStartActivityResult != null) {
                // A result for this feature type means it can't be started; return that result.
                return failedToStartActivityResult
            }

            // Get the intent assigned to this
            if (intent == null) {
                // When we get a null intent back, we can't start the activity for this deep link.
                return WPAPIDeepLinkExecuteResult.ExecuteFailedUnknown
            }

            val queryParameters = deepLink.buildParameterList()

            // A remote org means any h2g_org_id parameter, matched case-insensitively, with a
            // non-blank value. The intent's hasH2GSupported extra defaults to false, so an intent
            // that never sets it fails here for remote orgs.
            val hasRemoteOrg = queryParameters.any {
                "h2g_org_id".equals(it.name, ignoreCase = true) && !StringUtils.isNullOrWhiteSpace(it.value)
            }

            val hasH2GSupported = intent.getBooleanExtra("hasH2GSupported", false)

            // When dealing with a remote org, we need to fail if the intent doesn't support H2G
            if (hasRemoteOrg && !hasH2GSupported) {
                showRemoteOrgError(context, deepLink, null)
                return WPAPIDeepLinkExecuteResult.ExecuteFailedH2GUnsupported
            }

            // Handle the EXTERNAL_PAYMENT_WINDOW link with a custom webpage popup window
            if (apiActivity == BaseFeatureType.EXTERNAL_PAYMENT_WINDOW) {
                return handleExternalPayment(context, intent)
            }

            // Use the DRIVING_DIRECTIONS intent to launch a map and start providing
            //  driving directions for the given address
            if (apiActivity == BaseFeatureType.DRIVING_DIRECTIONS) {

                return startDrivingDirections(context, intent)

            }

            // Let the feature type adjust the intent
            apiActivity.modifyIntent(intent, context)

            // Start the requested activity.
            context.startActivity(intent)

            return WPAPIDeepLinkExecuteResult.ExecuteSuccess
        }

        private fun startDrivingDirections(context: Context, intent: Intent): WPAPIDeepLinkExecuteResult {
            try {
                // The audit entry is written before launching, so it is recorded even when no
                // activity can handle the intent.
                AuditLogger.log(AuditLogItem(AuditLogItem.LogType.DrivingDirections, AuditLogItem.CommandActionType.Get, "getting driving directions"))
                // Force the maps app to open directions when extra geo intent handling is needed
                if (IntentUtil.needExtraGeoIntentHandling()) {
                    // Pinning the package means that, without that maps app, startActivity throws
                    // ActivityNotFoundException. The user then sees the directions alert, and
                    // ExecuteFailedUnsupported is returned.
                    intent.setPackage("com.google.android.apps.maps")
                }
                context.startActivity(intent)
                return WPAPIDeepLinkExecuteResult.ExecuteSuccess
            } catch (activityNotFound: ActivityNotFoundException) {
                val builder = AlertDialog.Builder(context)
                builder.setMessage(R.string.wp_futureappointment_directionsalert)
                      .setPositiveButton(R.string.wp_generic_ok, null)
                      .setTitle("")
                val mapAlert = builder.create()
                mapAlert.show()

                return WPAPIDeepLinkExecuteResult.ExecuteFailedUnsupported
            }
        }

        private fun handleExternalPayment(context: Context, intent: Intent?): WPAPIDeepLinkExecuteResult {
            // The parameters come from the "queryparameters" extra that addFeatureExtras puts on
            // every intent it builds. An intent without it fails as unknown.
            val parameters: MutableList<Parameter?>? = intent?.getParcelableArrayListExtra("queryparameters")

            if (parameters == null) {
                return WPAPIDeepLinkExecuteResult.ExecuteFailedUnknown
            }

            for (parameter in parameters) {
                // Only the first parameter named "eppurl", matched case-insensitively, is used.
                // Entries in the list must not be null, because of the non-null assertion.
                if ("eppurl".equals(parameter!!.name, ignoreCase = true)) {
                    if (guard(!StringUtils.isNullOrWhiteSpace(parameter.value) &&
                            parameter.value.startsWith(
                                "http",
                                ignoreCase = true
                            )
                        ) != null
                    ) {
                        return WPAPIDeepLinkExecuteResult.ExecuteFailedBadUrl
                    }

                    if (guard(AppUtils.getWebServer() != null) != null) {
                        return WPAPIDeepLinkExecuteResult.ExecuteFailedUnknown
                    }

                    val webServer = AppUtils.getWebServer()!!

                    // The WebUtil result for this URL against the organization's allowed hosts
                    // decides the branch. When it is true, the user confirms before the URL opens
                    // in a browser; otherwise it opens in a Custom Tab.
                    val shouldOpenInExternalBrowser: Boolean =
                        WebUtil.applicationShouldHandleUrlWithAllowedHosts(
                            parameter.value, webServer.organizationAllowedHosts
                        )

                    if (shouldOpenInExternalBrowser) {
                        // Only a FragmentActivity can host the confirmation fragment. Any other
                        // context fails as unknown without opening anything.
                        if (context is FragmentActivity) {
                            val fragment = AlertUtil.makeAlertFragment(
                                context,
                                webServer.theme,
                                "",
                                context.getString(
                                    R.string.wp_web_gotobrowser,
                                    parameter.value,
                                    context.getString(R.string.app_name)
                                ),
                                true
                            )

                            val confirmOpenBrowser: DialogInterface.OnClickListener =
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        WebUtil.launchBrowser(
                                            context as Activity,
                                            parameter.value
                                        )
                                        dialog.dismiss()
                                    }
                                }

                            val cancelOpenBrowser: DialogInterface.OnClickListener =
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        dialog.dismiss()
                                    }
                                }


                            fragment.addPositiveButton(
                                context.getString(R.string.wp_web_yes),
                                confirmOpenBrowser
                            )
                            fragment.addNegativeButton(
                                context.getString(R.string.wp_web_no),
                                cancelOpenBrowser
                            )

                            fragment.show(context.getSupportFragmentManager(), null)
                        } else {
                            return WPAPIDeepLinkExecuteResult.ExecuteFailedUnknown
                        }
                    } else {
                        val builder = CustomTabsIntent.Builder()

                        //Configure Custom Tabs
                        val organizationTheme = ContextProvider.getThemeForCurrentOrganization()

                        // Without an organization theme, the Custom Tab keeps its default color
                        // scheme.
                        if (organizationTheme != null) {
                            val params = CustomTabColorSchemeParams.Builder()
                                .setNavigationBarColor(
                                    organizationTheme.getBrandedColor(
                                        context,
                                        IPETheme.BrandedColor.BAR_TINT_COLOR
                                    )
                                )
                                .build()

                            builder.setDefaultColorSchemeParams(params)
                        }

                        builder.setShowTitle(false)
                        builder.setInstantAppsEnabled(false)
                        builder.setUrlBarHidingEnabled(true)

                        val customTabsIntent = builder.build()

                        DeviceUtil.setCustomtabsOpened(true)
                        InactivityTimer.pause()

                        val url = Uri.parse(parameter.value)

                        // Keep the custom tab out of history and disable its star and download buttons.
                        customTabsIntent.intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                        // The assignment above replaces any flags the builder had set. CLEAR_TOP
                        // is then added on top of NO_HISTORY.
                        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        customTabsIntent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON", true)
                        customTabsIntent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_DOWNLOAD_BUTTON", true)

                        customTabsIntent.launchUrl(context, url)
                    }

                    // Success is returned as soon as the dialog is shown or the tab is launched,
                    // before the user answers the dialog.
                    return WPAPIDeepLinkExecuteResult.ExecuteSuccess
                }
            }

            // A parameter list with no eppurl entry is reported as an unknown failure.
            return WPAPIDeepLinkExecuteResult.ExecuteFailedUnknown
        }

        private fun clearPendingAndReturn(result: WPAPIDeepLinkExecuteResult): WPAPIDeepLinkExecuteResult {
            pendingDeepLink = null
            return result;
        }

        /**
         * Stores the given deep link to pending deep link if we are not authenticated at all.
         * @param deepLink The deep link to store in the pending value
         * @return True if the deep link was stored to the pending value; false otherwise
         */
        private fun storePendingLoginDeepLink(deepLink: DeepLink) : Boolean {
            if (WPAPIUserManager.getAuthenticationStatus() != WPAPIAuthenticationStatus.NOT_AUTHENTICATED) {
                // We aren't at the logged out state, since we've already signed in at least once. The pending
                //  deep link doesn't matter anymore at this point.
                return false
            }

            // Remove the alert provider before storing the deep link as pending
            deepLink.params.remove(DeepLinkParam.AlertProvider)

            // We have no patient right now, so set the deep link as pending login so it gets kicked back to use
            //  again later on.
            pendingDeepLink = deepLink

            if (deepLink.launchOptions.contains(DeepLinkOption.PreventSwitchOrgsOnLoginPage) && !StringHelper.isEmpty(deepLink.orgId)) {
                // The organization is registered only when the PreventSwitchOrgsOnLoginPage option
                // is set and the link carries a non-empty orgId.
                PushNotificationRegistry.get().store(NotificationActivity.forOrganization(deepLink.orgId))
            }

            return true
        }

        private fun addFeatureExtras(deepLink: DeepLink, intent: Intent, type: BaseFeatureType, parameters: ArrayList<Parameter>): Intent {
            var intent = intent
            // Lowercasing with Locale.US keeps the comparison independent of the device locale.
            // The match works only if the feature string is itself lowercase, and it is compared
            // against the url with its scheme stripped.
            val deepLinkLowerCase = deepLink.stripScheme().url.toLowerCase(Locale.US)

            if (deepLinkLowerCase.startsWith(DeepLinkFeatureIdentifier.COMMUNITY_MANAGE_LINKED.featureString)) {
                intent.putExtra("linkOrg", true)
                intent.putExtra("communityUpdateContextURL", IH2GManageMyAccountComponentAPI.CommunityUpdateContext.MANAGEMYACCOUNT.value)
            }

            // if the feature is GenericHealthJumpActivity, we need to add the url as a fragment param
            if (type === BaseFeatureType.GENERIC_MO_JUMP) {
                // The full url, scheme included, is stored. addToFragmentParameters may return a
                // different intent, so the result replaces the local reference.
                intent = ComponentActivity.addToFragmentParameters(intent, "KEY_GENERIC_LINK", deepLink.url)
            }
            intent.putParcelableArrayListExtra("queryparameters", parameters)

            return intent
        }

        // Generic jumps other than video visit participants and the report viewer are checked against the homepage menus.
        private fun isGenericJumpSupported(featureType: BaseFeatureType, apiActivityId: WPAPIActivityIdentifier): Boolean {
            return if (featureType !== BaseFeatureType.GENERIC_MO_JUMP) {
                false
            } else {
                // Generic jumps are compared by feature only. The identifier instances are built
                // just to read their feature, so their constructor arguments do not affect the
                // result.
                apiActivityId.feature != WPAPIActivityIdentifier.VideoVisitParticipants().feature
                        && apiActivityId.feature != WPAPIActivityIdentifier.ReportViewer("").feature
            }
        }
    }
}
