/*
 * Turns a push notification into a deep link whose URL and target come from the notification's
 * details. createFromRemoteMessage parses the message payload into a DeepLink with an empty URL,
 * and puts a listener-less loader for the notification id into its params. When that loader's
 * getData runs, fetchPushNotification either builds the details from debug info or calls the push
 * notification service, and the result is stored in response. modify then reads response to fill
 * in the URL and WprId, so it only gives a real URL after getData has succeeded. If a listener is
 * set, getData hands it the result itself and clears it; otherwise it reports through callBack.
 */
package epic.mychart.android.library.deeplink

import android.os.Handler
import android.os.Looper
import com.brivitra.patientengagement.core.deeplink.DeepLinkContext
import com.brivitra.patientengagement.core.deeplink.DeepLinkOption
import com.brivitra.patientengagement.core.deeplink.DeepLinkParam
import com.brivitra.patientengagement.core.deeplink.IDeepLink
import com.brivitra.patientengagement.core.deeplink.IDeepLinkLoader
import com.brivitra.patientengagement.core.webservice.WebServiceExceptionType
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException
import com.google.firebase.messaging.RemoteMessage
import epic.mychart.android.library.api.classes.WPAPIUserManager
import epic.mychart.android.library.api.enums.WPAPIAuthenticationStatus
import epic.mychart.android.library.general.DeepLink
import epic.mychart.android.library.pushnotifications.CustomFcmListenerService
import epic.mychart.android.library.pushnotifications.NotificationActivity
import epic.mychart.android.library.pushnotifications.PushNotificationItem
import epic.mychart.android.library.pushnotifications.PushNotificationLoader
import epic.mychart.android.library.pushnotifications.PushNotificationResult
import epic.mychart.android.library.utilities.AppUtils
import epic.mychart.android.library.utilities.NotificationUtil
import epic.mychart.android.library.utilities.StringHelper
import org.json.JSONObject
import java.io.Serializable

