// Stand-in for the MyChart SDK (not served): texts an organization may customize (the app's defaults here) and the organization's ids.
package epic.mychart.android.library.general;

import android.content.Context;

import epic.mychart.android.library.R;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.utilities.AppUtils;

public final class CustomStrings {
    public enum StringType {
        EXPIRED_PASSWORD_TITLE(R.string.wp_custom_expired_password_title),
        PASSWORD_RESET_TITLE(R.string.wp_custom_password_reset_title),
        PASSWORD_REQUIREMENTS(R.string.wp_custom_password_requirements),
        GRANTED_PATIENT_ACCESS(R.string.wp_custom_granted_patient_access),
        LIST_SEPARATOR_PRIMARY(R.string.wp_custom_list_separator_primary);

        private final int _default;

        StringType(int defaultText) {
            _default = defaultText;
        }
    }

    private CustomStrings() {
    }

    public static String getString(Context context, StringType type) {
        return context.getString(type._default);
    }

    /** The signed-in organization's id. */
    public static String getOrgId() {
        WebServer server = AppUtils.getWebServer();
        return server == null ? "" : server.getOrgId();
    }

    public static String getOrganizationId() {
        return getOrgId();
    }
}
