/*
 * Enumerates the outcomes of executing a deep link and maps some of them to localized messages.
 * getResult checks a feature type in a fixed order and returns the first failure it finds, or null
 * when the type passes every check, so callers must treat null as "no failure found".
 * getErrorMessage turns a result into text for the user and returns an empty string for results
 * that have no message.
 */
package epic.mychart.android.library.api.enums

import android.content.Context
import epic.mychart.android.library.R
import epic.mychart.android.library.springboard.BaseFeatureType

enum class WPAPIDeepLinkExecuteResult {
    ExecuteSuccess,
    ExecuteFailedUnknown,
    ExecuteFailedUnsupported,
    ExecuteFailedNoSecurity,
    ExecuteFailedBadUrl,
    ExecuteFailedPatientNotCurrent,
    ExecuteFailedPatientNotFound,
    ExecuteFailedMismatchedOrganization,
    ExecuteFailedUnableToExecute,
    ExecuteFailedH2GUnsupported,
    ExecuteFailedLogout,
    ExecutePendingLogin,
    ExecutePendingRetrievingData,
    ExecuteFailedExternalLinkUnsupported,
    ExecuteFailedInvalidPushNotificationFormat;

    /**
     * Only four results have text: ExecuteFailedNoSecurity gets its own message, and the unknown,
     * unsupported and unable-to-execute cases share one; every other value, including
     * ExecuteSuccess, falls to the else branch.
     */
    fun getErrorMessage(context: Context): String {
        return when(this) {
            ExecuteFailedNoSecurity -> {
                context.getString(R.string.wp_deeplink_nosecurity);
            }

            ExecuteFailedUnknown,
            ExecuteFailedUnsupported,
            ExecuteFailedUnableToExecute -> {
                context.getString(R.string.wp_deeplink_notsupported);
            }

            else -> ""
        }
    }

    companion object {
        @JvmStatic
        fun getResult(type: BaseFeatureType?): WPAPIDeepLinkExecuteResult? {
            if (type == null) {
                return ExecuteFailedUnknown;
            } else if (type == BaseFeatureType.UNSUPPORTED) {
                return ExecuteFailedUnsupported;
            } else if (type == BaseFeatureType.LOGOUT) {
                return ExecuteFailedLogout;
            } else if (!type.isSecurityEnabled()) {
                return ExecuteFailedNoSecurity;
            } else if (!type.isServerSupported()) {
                return ExecuteFailedUnsupported;
            } else if (!type.isFeatureEnabled()) {
                return ExecuteFailedUnsupported;
            }

            return null;
        }
    }
}
