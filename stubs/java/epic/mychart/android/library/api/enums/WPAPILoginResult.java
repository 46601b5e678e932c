// Stand-in for the MyChart SDK (not served): how a MyChart login ended, read from the login's result intent.
package epic.mychart.android.library.api.enums;

import android.content.Context;

import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;

import epic.mychart.android.library.R;

public enum WPAPILoginResult {
    SUCCESS(0), FAILED(R.string.wp_login_failed_general), SERVICE_UNAVAILABLE(R.string.wp_generic_failed_servererror), CANCELED(0);

    private final int _message;

    WPAPILoginResult(int message) {
        _message = message;
    }

    /** The text to show for the result; empty for a success or a cancel. */
    public String getErrorMessage(Context context) {
        return _message == 0 ? "" : context.getString(_message);
    }

    public static WPAPILoginResult fromResultCode(LoginHelper.LoginResultCode code) {
        switch (code) {
            case SUCCESS:
                return SUCCESS;
            case USER_CANCELED:
            case TERMS_AND_CONDITION_DECLINED:
                return CANCELED;
            case WEBSERVICE_ERROR:
            case NETWORK_NOT_AVAILABLE:
            case SERVER_OVERLOAD:
            case LOGIN_SERVER_ERROR:
            case READ_ONLY_SERVER:
            case UNKNOWN:
                return SERVICE_UNAVAILABLE;
            default:
                return FAILED;
        }
    }
}
