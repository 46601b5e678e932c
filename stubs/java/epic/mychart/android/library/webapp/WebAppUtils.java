// Stand-in for the MyChart SDK (not served): whether MyChart pages may be opened in the app's web views.
package epic.mychart.android.library.webapp;

import epic.mychart.android.library.utilities.AppUtils;

public final class WebAppUtils {
    private WebAppUtils() {
    }

    /** The signed-in account may open MyChart pages. */
    public static boolean isEnabled() {
        return AppUtils.hasSecurityPoint("WEBAPP");
    }

    public static boolean isAvailable() {
        return isEnabled() && AppUtils.getWebServer() != null;
    }
}