class PushNotificationDeepLinkLoader(
    private val pushNotificationId: String,
    private val debugInfo: DeepLinkDebugInfo?,
    @Transient var listener: DeepLinkResultListener?
) : IDeepLinkLoader, Serializable {

    /**
     * Push notification details retrieved by getData.
     */
    private var response: PushNotificationItem? = null

    /**
     * The feature check runs once, on first use, and is cached for this loader instance.
     */
    private val isPushDeepLinkEnabled: Boolean by lazy(PushDeepLinkAvailability)

    /**
     * Gets this loader's data and calls `callBack` with whether the data can be processed (true) or shouldn't be processed (false).  The `callBack` can be called synchronously.
     */
    override fun getData(deepLink: IDeepLink, callBack: (Boolean) -> Unit) {
        // An empty id or a disabled feature stops here: the listener gets a null item and the
        // unchanged link, then is cleared so it is notified at most once.
        if (StringHelper.isNullOrEmpty(pushNotificationId) || !isPushDeepLinkEnabled) {
            listener?.onDeepLinkResult(null, deepLink)
            listener = null
            callBack(false)
            return
        }

        PushDeepLinkFactory.fetchPushNotification(
            pushNotificationId = pushNotificationId,
            debugInfo = debugInfo,
            onSuccess = { notificationResult ->
                // Save metadata, if any
                response = notificationResult?.pushNotification

                val pushDeepLinkResultListener = listener

                // If a listener is waiting, process the deep link and notify it. Otherwise, a run
                // through the loader will prepare it for processing.
                if (pushDeepLinkResultListener != null) {
                    // With a listener waiting, the modified link goes to it directly and callBack
                    // is never called in this branch.
                    pushDeepLinkResultListener.onDeepLinkResult(response, DeepLink.fromDeepLink(modify(deepLink)))
                    listener = null
                } else {
                    // Without a listener, true tells the caller to go on processing, which is
                    // expected to call modify and read the stored response.
                    callBack(true)
                }
            },
            onFailure = {
                listener?.onDeepLinkResult(null, deepLink)
                listener = null
                callBack(false)
            }
        )
    }

    /**
     * Modifies the provided deep link as necessary, from the data the loader received.
     */
    override fun modify(deepLink: IDeepLink): IDeepLink {

        // A null response, null URL or empty URL all give a copy with an empty URL. For example, a
        // response URL of "x" gives a copy with URL "x".
        val r = response?.deepLinkUrl?.let {
            if (!StringHelper.isNullOrEmpty(it)) deepLink.copyWithNewUrl(it) else deepLink.copyWithNewUrl("")
        } ?: deepLink.copyWithNewUrl("")

        response?.let {
            if (!StringHelper.isNullOrEmpty(it._focusWpr)) {
                deepLink.params[DeepLinkParam.WprId] = it._focusWpr
            }
        }

        // The returned copy drops the server-retrieval option and this loader, so it no longer
        // asks for extra data from the server.
        r.launchOptions = r.launchOptions.minus(DeepLinkOption.RetrieveExtraDataFromServer)
        r.params.remove(DeepLinkParam.DataLoader)
        return r
    }

    // <editor-fold desc="Inner Classes">

    class DeepLinkDebugInfo(
        val deepLinkUrl: String,
        val focusWPR: String,
        val shouldFailDetailsService: Boolean,
    ) : Serializable

    // </editor-fold>

    // <editor-fold desc="Inner Objects">

    companion object PushDeepLinkFactory {

        /**
         * Exposed to Java as a static method on the enclosing class.
         */
        @JvmStatic
        fun createFromRemoteMessage(remoteMessage: RemoteMessage): DeepLink? {
            try {
                // A missing or non-string "payload" entry becomes "", which JSONObject rejects;
                // the catch below then returns null.
                val payloadJson = (remoteMessage.data as? MutableMap<Any, Any?>)?.get("payload") as? String ?: ""
                val json = JSONObject(payloadJson)

                // A missing customerID or notificationID key makes getString throw, which also
                // ends in null.
                val customerId = json.getString("customerID") ?: throw Exception()
                val notificationId = json.getString("notificationID") ?: throw Exception()
                // The org id is looked up from the customer id and then resolved, and is used both
                // for the mismatch alert and as a param.
                val orgId = NotificationActivity.resolveOrgId(CustomFcmListenerService.getOrgId(customerId))

                // The loader is created with no listener, so its getData reports only through
                // callBack.
                val params = mutableMapOf<DeepLinkParam, Any>(
                    DeepLinkParam.Context to DeepLinkContext.PushNotification.withId(notificationId),
                    DeepLinkParam.DataLoader to PushNotificationDeepLinkLoader(notificationId, NotificationUtil.parseDebugDeepLink(json), null),
                    DeepLinkParam.AlertProvider to OrgMismatchAlertProvider(orgId),
                    DeepLinkParam.OrgId to orgId
                )
                val options = mutableSetOf(
                    DeepLinkOption.PreventSwitchOrgsOnLoginPage,
                    DeepLinkOption.RetrieveExtraDataFromServer,
                    DeepLinkOption.ShowAlertForMismatchedOrg,
                    DeepLinkOption.ExternalDeepLink
                )

                // Any status other than NOT_AUTHENTICATED also allows switching the person
                // context.
                if (WPAPIUserManager.getAuthenticationStatus() != WPAPIAuthenticationStatus.NOT_AUTHENTICATED) {
                    options.add(DeepLinkOption.SwitchPersonContext)
                }

                // The URL starts empty; the loader's modify supplies it after the details are
                // fetched.
                val dl = DeepLink(
                    "",
                    params = params,
                    options = options
                )

                return dl

            } catch (e: Exception) {
                return null
            }
        }

        fun fetchPushNotification(
            pushNotificationId: String,
            debugInfo: DeepLinkDebugInfo?,
            onSuccess: (PushNotificationResult?) -> Unit,
            onFailure: (WebServiceFailedException) -> Unit
        ) {
            // With debug info, the details are built locally instead of calling the service.
            if (debugInfo != null && !StringHelper.isNullOrEmpty(debugInfo.deepLinkUrl)) {
                // The debug branch posts to the main looper with a 100 ms delay, so its callbacks
                // run later on the main thread and not inside this call.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    buildPushNotification(debugInfo, onFailure, pushNotificationId, onSuccess)
                }, 100L)

            } else {
                // Place a call to the push notification API
                val pushNotificationCall = PushNotificationLoader.getInstance()
                    .getPushNotification(AppUtils.getRequestContext(), pushNotificationId)

                // Both listeners are attached before run so that no result can be missed.
                pushNotificationCall.setCompleteListener { notificationResult -> onSuccess(notificationResult) }
                pushNotificationCall.setErrorListener { error -> onFailure(error) }

                pushNotificationCall.run()
            }
        }

        private fun buildPushNotification(
            debugInfo: DeepLinkDebugInfo,
            onFailure: (WebServiceFailedException) -> Unit,
            pushNotificationId: String,
            onSuccess: (PushNotificationResult?) -> Unit
        ) {
            // The debug flag forces the failure path with a WebUnknownError.
            if (debugInfo.shouldFailDetailsService) {
                onFailure(WebServiceFailedException(
                    WebServiceExceptionType.WebUnknownError,
                    this::class.simpleName
                ))
            } else {
                val item = PushNotificationItem()
                item._notificationId = pushNotificationId
                item._deepLinkUrl = debugInfo.deepLinkUrl
                // An empty debug focusWPR falls back to the currently focused WPR id.
                item._focusWpr =
                    if (!StringHelper.isNullOrEmpty(debugInfo.focusWPR)) debugInfo.focusWPR else AppUtils.getFocusedWprId()
                onSuccess(PushNotificationResult(item))
            }
        }

    }

    // </editor-fold>

    // <editor-fold desc="Nested Interfaces">

    /**
     * An interface that receives metadata about a deep link, as well as the deep link itself.
     */
    interface DeepLinkResultListener : Serializable {
        /**
         * On a disabled feature, an empty id or a failed fetch, pushNotification is null and
         * deepLink is the unmodified link.
         */
        fun onDeepLinkResult(pushNotification: PushNotificationItem?, deepLink: IDeepLink)
    }

    // </editor-fold>

}
