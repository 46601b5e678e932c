// Stand-in for the MyChart SDK (not served): the SDK's process-wide state: the app context, the sign-in status and its components.
package epic.mychart.android.library.customobjects;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;

import epic.mychart.android.library.api.enums.WPAPIAuthenticationStatus;
import epic.mychart.android.library.components.MyChartApplicationComponent;
import epic.mychart.android.library.components.MyChartAuthentication;
import epic.mychart.android.library.components.MyChartDeepLinkComponent;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.utilities.AppUtils;

public final class MyChartManager {
    /** Preference key under which the Google Fit log is kept. */
    public static final String sPrefKeyGFitLogs = "MyChartManager.GoogleFitLogs";

    public static Context applicationContext;

    private static WPAPIAuthenticationStatus _authenticationStatus = WPAPIAuthenticationStatus.NOT_AUTHENTICATED;

    private MyChartManager() {
    }

    /** Called once when the app starts (see MyChartInitProvider): registers the SDK's components. */
    public static synchronized void initialize(Context context) {
        applicationContext = context.getApplicationContext();
        MyChartApplicationComponent application = new MyChartApplicationComponent();
        MyChartAuthentication authentication = new MyChartAuthentication();
        ComponentAPIProvider provider = ComponentAPIProvider.getComponentAPIProvider();
        provider.register(ComponentAPIKey.Application, application);
        provider.register(ComponentAPIKey.MyChartRef, application);
        provider.register(ComponentAPIKey.Authentication, authentication);
        provider.register(ComponentAPIKey.DeepLinkManager, new MyChartDeepLinkComponent());
        IAuthenticationComponentHostingApplication.setInstance(authentication);
    }

    public static WPAPIAuthenticationStatus getAuthenticationStatus() {
        return _authenticationStatus;
    }

    public static void setAuthenticationStatus(WPAPIAuthenticationStatus status) {
        _authenticationStatus = status;
    }

    public static String getApplicationName() {
        return getApplicationName(applicationContext);
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /** The root of the signed-in organization's MyChart web services, or null before sign-in. */
    public static String getUrlForWebServices() {
        WebServer server = AppUtils.getWebServer();
        return server == null ? null : server.getUrl();
    }

    /** The app is branded for one organization. */
    public static boolean isBrandedApp() {
        return true;
    }

    /** The SDK's screens keep the host app's toolbar. */
    public static boolean shouldHideToolBar() {
        return false;
    }
}
