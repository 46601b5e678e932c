// Stand-in for the MyChart SDK (not served): whether the signed-in user has the MyChart home page.
package epic.mychart.android.library.api.classes;

import epic.mychart.android.library.api.enums.WPAPIAccessResult;
import epic.mychart.android.library.api.enums.WPAPIAuthenticationStatus;
import epic.mychart.android.library.utilities.AppUtils;

public final class WPAPIHomepage {
    private WPAPIHomepage() {
    }

    public static WPAPIAccessResult accessResultForHomepage() {
        if (WPAPIUserManager.getAuthenticationStatus() != WPAPIAuthenticationStatus.FULLY_AUTHENTICATED) {
            return WPAPIAccessResult.NOT_AUTHENTICATED;
        }
        return AppUtils.hasSecurityPoint("HOMEPAGE") ? WPAPIAccessResult.ACCESS_ALLOWED : WPAPIAccessResult.MISSING_SECURITY;
    }
}
