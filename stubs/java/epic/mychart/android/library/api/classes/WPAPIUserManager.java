// Stand-in for the MyChart SDK (not served): the signed-in MyChart account.
package epic.mychart.android.library.api.classes;

import epic.mychart.android.library.api.enums.WPAPIAuthenticationStatus;
import epic.mychart.android.library.api.interfaces.IWPUser;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.utilities.AppUtils;

public final class WPAPIUserManager {
    private WPAPIUserManager() {
    }

    /** The signed-in account, or null. */
    public static IWPUser getUser() {
        return AppUtils.getUser();
    }

    public static WPAPIAuthenticationStatus getAuthenticationStatus() {
        return MyChartManager.getAuthenticationStatus();
    }
}
