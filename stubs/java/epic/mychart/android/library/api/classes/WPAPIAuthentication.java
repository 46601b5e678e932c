// Stand-in for the MyChart SDK (not served): MyChart sign-in and sign-out for the app. A login runs the sign-in component's
// LoginHelper against the organization of the phonebook and answers through the listener's
// onActivityResult with the request code it was given.
package epic.mychart.android.library.api.classes;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;
import com.brivitra.patientengagement.core.deeplink.IDeepLink;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

import epic.mychart.android.library.api.enums.WPAPIAuthenticationStatus;
import epic.mychart.android.library.api.enums.WPAPILoginResult;
import epic.mychart.android.library.api.interfaces.IWPDeepLink;
import epic.mychart.android.library.api.interfaces.listeners.IWPOnLoginListener;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.general.MyChartUser;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.prelogin.phonebook.PhoneBookManager;
import epic.mychart.android.library.timer.InactivityTimer;
import epic.mychart.android.library.utilities.AppUtils;

public final class WPAPIAuthentication {
    private static final String EXTRA_RESULT_CODE = "WPAPIAuthentication.LoginResultCode";

    private WPAPIAuthentication() {
    }

    /**
     * Signs in with a username and a password or token (the app passes its account guid and
     * "guid|access token"). The result comes to listener.onActivityResult(requestCode, ...):
     * RESULT_OK once signed in, RESULT_CANCELED with the reason (see getLoginResult) otherwise.
     */
    public static void login(IWPOnLoginListener listener, String username, String password, int requestCode) {
        listener.checkForForceMyChartLogout();
        Context context = listener.getContext();
        PhoneBookManager.load(context, phoneBook -> {
            if (phoneBook == null || phoneBook.getServers().isEmpty()) {
                deliver(listener, requestCode, LoginHelper.LoginResultCode.LOGIN_SERVER_ERROR, null);
                return;
            }
            WebServer server = phoneBook.getServers().get(0);
            OrganizationLogin organization = OrganizationLogin.getSelfSubmittedInstance(server);
            LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
            broadcasts.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    LoginHelper.LoginEventCode code = LoginHelper.getEventCode(intent);
                    if (code == LoginHelper.LoginEventCode.LOGIN_SUCCESS) {
                        broadcasts.unregisterReceiver(this);
                        deliver(listener, requestCode, LoginHelper.LoginResultCode.SUCCESS, LoginHelper.getDeepLink(intent));
                    } else if (code == LoginHelper.LoginEventCode.LOGIN_ERROR) {
                        broadcasts.unregisterReceiver(this);
                        deliver(listener, requestCode, LoginHelper.getResultCode(intent), null);
                    }
                }
            }, new IntentFilter(LoginHelper.LOGIN_EVENT_NOTIFY));
            LoginHelper.performTokenLogin(organization, username, password, false);
        }, error -> deliver(listener, requestCode, LoginHelper.LoginResultCode.NETWORK_NOT_AVAILABLE, null));
    }

    private static void deliver(IWPOnLoginListener listener, int requestCode, LoginHelper.LoginResultCode code, IDeepLink deepLink) {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_CODE, code.getValue());
        int resultCode = code == LoginHelper.LoginResultCode.SUCCESS ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        listener.onActivityResult(requestCode, resultCode, data, deepLink instanceof IWPDeepLink ? (IWPDeepLink) deepLink : null);
    }

    /** How the login whose result intent this is ended. */
    public static WPAPILoginResult getLoginResult(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_RESULT_CODE)) {
            return WPAPILoginResult.CANCELED;
        }
        return WPAPILoginResult.fromResultCode(LoginHelper.LoginResultCode.fromInt(data.getIntExtra(EXTRA_RESULT_CODE, -1)));
    }

    /** Ends the MyChart session here and on the server. */
    public static void logout(Context context) {
        MyChartUser user = AppUtils.getUser();
        InactivityTimer.stop();
        ContextProvider.get().clear();
        MyChartManager.setAuthenticationStatus(WPAPIAuthenticationStatus.NOT_AUTHENTICATED);
        if (user != null) {
            WebService<String> ws = new WebService<>(false);
            ws.setUrl(user.getWebServiceUrl(UrlType.MyChart) + "/logout");
            ws.setAuthorization("MyChart " + user.getToken(TokenType.MyChart));
            ws.setUserAgent(UserAgentProvider.getInstance().getUserAgentString());
            ws.addParameter("AccountID", user.getAccountId());
            ws.run();
        }
    }
}
