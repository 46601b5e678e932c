/*
 * Reports, as a no-argument function usable as a lazy initializer, whether the push notification
 * deep link feature is available.
 */
package epic.mychart.android.library.deeplink

import epic.mychart.android.library.general.AuthenticateResponse
import epic.mychart.android.library.utilities.AppUtils

internal object PushDeepLinkAvailability : () -> Boolean {

    override fun invoke(): Boolean {
        return AppUtils.isFeatureAvailable(AuthenticateResponse.Available2019Features.PushNotificationDeepLink)
    }
}
