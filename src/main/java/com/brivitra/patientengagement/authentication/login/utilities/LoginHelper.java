package com.brivitra.patientengagement.authentication.login.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.login.activities.NotificationPermissionActivity;
import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse;
import com.brivitra.patientengagement.authentication.login.models.GetPatientAccessesResponse;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.models.PatientAccess;
import com.brivitra.patientengagement.authentication.login.models.menuitems.LoginFeature;
import com.brivitra.patientengagement.authentication.models.TwoFactorInformation;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.deeplink.DeepLinkOption;
import com.brivitra.patientengagement.core.deeplink.IDeepLink;
import com.brivitra.patientengagement.core.images.LocalImageDataSource;
import com.brivitra.patientengagement.core.model.ReportableIssue;
import com.brivitra.patientengagement.core.permissions.PermissionGroup;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.session.OrganizationContext;
import com.brivitra.patientengagement.core.session.SupportedFeature;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Helper class used for performing login and handling error states.
 */
public class LoginHelper {

    /**
     * Extra key read from the finish broadcast of the async login tasks step; when present, its
     * value becomes the deep link sent with LOGIN_SUCCESS.
     */
    private static final String LAUNCH_DEEP_LINK_KEY = "DeepLinkMainActivity_launchDeepLink";

    /**
     * Kind of event in a LOGIN_EVENT_NOTIFY broadcast. The intent extra stores the int value, not
     * the ordinal, and fromInt turns it back into a constant.
     */
    public enum LoginEventCode {
        UNKNOWN(-1), START_LOGIN(1), LOGIN_ERROR(2), LOGIN_SUCCESS(3);

        private final int _value;

        LoginEventCode(int value) {
            _value = value;
        }

        /**
         * Linear scan over the constants. An int with no match, such as 0 or 4, gives UNKNOWN
         * rather than null, so getEventCode never returns null.
         */
        public static LoginEventCode fromInt(int value) {
            for (LoginEventCode e : LoginEventCode.values()) {
                if (e._value == value) {
                    return e;
                }
            }
            return LoginEventCode.UNKNOWN;
        }
    }

    /**
     * Action of every broadcast sent by sendLoginEvent. The events go only through
     * LocalBroadcastManager, so a listener must register with that manager for this action.
     */
    public static String LOGIN_EVENT_NOTIFY = "LoginHelper.LoginEventNotify";
    /**
     * The LoginHelper.* keys name the extras on a login event intent; sendLoginEvent and
     * handleError write them, and the static getters below read them back under the same keys.
     */
    private static final String LOGIN_EVENT_CODE_KEY = "LoginHelper.LoginEventCode";
    private static final String LOGIN_RESULT_CODE_KEY = "LoginHelper.LoginResultCode";
    private static final String LOGIN_IS_TOKEN_KEY = "LoginHelper.IsTokenLogin";
    private static final String LOGIN_ORG_ID_KEY = "LoginHelper.OrgId";
    /**
     * Holds the ReportableIssue that performLogin's error path attaches when it reports a
     * web-service failure.
     */
    private static final String LOGIN_REPORTABLE_ISSUE_KEY = "LoginHelper.ReportableIssue";
    /**
     * Holds the deep link sent with LOGIN_SUCCESS; getDeepLink reads it back.
     */
    private static final String LOGIN_DEEP_LINK_KEY = "LoginHelper.DeepLink";

    /**
     * The different result codes possible from attempting to login.
     */
    public enum LoginResultCode {
        /**
         * Each constant pairs the int carried in the event extra with either a string resource id
         * or a handler that builds the text from the OrganizationLogin. A resource id of 0 means
         * no message, so getErrorMessage returns null for SUCCESS and EXPIRED_TEST_LIBRARY. The
         * values skip 9 and then jump to 7007 and 10000, so fromInt(9) returns UNKNOWN.
         */
        UNKNOWN(-1, 0), SUCCESS(1, 0), EXPIRED_TEST_LIBRARY(2, 0), WEBSERVICE_ERROR(3, R.string.wp_login_failed_general), GENERIC_ERROR(4, R.string.wp_login_failed_general), MAX_ATTEMPTS_EXCEEDED(5, R.string.wp_login_failed_maximum_attampts_exceeded_error), MAX_PASSWORD_RESET_TRIES_REACHED(6, new IErrorMessageHandle() {
            // The two format arguments are the organization's username and password texts, filled
            // into the placeholders of the resource string.
            @Override
            public String getErrorMessage(Context context, OrganizationLogin organizationLogin) {
                return context.getResources().getString(R.string.wp_login_failed_wrong_password_cannotresetpassword, organizationLogin.getUsernameText(context), organizationLogin.getPasswordText(context));
            }
        }), READ_ONLY_SERVER(7, R.string.wp_login_failed_readonly), PASSWORD_EXPIRED(8, new IErrorMessageHandle() {
            @Override
            public String getErrorMessage(Context context, OrganizationLogin organizationLogin) {
               // The one argument here comes from the phonebook entry's getPasswordText, not from
               // OrganizationLogin.getPasswordText as in the other handlers.
               return context.getResources().getString(R.string.wp_login_failed_password_expired, organizationLogin.getPhonebookEntry().getPasswordText());
            }
        }), TERMS_AND_CONDITION_FAILED(10, R.string.wp_login_failed_termsconditions), TWO_FACTOR_FAILED(11, R.string.wp_login_failed_general), PASSWORD_EXPIRED_FAILED(12, R.string.wp_login_failed_general), USERNAME_PASSWORD_FAILED(13, new IErrorMessageHandle() {
            @Override
            public String getErrorMessage(Context context, OrganizationLogin organizationLogin) {
                return context.getResources().getString(R.string.wp_login_failed_username_password, organizationLogin.getUsernameText(context), organizationLogin.getPasswordText(context));
            }
        }), LOGIN_INACTIVE(14, R.string.wp_login_failed_login_inactive), LOGIN_DELETED(15, R.string.wp_login_failed_login_deleted_error), LOGIN_EXPIRED(16, R.string.wp_login_failed_login_expired_error), LOGIN_SERVER_ERROR(17, R.string.wp_generic_failed_servererror), PROXY_ONLY(18, R.string.wp_login_failed_proxy_account_only_error), APP_VERSION_TOO_LOW(19, new IErrorMessageHandle() {
            // The format argument is the brand name taken from the phonebook entry.
            @Override
            public String getErrorMessage(Context context, OrganizationLogin organizationLogin) {
                return context.getResources().getString(R.string.wp_login_failed_customer_min_version_error, organizationLogin.getPhonebookEntry().getMyChartBrandName());
            }

            // Overrides the interface default of null. This constant and NETWORK_NOT_AVAILABLE are
            // the only two whose getErrorTitle returns a resource string.
            @Override
            public String getErrorTitle(Context context, OrganizationLogin organizationLogin) {
                return context.getResources().getString(R.string.wp_login_failed_phonebook_min_version_title);
            }
        }), SECONDARY_LOGIN_INVALID_AUTH_TOKEN(20, new IErrorMessageHandle() {
            @Override
            public String getErrorMessage(Context context, OrganizationLogin organizationLogin) {
                // Chooses by the ordinal of the last attempt type, not by its name: ordinal 1
                // gives the biometric message, ordinal 2 the passcode message, and any other gives
                // the general failure text. Reordering the LoginAttemptType constants therefore
                // changes which message is shown.
                switch (organizationLogin.getLastAttemptType().ordinal()) {
                    case 1:
                        return context.getResources().getString(R.string.wp_login_failed_biometric_error);
                    case 2:
                        return context.getResources().getString(R.string.wp_login_failed_passcode_login_error);
                    default:
                        break;
                }
                return context.getResources().getString(R.string.wp_login_failed_general);
            }
        }),
        SECONDARY_LOGIN_PASSWORD_CHANGED(21, new IErrorMessageHandle() {
            @Override
            public String getErrorMessage(Context context, OrganizationLogin organizationLogin) {
                // Chooses by constant name. Biometric and Passcode attempts get messages that also
                // include the username and password texts; every other attempt type, such as
                // OAuthToken or UsernamePassword, gets the general failure text.
                switch (organizationLogin.getLastAttemptType()) {
                    case Biometric:
                        return context.getString(R.string.wp_login_failed_password_changed_biometric, organizationLogin.getUsernameText(context), organizationLogin.getPasswordText(context));
                    case Passcode:
                        return context.getString(R.string.wp_login_failed_password_changed_passcode, organizationLogin.getUsernameText(context), organizationLogin.getPasswordText(context));
                    default:
                        break;
                }
                return context.getString(R.string.wp_login_failed_general);
            }
        }),
        MAX_PASSWORD_EXCEEDED_CAN_RESET(22, new IErrorMessageHandle() {
            @Override
            public String getErrorMessage(Context context, OrganizationLogin organizationLogin) {
               // MAX_PASSWORD_EXCEEDED_CAN_RESET and the CAN_NOT_RESET constant below are chosen
               // in handleAuthResponse, depending on whether the hosting application can launch a
               // reset-password workflow. Both pass only the password text.
               return context.getString(R.string.wp_login_max_attempts_exceeded_can_reset_password, organizationLogin.getPasswordText(context));
            }
        }),
        MAX_PASSWORD_EXCEEDED_CAN_NOT_RESET(23, new IErrorMessageHandle() {
            @Override
            public String getErrorMessage(Context context, OrganizationLogin organizationLogin) {
                return context.getString(R.string.wp_login_max_attempts_exceeded_cannot_reset_password, organizationLogin.getPasswordText(context));
            }
        }),
        /**
         * Carries its own title, which getErrorTitle returns through the handler.
         */
        NETWORK_NOT_AVAILABLE(24, new IErrorMessageHandle() {
            @Override
            public String getErrorMessage(Context context, OrganizationLogin organizationLogin) {
                return context.getString(R.string.wp_login_no_network);
            }

            @Override
            public String getErrorTitle(Context context, OrganizationLogin organizationLogin) {
               return context.getString(R.string.wp_login_no_network_title);
            }
        }),
        /**
         * An int can't be null, so this null must be the handler, and the handler constructor runs
         * with no handler. getErrorMessage therefore returns null and getErrorTitle returns "" for
         * a cancel.
         */
        USER_CANCELED(25, null),
        SERVER_OVERLOAD(26, new IErrorMessageHandle() {
            @Override
            public String getErrorMessage(Context context, OrganizationLogin organizationLogin) {
                return context.getString(R.string.wp_login_failed_server_overload);
            }
        }),
        /**
         * handleAuthResponse sends this code when a device-token login meets an expired password
         * that canHandleExpiredPassword accepts.
         */
        MUST_USE_PASSWORD(7007, new IErrorMessageHandle() {
            @Override
            public String getErrorMessage(Context context, OrganizationLogin organizationLogin) {
                return context.getResources().getString(R.string.wp_login_failed_secondary_login_password_expired, organizationLogin.getUsernameText(context),organizationLogin.getPasswordText(context));
            }
        }),
        /**
         * Of the codes from 10000 to 10004, only TERMS_AND_CONDITION_LOAD_FAILED has a message
         * resource; getErrorMessage returns null for the other four.
         */
        SECONDARY_LOGIN_INCORRECT_PASSCODE(10000, 0),
        SECONDARY_LOGIN_INCORRECT_PASSCODE_DISABLED(10001, 0),
        SECONDARY_LOGIN_INCORRECT_BIOMETRIC_DISABLED(10002, 0),
        TERMS_AND_CONDITION_LOAD_FAILED(10003, R.string.wp_terms_conditions_could_not_load),
        TERMS_AND_CONDITION_DECLINED(10004, 0);

        private final int _value;
        /**
         * When set, the handler supplies both message and title, and both resource ids stay 0.
         */
        private final IErrorMessageHandle _errorHandle;
        /**
         * String resource id of the message; 0 means no message.
         */
        private final int _errorMessage;
        /**
         * String resource id of the title; only the three-int constructor sets a non-zero value.
         */
        private final int _errorTitle;

        /**
         * Resource-only form. The title id is fixed at 0, so getErrorTitle returns "" for these
         * constants.
         */
        LoginResultCode(int value, int errorMessage) {
            _value = value;
            _errorHandle = null;
            _errorMessage = errorMessage;
            _errorTitle = 0;
        }

        /**
         * Resource form that also takes a title resource id.
         */
        LoginResultCode(int value, int errorMessage, int errorTitle) {
            _value = value;
            _errorHandle = null;
            _errorMessage = errorMessage;
            _errorTitle = errorTitle;
        }

        /**
         * Handler form. Both resource ids are 0, so text comes only from the handler; with a null
         * handler, getErrorMessage returns null and getErrorTitle returns "".
         */
        LoginResultCode(int value, IErrorMessageHandle errorMessageHandle) {
            _value = value;
            _errorHandle = errorMessageHandle;
            _errorMessage = 0;
            _errorTitle = 0;
        }

        /**
         * Same scan as LoginEventCode.fromInt. getResultCode passes it the int extra, and a value
         * matching no constant becomes UNKNOWN.
         */
        public static LoginResultCode fromInt(int value) {
            for (LoginResultCode e : LoginResultCode.values()) {
                if (e._value == value) {
                    return e;
                }
            }
            return LoginResultCode.UNKNOWN;
        }

        /**
         * Maps a server login status to the code sent in a LOGIN_ERROR event, and many statuses
         * share a code. RedirectToHome and NonHomeAccess, for example, both become
         * LOGIN_SERVER_ERROR, and the four secondary-login statuses other than PasswordChanged all
         * become SECONDARY_LOGIN_INVALID_AUTH_TOKEN. A status not listed falls to GENERIC_ERROR,
         * and a null status throws from the switch.
         */
        public static LoginResultCode getCodeForStatus(AuthenticateResponse.LoginStatus loginStatus) {
            LoginResultCode errorCode;

            switch (loginStatus) {
                case Success:
                    errorCode = LoginResultCode.SUCCESS;
                    break;
                // handleAuthResponse may replace this code with a max-attempts or reset-tries
                // code, based on other fields of the response.
                case Failed:
                    errorCode = LoginResultCode.USERNAME_PASSWORD_FAILED;
                    break;
                case PasswordExpired:
                    errorCode = LoginResultCode.PASSWORD_EXPIRED;
                    break;
                case LoginInactive:
                    errorCode = LoginResultCode.LOGIN_INACTIVE;
                    break;
                case LoginDeleted:
                    errorCode = LoginResultCode.LOGIN_DELETED;
                    break;
                case LoginExpired:
                    errorCode = LoginResultCode.LOGIN_EXPIRED;
                    break;
                case UnauthorizedWebsite:
                case NonHomeAccess:
                case ReHomeOrMergeInProgress:
                case RemotelyAuthorized:
                case RemoteAuthorizationFailed:
                case RemoteProxyLogin:
                case RemoteProxySelfLogin:
                case PointerMisMatch:
                case RedirectToHome:
                case LoginServerError:
                    errorCode = LoginResultCode.LOGIN_SERVER_ERROR;
                    break;
                case ProxyOnly:
                    errorCode = LoginResultCode.PROXY_ONLY;
                    break;
                case MaxAttemptsExceeded:
                    errorCode = LoginResultCode.MAX_ATTEMPTS_EXCEEDED;
                    break;
                case AppVersionTooLow:
                    errorCode = LoginResultCode.APP_VERSION_TOO_LOW;
                    break;
                case SecondaryLoginUnknownError:
                case SecondaryLoginInvalidAuthToken:
                case SecondaryLoginDeviceInActive:
                case SecondaryLoginDeviceNotFound:
                    errorCode = SECONDARY_LOGIN_INVALID_AUTH_TOKEN;
                    break;
                case SecondaryLoginPasswordChanged:
                    errorCode = SECONDARY_LOGIN_PASSWORD_CHANGED;
                    break;
                default:
                    errorCode = LoginResultCode.GENERIC_ERROR;
                    break;
            }

            return errorCode;
        }

        /**
         * A handler takes precedence over a resource id; with neither, the result is null, not an
         * empty string, so callers must test for null before showing it. USER_CANCELED, for
         * example, gives null, while READ_ONLY_SERVER gives its resource text.
         */
        public String getErrorMessage(Context context, OrganizationLogin organizationLogin) {
            String errorMessage;

            if (_errorHandle != null) {
                errorMessage = _errorHandle.getErrorMessage(context, organizationLogin);
            } else if (_errorMessage == 0) {
                errorMessage = null;
            } else {
                errorMessage = context.getResources().getString(_errorMessage);
            }

            return errorMessage;
        }

        /**
         * Same precedence as getErrorMessage, but the fallbacks differ. A handler without its own
         * title returns null through the interface default, while a code with no handler and no
         * title id returns "". So USERNAME_PASSWORD_FAILED gives null and GENERIC_ERROR gives "".
         */
        public String getErrorTitle(Context context, OrganizationLogin organizationLogin) {
            String errorTitle;

            if (null != _errorHandle) {
                errorTitle = _errorHandle.getErrorTitle(context, organizationLogin);
            } else if (_errorTitle == 0) {
                errorTitle = "";
            } else {
                errorTitle = context.getResources().getString(_errorTitle);
            }

            return errorTitle;
        }

        /**
         * The int that sendLoginEvent writes to the result-code extra and fromInt reads back.
         */
        public int getValue() {
           return _value;
        }

        /**
         * Lets a constant build its text from runtime data. Only getErrorMessage must be written;
         * getErrorTitle defaults to null.
         */
        private interface IErrorMessageHandle{
            String getErrorMessage(Context context, OrganizationLogin organizationLogin);
            default String getErrorTitle(Context context, OrganizationLogin organizationLogin) {
                    return null;
            }
        }
    }

    /**
     * SharedPreferences file and key that hold the organization identifier from the latest
     * successful login, written by saveLastLoginOrg and read by getLastLoginOrg.
     */
    private static final String LOGIN_LAST_ORG_PREFS = "LoginHelper_Prefs";
    private static final String LOGIN_LAST_ORG_KEY = "LastLoginOrgId";

    /**
     * Set by performLogin once an attempt starts, and cleared only by handleError or by the
     * success path of completeFullLogin. While it is true, a new attempt is ignored. A workflow
     * whose finish broadcast never arrives leaves it set.
     */
    private static boolean _alreadyLoggingIn = false;
    /**
     * Deep link handed to listeners with LOGIN_SUCCESS. It is cleared when each attempt starts and
     * filled by the async login tasks receiver, and it gets the SwitchPersonContext option just
     * before it is sent.
     */
    private static IDeepLink _launchDeepLink = null;

    /**
     * Each of these fields holds the one receiver waiting for a given workflow's finish broadcast.
     * Registering a new receiver first unregisters the old one, and a receiver clears its field
     * only while it is still the stored one, so the field never keeps a receiver that has already
     * run.
     */
    private static BroadcastReceiver _brandingSettingsBroadcastReceiver = null;
    private static BroadcastReceiver _passwordExpiredBroadcastReceiver = null;
    private static BroadcastReceiver _termsConditionsBroadcastReceiver = null;
    private static BroadcastReceiver _twoFactorBroadcastReceiver = null;
    private static BroadcastReceiver _mychartRefBroadcastReceiver = null;
    private static BroadcastReceiver _notificationPermissionBroadcastReceiver = null;

    /**
     * Perform a web-service login attempt using the given OAuth token and report back the result.
     *
     * @param organizationLogin   Organization with phonebook entry to login into
     * @param oAuthToken Token to login
     */
    public static void performOAuthTokenLogin(final OrganizationLogin organizationLogin, final String oAuthToken) {
        // A null organization returns without any broadcast, so listeners get neither START_LOGIN
        // nor LOGIN_ERROR for this call.
        if(organizationLogin == null) return;
        // The attempt type is stored on the organization login before the request is sent; the
        // message handlers of SECONDARY_LOGIN_INVALID_AUTH_TOKEN and
        // SECONDARY_LOGIN_PASSWORD_CHANGED read it back to choose their text.
        organizationLogin.setLastAttemptType(OrganizationLogin.LoginAttemptType.OAuthToken);
        // No username is sent. The token takes the argument position that carries the password in
        // performUsernamePasswordLogin, and AuthType OAUTH_TOKEN makes sendLoginEvent mark each
        // event of this attempt as a token login.
        performLogin(new IAuthenticationComponentAPI.LoginRequest(organizationLogin.getPhonebookEntry(), null, oAuthToken, IAuthenticationComponentAPI.LoginRequest.AuthType.OAUTH_TOKEN, false));
    }

    /**
     * Perform a web-service login attempt using the given credentials and report back the result.
     *
     * @param organizationLogin   Organization with phonebook entry to login into
     * @param username The username.
     * @param password The password.
     */
    public static void performUsernamePasswordLogin(final OrganizationLogin organizationLogin, final String username, final String password, boolean shouldRememberUsername) {
        if(organizationLogin == null) return;
        organizationLogin.setLastAttemptType(OrganizationLogin.LoginAttemptType.UsernamePassword);
        // performLogin acts on shouldRememberUsername: it saves the username on the phonebook
        // entry as soon as the attempt is accepted.
        performLogin(new IAuthenticationComponentAPI.LoginRequest(organizationLogin.getPhonebookEntry(), username, password, IAuthenticationComponentAPI.LoginRequest.AuthType.PASSWORD, false, shouldRememberUsername));
    }

    /**
     * Perform a web-service login attempt using the Token Login scheme and report back the result.
     *
     * @param organizationLogin OrgLogin object anticipating password
     * @param username    Username connected to password
     * @param token       Password that will be authenticated
     */
    public static void performTokenLogin(final OrganizationLogin organizationLogin, final String username, final String token, boolean shouldRememberUsername) {

        if(organizationLogin == null) return;
        organizationLogin.setLastAttemptType(OrganizationLogin.LoginAttemptType.Token);
        // The token takes the password's argument position. Like OAUTH_TOKEN, AuthType TOKEN makes
        // isTokenAuthEvent return true for this attempt's events.
        performLogin(new IAuthenticationComponentAPI.LoginRequest(organizationLogin.getPhonebookEntry(), username, token, IAuthenticationComponentAPI.LoginRequest.AuthType.TOKEN, false, shouldRememberUsername));
    }


    /**
     * Perform a web-service login attempt using a device token (biometric or passcode) and report back the result.
     */
    public static void performDeviceTokenLogin(final OrganizationLogin organizationLogin, String username, final String authToken, boolean isBiometric) {
        if(organizationLogin == null) return;
        // isBiometric only chooses the recorded attempt type; both cases send the same
        // DEVICE_TOKEN request, which handleAuthResponse handles apart from other types when the
        // password has expired or changed.
        organizationLogin.setLastAttemptType(isBiometric ? OrganizationLogin.LoginAttemptType.Biometric : OrganizationLogin.LoginAttemptType.Passcode);
        performLogin(new IAuthenticationComponentAPI.LoginRequest(organizationLogin.getPhonebookEntry(), username, authToken, IAuthenticationComponentAPI.LoginRequest.AuthType.DEVICE_TOKEN, false));
    }

    /**
     * Gets the login event code of the given intent.
     *
     * @param intent The intent to inspect
     * @return The LoginEventCode (or UNKNOWN if it can't be determined)
     */
    public static LoginEventCode getEventCode(Intent intent) {
        // A missing extra reads as -1, which fromInt turns into UNKNOWN.
        return LoginEventCode.fromInt(intent.getIntExtra(LOGIN_EVENT_CODE_KEY, LoginEventCode.UNKNOWN._value));
    }

    /**
     * Gets the intent's login result code.
     *
     * @param intent The intent
     * @return The LoginResultCode (or UNKNOWN if it can't be determined)
     */
    public static LoginResultCode getResultCode(Intent intent) {
        // START_LOGIN and LOGIN_SUCCESS events carry no result code, so for them this returns
        // UNKNOWN; only LOGIN_ERROR events set the extra.
        if (!intent.hasExtra(LOGIN_RESULT_CODE_KEY)) return LoginResultCode.UNKNOWN;
        return LoginResultCode.fromInt(intent.getIntExtra(LOGIN_RESULT_CODE_KEY, LoginResultCode.UNKNOWN.getValue()));
    }

    /**
     * Determines whether or not the given intent represents a token/oauth login event.
     *
     * @param intent The intent to inspect
     * @return `true` if the intent is a token event; `false` otherwise
     */
    public static boolean isTokenAuthEvent(Intent intent) {
        // True only for OAUTH_TOKEN and TOKEN requests. Password and device-token logins give
        // false, as does an intent without the extra.
        return intent.getBooleanExtra(LOGIN_IS_TOKEN_KEY, false);
    }

    /**
     * Converts an issue to a string.
     *
     * @param context        The context of the current app
     * @param issue          The ReportableIssue object containing any info about the reportable issue that occurred
     * @param getLocalizedIt Whether to localized the output or not
     * @return A string representation of the issue
     */
    public static String issueToString(Context context, ReportableIssue issue, boolean getLocalizedIt) {

        // A null context gives an empty string instead of a report.
        if (context == null) {
            return "";
        }

        // LinkedHashMap keeps insertion order, so the lines come out as time, org ID, org name,
        // HTTP code, device model, OS version, app version, app ID, connection type and URL. If
        // two labels resolved to the same text, the later value would replace the earlier one at
        // the first position.
        Map<String, String> detailsMap = new LinkedHashMap<>();

        // The two branches differ only in their label resources; the values they put are the same.
        if (getLocalizedIt) {
            detailsMap.put(context.getString(R.string.wp_reportable_issue_time_localized), getLocalTime());
            detailsMap.put(context.getString(R.string.wp_reportable_issue_orgID_localized), issue.getOrgID());
            detailsMap.put(context.getString(R.string.wp_reportable_issue_orgName_localized), issue.getOrgName());
            // A status code of -1 or below becomes "", which the loop below drops, so the HTTP
            // line appears only for a real code; 404, for example, gives "<label>: 404".
            detailsMap.put(context.getString(R.string.wp_reportable_issue_httpCode_localized), issue.getStatusCode() > -1 ? String.valueOf(issue.getStatusCode()) : "");
            detailsMap.put(context.getString(R.string.wp_reportable_issue_deviceModel_localized), issue.getDeviceModel());
            detailsMap.put(context.getString(R.string.wp_reportable_issue_osVersion_localized), issue.getOSVersion());
            detailsMap.put(context.getString(R.string.wp_reportable_issue_appVersion_localized), issue.getAppVersion());
            detailsMap.put(context.getString(R.string.wp_reportable_issue_appID_localized), issue.getAppID());
            // A connection type of NULL in any letter case is blanked, so the text NULL never
            // reaches the report.
            detailsMap.put(context.getString(R.string.wp_reportable_issue_connectionType_localized), StringUtils.isEqualIgnoreCase(issue.getConnectionType(), "NULL") ? "" : issue.getConnectionType());
            detailsMap.put(context.getString(R.string.wp_reportable_issue_url_localized), issue.getUrl());
        } else {
            detailsMap.put(context.getString(R.string.wp_reportable_issue_time), getLocalTime());
            detailsMap.put(context.getString(R.string.wp_reportable_issue_orgID), issue.getOrgID());
            detailsMap.put(context.getString(R.string.wp_reportable_issue_orgName), issue.getOrgName());
            detailsMap.put(context.getString(R.string.wp_reportable_issue_httpCode), issue.getStatusCode() > -1 ? String.valueOf(issue.getStatusCode()) : "");
            detailsMap.put(context.getString(R.string.wp_reportable_issue_deviceModel), issue.getDeviceModel());
            detailsMap.put(context.getString(R.string.wp_reportable_issue_osVersion), issue.getOSVersion());
            detailsMap.put(context.getString(R.string.wp_reportable_issue_appVersion), issue.getAppVersion());
            detailsMap.put(context.getString(R.string.wp_reportable_issue_appID), issue.getAppID());
            detailsMap.put(context.getString(R.string.wp_reportable_issue_connectionType), StringUtils.isEqualIgnoreCase(issue.getConnectionType(), "NULL") ? "" : issue.getConnectionType());
            detailsMap.put(context.getString(R.string.wp_reportable_issue_url), issue.getUrl());
        }

        StringBuilder output = new StringBuilder();

        // An entry whose value is null, empty or whitespace is left out, label included. Each kept
        // entry ends with a newline, so the result ends in "\n", or is "" if every value was
        // blank.
        for (Map.Entry<String, String> entry : detailsMap.entrySet()) {
            if(!StringUtils.isNullOrWhiteSpace(entry.getValue())) {
                output.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
            }
        }

        return output.toString();

    }

    /**
     * Gets the local org ID from the nav intent
     *
     * @param intent The nav intent
     * @return The matching local org ID
     */
    public static String getOrgId(Intent intent) {
        // Returns null when the extra is absent; sendLoginEvent sets it on every event from the
        // phonebook entry's org ID.
        if (!intent.hasExtra(LOGIN_ORG_ID_KEY)) return null;
        return intent.getStringExtra(LOGIN_ORG_ID_KEY);
    }

    /**
     * Gets the IDeepLink from the nav intent
     *
     * @param intent The nav intent
     * @return The matching IDeepLink
     */
    public static IDeepLink getDeepLink(Intent intent) {
        if (!intent.hasExtra(LOGIN_DEEP_LINK_KEY)) return null;
        // sendLoginEvent writes this extra only on LOGIN_SUCCESS, and only when a deep link was
        // captured during the attempt.
        return (IDeepLink) intent.getSerializableExtra(LOGIN_DEEP_LINK_KEY);
    }

    //region UTILITIES

    private static boolean shouldHandleExpiredPassword(AuthenticateResponse data) {
        // True for an expired password that the in-app change workflow can't handle.
        // beginTwoFactorWorkflow uses it to turn off trusted devices.
        return (data.getStatus() == AuthenticateResponse.LoginStatus.PasswordExpired && !canHandleExpiredPassword(data));
    }

    private static boolean canHandleExpiredPassword(AuthenticateResponse data) {
        // The in-app workflow is allowed when hasAvailableFeaturesHelper finds the value 64 among
        // the response's 2017 features. handleAuthResponse, performPasswordExpired and
        // shouldHandleExpiredPassword all rely on this one test.
        return data.hasAvailableFeaturesHelper(data.getAvailable2017Features(), 64L);
    }

    public static String getLocalTime() {
        // Short date with long time in the device's default locale, taken when called, so
        // issueToString stamps a report with the time it was built, not the time of the error.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    private static LoginResultCode canPerformLogin() {
        IApplicationComponentAPI appAPI = (IApplicationComponentAPI)ComponentAPIProvider.getComponentAPIProvider().
                get(ComponentAPIKey.Application,IApplicationComponentAPI.class);
        // A missing application API counts as allowed; only an expired test library blocks the
        // attempt.
        if (appAPI != null && appAPI.isTestLibraryExpired()) return LoginResultCode.EXPIRED_TEST_LIBRARY;
        return LoginResultCode.SUCCESS;
    }

    private static Context getAppContext() {
        // The application context comes from another component API. If that API is not registered
        // this returns null, and sendLoginEvent then drops its event without sending.
        IMyChartRefComponentAPI mychartRefAPI = (IMyChartRefComponentAPI) ComponentAPIProvider.getComponentAPIProvider().
                get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        if(mychartRefAPI != null) {
            return mychartRefAPI.getAppContext();
        }
        return null;
    }

    public static LoginFeature populateMissingIcon(Context context, LoginFeature feature) {
        // The fallback is set only when both icon getters return null, so an icon supplied either
        // way is kept. The fallback is the question-mark circle, tinted white.
        if (feature.getIcon(context) == null && feature.getIcon() == null) {
            LocalImageDataSource topicIcon = new LocalImageDataSource(context, R.drawable.wp_circle_with_question_mark);
            DrawableCompat.setTint(topicIcon.getLocalImage(), Color.WHITE);
            feature.setIcon(topicIcon);
        }
        return feature;
    }

    public static LoginFeature populateMissingInfoForPhone(Context context, LoginFeature feature) {
        if (feature.getIcon(context) == null && feature.getIcon() == null) {
            LocalImageDataSource icon;
            // Uses the SMS icon when the URI contains the lowercase text sms anywhere, and the
            // call icon otherwise.
            if(feature.getUri().contains("sms")) {
                icon = new LocalImageDataSource(context, R.drawable.wp_sms_delivery_method_icon);
            } else {
                icon = new LocalImageDataSource(context, R.drawable.wp_icon_call);
            }
            feature.setIcon(icon);
        }

        if(StringUtils.isNullOrEmpty(feature.getName())) {
            // A missing name is replaced with the URI's native app target.
            feature.setName(feature.getNativeAppUriTarget());
        }

        // Ends in populateMissingIcon, which adds the question-mark icon only if both icon getters
        // still return null.
        return populateMissingIcon(context, feature);
    }

    public static LoginFeature populateMissingInfoForMail(Context context, LoginFeature feature) {
        if (feature.getIcon(context) == null && feature.getIcon() == null) {
            // Mail features get the email icon and, below, the same name fallback as phone
            // features.
            LocalImageDataSource icon = new LocalImageDataSource(context, R.drawable.wp_email_delivery_method_icon);
            feature.setIcon(icon);
        }

        if(StringUtils.isNullOrEmpty(feature.getName())) {
            feature.setName(feature.getNativeAppUriTarget());
        }

        return populateMissingIcon(context, feature);
    }

    public static LoginFeature populateMissingInfoForFAQ(Context context, LoginFeature feature) {
        // Unlike the phone and mail paths, a whitespace-only name also counts as missing here, and
        // the fallback is the localized FAQ label rather than the URI target.
        if(StringUtils.isNullOrWhiteSpace(feature.getName())) {
            feature.setName(context.getResources().getString(R.string.wp_login_faqs));
        }

        return populateMissingIcon(context, feature);
    }

    /**
     * Attempt to populate the feature with the missing values.
     *
     * @param context the context to pull icon resources from
     * @param feature the feature to populate
     * @return the feature with the missing values having been populated
     */
    public static LoginFeature populateMissingInfo(Context context, LoginFeature feature) {
        boolean isMissingName = StringUtils.isNullOrEmpty(feature.getName());
        boolean isMissingIcon = feature.getIcon(context) == null && feature.getIcon() == null;

        // Nothing changes unless the name or the icon is missing and the URI is non-empty, so a
        // feature with no icon and no URI gets no icon.
        if (isMissingName || isMissingIcon) {
            if(!StringUtils.isNullOrEmpty(feature.getUri())) {
                // Each branch fills the same feature object and returns it. A type without its own
                // case gets only the fallback icon, never a name.
                switch (feature.getAppUriType()) {
                    case FAQ:
                        return populateMissingInfoForFAQ(context, feature);
                    case Mail:
                        return populateMissingInfoForMail(context, feature);
                    case Phone:
                    case SMS:
                        return populateMissingInfoForPhone(context, feature);
                    default:
                        return populateMissingIcon(context, feature);
                }
            }
        }

        return feature;
    }

    /**
     * Saves the last org ID that we successfully logged into
     *
     * @param context The current context
     */
    private static void saveLastLoginOrg(Context context) {
        // Called only from the success branch of completeFullLogin. With no context, or no
        // organization in ContextProvider, nothing is written and the earlier value stays.
        if (context == null) {
            return;
        }
        OrganizationContext orgContext = ContextProvider.get().getContext();
        if (orgContext == null || orgContext.getOrganization() == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(LOGIN_LAST_ORG_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(LOGIN_LAST_ORG_KEY, orgContext.getOrganization().getIdentifier());
        // commit writes to storage before returning.
        editor.commit();
    }

    /**
     * Fetch the last org ID that we successfully logged into
     *
     * @param context The current context
     * @return The org ID
     */
    public static String getLastLoginOrg(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(LOGIN_LAST_ORG_PREFS, Context.MODE_PRIVATE);
        // Null when no login has been saved yet or the context is null.
        return preferences.getString(LOGIN_LAST_ORG_KEY, null);
    }

    /**
     * Builds and broadcasts one login event. Each event carries the code, the org ID and the token
     * flag; each params entry becomes an int extra under its own key, which handleError uses for
     * the result code; the issue and deep link are added only when non-null. loginRequest and its
     * phonebook entry must be non-null.
     */
    private static void sendLoginEvent(LoginEventCode code, Map<String, Integer> params, IAuthenticationComponentAPI.LoginRequest loginRequest, ReportableIssue issue, IDeepLink deepLink) {
        Context context = getAppContext();
        if (context == null) {
            return;
        }

        Intent intent = new Intent(LOGIN_EVENT_NOTIFY);
        intent.putExtra(LOGIN_EVENT_CODE_KEY, code._value);
        intent.putExtra(LOGIN_ORG_ID_KEY, loginRequest.getPhonebookEntry().getOrgId());
        // Token flag: true for OAUTH_TOKEN and TOKEN requests, false for PASSWORD and
        // DEVICE_TOKEN.
        intent.putExtra(LOGIN_IS_TOKEN_KEY, loginRequest.getAuthType() == IAuthenticationComponentAPI.LoginRequest.AuthType.OAUTH_TOKEN || loginRequest.getAuthType() == IAuthenticationComponentAPI.LoginRequest.AuthType.TOKEN);

        if (params != null) {
            for (String key : params.keySet()) {
                intent.putExtra(key, params.get(key));
            }
        }
        if (issue != null) {
            intent.putExtra(LOGIN_REPORTABLE_ISSUE_KEY, issue);
        }
        if (deepLink != null) {
            intent.putExtra(LOGIN_DEEP_LINK_KEY, deepLink);
        }

        // Goes only to receivers registered with LocalBroadcastManager, not to other apps.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Overload for failures that have no reportable issue to attach.
     */
    private static void handleError(LoginResultCode result, final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        handleError(result, loginRequest, null);
    }

    /**
     * Ends a failed attempt: it stops the idle timer, broadcasts LOGIN_ERROR with the result's int
     * value and clears the busy flag so the next perform call is accepted. performLogin's
     * expired-library check also calls it before the flag is set, and there the flag stays false.
     */
    private static void handleError(LoginResultCode result, final IAuthenticationComponentAPI.LoginRequest loginRequest, ReportableIssue issue) {
        IApplicationComponentAPI appAPI = (IApplicationComponentAPI)ComponentAPIProvider.getComponentAPIProvider().
                get(ComponentAPIKey.Application,IApplicationComponentAPI.class);
        if(appAPI != null) {
            appAPI.stopIdleTimer();
        }
        Map<String, Integer> params = new HashMap<>();
        params.put(LOGIN_RESULT_CODE_KEY, result.getValue());
        sendLoginEvent(LoginEventCode.LOGIN_ERROR, params, loginRequest, issue, null);
        _alreadyLoggingIn = false;
    }

    //endregion

    //region WEB SERVICES

    private static void performLogin(final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        // A request made while an attempt is running is ignored. The other check runs before the
        // flag is set, so a rejected attempt sends only a LOGIN_ERROR event, never START_LOGIN.
        if (_alreadyLoggingIn) {
            // Busy case: no event is sent, so the caller gets no sign that this request was
            // dropped.
            return;
        }

        // make sure we can do a login, check for expired test library error
        LoginResultCode canLogin = canPerformLogin();
        // canPerformLogin returns only SUCCESS or EXPIRED_TEST_LIBRARY, so the only error sent
        // here is EXPIRED_TEST_LIBRARY, whose message is null.
        if (canLogin != LoginResultCode.SUCCESS) {
            handleError(canLogin, loginRequest);
            return;
        }

        _alreadyLoggingIn = true;
        // Drops the deep link from any earlier attempt, so LOGIN_SUCCESS carries only a link
        // captured during this attempt.
        _launchDeepLink = null;
        sendLoginEvent(LoginEventCode.START_LOGIN, null, loginRequest, null, null);

        // The username is saved when the attempt starts, before the server answers, so it is kept
        // even if the login then fails.
        if (loginRequest.shouldRememberUsername()) {
            loginRequest.getPhonebookEntry().setRememberUsernameSetting(true);
            loginRequest.getPhonebookEntry().saveUsername(loginRequest.getUsername());
        }

        // run() starts the call. A response goes to handleAuthResponse, which decides success or
        // failure from its status; a thrown service error goes to the lambda below.
        LoginWebServiceAPI.getApi().performLogin(loginRequest, response -> handleAuthResponse(response, loginRequest), exception -> {
            // No-network and too-many-requests errors get their own codes and no issue report.
            // Every other error type leaves the switch and is reported as a WEBSERVICE_ERROR.
            switch (exception.getType()) {
                case NoNetworkConnectionError:
                    handleError(LoginResultCode.NETWORK_NOT_AVAILABLE, loginRequest);
                    return;
                case TooManyRequestsError:
                    handleError(LoginResultCode.SERVER_OVERLOAD, loginRequest);
                    return;
            }
            // The issue is built and sent before handleError so that the LOGIN_ERROR event can
            // carry it as an extra.
            final ReportableIssue reportableIssue = new ReportableIssue(loginRequest.getPhonebookEntry(), exception, getAppContext());
            reportableIssue.prepareAndSend();
            handleError(LoginResultCode.WEBSERVICE_ERROR, loginRequest, reportableIssue);
        }).run();
    }

    /**
     * Returns true when the patient accesses are ready, or false after starting an async load that
     * calls completeFullLogin again. On that next pass the list set the first time is non-null, so
     * this returns true at once.
     */
    private static boolean getPatientAccess(final AuthenticateResponse data, final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        if (data.getPatientAccesses() != null) return true;

        final List<PatientAccess> patientsAssociatedWithUser = new ArrayList<>();
        // When the response marks the user as a patient, the user comes first in the list; proxy
        // accesses are added after.
        if (data.isPatient()) {
            patientsAssociatedWithUser.add(new PatientAccess(data));
        }

        // Proxy accesses are fetched only when the enabled features contain the exact text
        // PROXYACCESS. The request uses the first user of the current organization context.
        if (data.getFeatureInformation().getEnabledFeatures().contains("PROXYACCESS")) {
            OrganizationContext organizationContext = ContextProvider.get().getContext();
            UserContext userContext = ContextProvider.get().getContext(organizationContext.getOrganization(), organizationContext.getUsers().get(0));
            GeneratedLoginWebServiceAPI.getApi().getPatientAccesses(userContext).setCompleteListener(new OnWebServiceCompleteListener<GetPatientAccessesResponse>() {
                @Override
                public void onWebServiceComplete(GetPatientAccessesResponse response) {
                    // Both branches store the list on the response and pass it to the hosting
                    // application before the chain goes on.
                    patientsAssociatedWithUser.addAll(response);
                    data.setPatientAccesses(patientsAssociatedWithUser);
                    IAuthenticationComponentHostingApplication hostingApplication = IAuthenticationComponentHostingApplication.getInstance();
                    if (hostingApplication != null) {
                        hostingApplication.onPatientsLoaded(patientsAssociatedWithUser);
                    }
                    completeFullLogin(data, loginRequest);
                }
            }).setErrorListener(new OnWebServiceErrorListener() {
                @Override
                public void onWebServiceError(WebServiceFailedException e) {
                    // A failed fetch ends the attempt as WEBSERVICE_ERROR and leaves the accesses
                    // unset on the response.
                    handleError(LoginResultCode.WEBSERVICE_ERROR, loginRequest);
                }
            }).run();
            return false;
        } else {
            // Without proxy access the list may be empty, for a user who is not a patient; it is
            // stored anyway, so later passes return true.
            data.setPatientAccesses(patientsAssociatedWithUser);
            IAuthenticationComponentHostingApplication hostingApplication = IAuthenticationComponentHostingApplication.getInstance();
            if (hostingApplication != null) {
                hostingApplication.onPatientsLoaded(patientsAssociatedWithUser);
            }
        }
        return true;
    }

    /**
     * Each pass runs the chain from the top. A step that starts async work returns false; its
     * callback sets the step's done flag on data and calls this method again, and steps already
     * done pass on their flags. For example, patient accesses are loaded only after two-factor and
     * the password change have passed, and terms come after them. Only when all seven steps pass
     * does the hosting application decide the result.
     */
    private static void completeFullLogin(final AuthenticateResponse data, final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        IApplicationComponentAPI appAPI = (IApplicationComponentAPI)ComponentAPIProvider.getComponentAPIProvider().
                get(ComponentAPIKey.Application,IApplicationComponentAPI.class);
        // Runs on every pass, so the idle timer is started again each time a workflow returns.
        if (appAPI != null) appAPI.startIdleTimer();

        // Each call returns true to go on. On false, either the step is waiting for its async work
        // or it has already ended the attempt through handleError.
        if (!performLoadBrandingSettings(data, loginRequest)) return;
        if (!performTwoFactor(data, loginRequest)) return;
        if (!performPasswordExpired(data, loginRequest)) return;
        if (!getPatientAccess(data, loginRequest)) return;
        if (!performTermsAndConditions(data, loginRequest)) return;
        if (!perfromMyChartRefAsyncLogin(data, loginRequest)) return;
        if (!performNotificationPermission(data, loginRequest)) return;

        IAuthenticationComponentHostingApplication hostingApplication = IAuthenticationComponentHostingApplication.getInstance();
        // Success requires handleLoginCompleted to return true; false, or no hosting application,
        // turns the whole attempt into GENERIC_ERROR.
        if (hostingApplication != null && hostingApplication.handleLoginCompleted(getAppContext())) {
            saveLastLoginOrg(getAppContext());
            // The SAML token is stored only when the response has one.
            if (data.getSamlToken() != null) {
                SamlSessionManager.setSamlToken(data.getSamlToken());
            }

            if(null != _launchDeepLink) {
                // Adds SwitchPersonContext to the deep link captured by the async login tasks step
                // before it goes out with the success event.
                _launchDeepLink.getLaunchOptions().add(DeepLinkOption.SwitchPersonContext);
            }
            IMyChartRefComponentAPI mychartRefAPI = (IMyChartRefComponentAPI) ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
            if (mychartRefAPI != null) {
                mychartRefAPI.incrementLoginCounter();
            }
            sendLoginEvent(LoginEventCode.LOGIN_SUCCESS, null, loginRequest, null, _launchDeepLink);
            // The busy flag is cleared only after the success broadcast has been sent.
            _alreadyLoggingIn = false;
        } else {
            handleError(LoginResultCode.GENERIC_ERROR, loginRequest);
        }
    }

    /**
     * Entry point for a login web-service response. The checks run in order: a read-only server
     * fails first whatever the status, then a hosting application must exist, then the status
     * decides the outcome.
     */
    private static void handleAuthResponse(final AuthenticateResponse data, final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        if (data.isReadOnlyServer()) {
            handleError(LoginResultCode.READ_ONLY_SERVER, loginRequest);
            return;
        }

        IAuthenticationComponentHostingApplication hostingApplication = IAuthenticationComponentHostingApplication.getInstance();
        if (hostingApplication == null) {
            handleError(LoginResultCode.GENERIC_ERROR, loginRequest);
            return;
        }

        switch (data.getStatus()) {
            case Success:
            case PasswordExpired:
                // Worked cases: a device-token login with an expired password gives
                // MUST_USE_PASSWORD when canHandleExpiredPassword is true; otherwise the stored
                // secondary login is removed and the result is SECONDARY_LOGIN_PASSWORD_CHANGED.
                // For other auth types, false gives PASSWORD_EXPIRED, and true falls through so
                // that performPasswordExpired later runs the change workflow.
                if (data.getStatus() == AuthenticateResponse.LoginStatus.PasswordExpired) {
                    boolean canHandlePasswordExpired = canHandleExpiredPassword(data);
                    if (loginRequest.getAuthType() == IAuthenticationComponentAPI.LoginRequest.AuthType.DEVICE_TOKEN) {
                        if (canHandlePasswordExpired) {
                            handleError(LoginResultCode.MUST_USE_PASSWORD, loginRequest);
                        } else {
                            loginRequest.getPhonebookEntry().removeSecondaryLogin(getAppContext());
                            handleError(LoginResultCode.SECONDARY_LOGIN_PASSWORD_CHANGED, loginRequest);
                        }
                        return;
                    } else if (!canHandlePasswordExpired) {
                        handleError(LoginResultCode.PASSWORD_EXPIRED, loginRequest);
                        return;
                    }
                }

                // When the response has no auth username, the one from the request is used, if it
                // is not blank.
                if (StringUtils.isNullOrWhiteSpace(data.getAuthUsername()) && !StringUtils.isNullOrWhiteSpace(loginRequest.getUsername())) {
                    data.setAuthUsername(loginRequest.getUsername());
                }

                // The hosting application hears of first-stage success before the chain starts;
                // the chain may still end in an error afterwards.
                hostingApplication.onInitialLoginCompleted(getAppContext(), data, loginRequest.getPhonebookEntry(), loginRequest.getAuthType());
                completeFullLogin(data, loginRequest);
                break;
            case Failed:
                // Starts as USERNAME_PASSWORD_FAILED, the mapping for Failed, and is replaced by
                // the checks below.
                LoginResultCode errorCode = LoginResultCode.getCodeForStatus(data.getStatus());

                //maximum attempt exceeded for a username and incorrect password login request
                if (data.canRedirectToPasswordReset()) {
                    errorCode = LoginResultCode.MAX_ATTEMPTS_EXCEEDED;
                    if (hostingApplication.canLaunchResetPasswordWorkflow(getAppContext(),loginRequest.getPhonebookEntry())) {
                        errorCode = LoginResultCode.MAX_PASSWORD_EXCEEDED_CAN_RESET;
                    } else {
                        errorCode = LoginResultCode.MAX_PASSWORD_EXCEEDED_CAN_NOT_RESET;
                    }
                } else if (data.isMaxPasswordResetTriesReached()) {
                    errorCode = LoginResultCode.MAX_PASSWORD_RESET_TRIES_REACHED;
                }

                //report the appropriate error for the failed login
                handleError(errorCode, loginRequest);
                break;
            case SecondaryLoginPasswordChanged:
                // The code is SECONDARY_LOGIN_PASSWORD_CHANGED either way; for a device-token
                // login the stored secondary login is also removed from the phonebook entry.
                errorCode = LoginResultCode.getCodeForStatus(data.getStatus());
                if (loginRequest.getAuthType() == IAuthenticationComponentAPI.LoginRequest.AuthType.DEVICE_TOKEN) {
                    loginRequest.getPhonebookEntry().removeSecondaryLogin(getAppContext());
                    errorCode = LoginResultCode.SECONDARY_LOGIN_PASSWORD_CHANGED;
                }
                handleError(errorCode, loginRequest);
                break;
            default:
                // Every other status is mapped by getCodeForStatus, so statuses such as ProxyOnly
                // or AppVersionTooLow end here.
                handleError(LoginResultCode.getCodeForStatus(data.getStatus()), loginRequest);
                break;
        }
    }

    /**
     * Starts a two-factor activity and waits for the twoFactorFinished broadcast. A true
     * twoFactorWorkflowComplete extra marks two-factor done and calls completeFullLogin again;
     * otherwise twoFactorUserCanceled chooses USER_CANCELED over TWO_FACTOR_FAILED.
     */
    private static void launchActivityForTwoFactorWorkflow(final AuthenticateResponse data, Intent intent, final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        Context context = getAppContext();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("twoFactorFinished");
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        if (null != _twoFactorBroadcastReceiver) {
            localBroadcastManager.unregisterReceiver(_twoFactorBroadcastReceiver);
        }
        _twoFactorBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters itself first, so each receiver handles at most one broadcast.
                localBroadcastManager.unregisterReceiver(this);
                if (_twoFactorBroadcastReceiver == this) {
                    _twoFactorBroadcastReceiver = null;
                }

                boolean isSuccessful = intent.getBooleanExtra("twoFactorWorkflowComplete", false);
                if (isSuccessful) {
                    data.setTwoFactorSuccessful(true);
                    completeFullLogin(data, loginRequest);
                } else {
                    boolean isUserCanceled = intent.getBooleanExtra("twoFactorUserCanceled", false);
                    handleError(isUserCanceled ? LoginResultCode.USER_CANCELED : LoginResultCode.TWO_FACTOR_FAILED, loginRequest);
                }
            }
        };

        // Registered before the activity starts, so a finish broadcast sent soon after launch is
        // still received.
        localBroadcastManager.registerReceiver(_twoFactorBroadcastReceiver, intentFilter);

        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity; setFlags also replaces any flags the intent already had.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * Builds the two-factor information in one of two ways. For enrollment, or when the
     * organization supports TWO_FACTOR_INFO_FOR_LOGIN, it is loaded from the server first;
     * otherwise it is built straight from fields of the login response. Both paths end in
     * launchActivityForTwoFactorWorkflow.
     */
    private static void beginTwoFactorWorkflow(final AuthenticateResponse data, boolean enrollment, boolean existingDevice, final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        IAuthenticationComponentAPI authenticationComponentAPI = (IAuthenticationComponentAPI) ComponentAPIProvider.getComponentAPIProvider().
                get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        ContextProvider cP = ContextProvider.get();
        // Uses the first user of the current organization context.
        IPEUser user = ContextProvider.get().getContext().getUsers().get(0);
        final UserContext userContext = cP.getContext(ContextProvider.get().getContext().getOrganization(), user);
        Context context = getAppContext();
        boolean isTwoFactorEnabled = userContext.getOrganization().isFeatureAvailable(SupportedFeature.TWO_FACTOR_INFO_FOR_LOGIN);

        if (enrollment || isTwoFactorEnabled) {
            // Asynchronous: the activity launches only after the information arrives, and a load
            // failure ends the attempt as WEBSERVICE_ERROR.
            authenticationComponentAPI.loadTwoFactorInformation(userContext, information -> {
                Intent intent;
                if (enrollment) {
                    intent = authenticationComponentAPI.getIntentForTwoFactorEnrollment(context, userContext, information);
                } else {
                    intent = authenticationComponentAPI.getIntentForTwoFactorAuthentication(context, userContext, information);
                }
                launchActivityForTwoFactorWorkflow(data, intent, loginRequest);
            }, e -> handleError(LoginResultCode.WEBSERVICE_ERROR, loginRequest));
        } else {
            // Pattern.quote makes the comma a literal separator, so "a,b" gives two destinations,
            // "a" and "b".
            String[] allowedDestinations = data.getTwoFactorAllowedDestinations().split(Pattern.quote(","));
            // Trusted devices are offered only when the response allows them and the password is
            // not expired in a way the app can't handle.
            boolean allowTrustedDevices = data.isAllowTrustedDevices() && !shouldHandleExpiredPassword(data);

            TwoFactorInformation information = new TwoFactorInformation(allowedDestinations, allowTrustedDevices, data.getMaskedEmail(), data.getMaskedPhone());

            Intent intent = authenticationComponentAPI.getIntentForTwoFactorAuthentication(context, userContext, information);
            launchActivityForTwoFactorWorkflow(data, intent, loginRequest);
        }
    }

    /**
     * Returns true once branding is marked done. Otherwise it asks the hosting application to run
     * its branding tasks, returns false and waits for brandingSettingsTasksFinished; the receiver
     * marks branding done whatever the intent contains and calls completeFullLogin again.
     */
    private static boolean performLoadBrandingSettings(final AuthenticateResponse data, final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        if(data.isBrandingSettingsLoadedDone()) {
            return true;
        } else {
           IntentFilter intentFilter = new IntentFilter();
           intentFilter.addAction("brandingSettingsTasksFinished");
           final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getAppContext());
           if (null != _brandingSettingsBroadcastReceiver) {
               localBroadcastManager.unregisterReceiver(_brandingSettingsBroadcastReceiver);
           }
           _brandingSettingsBroadcastReceiver = new BroadcastReceiver() {
               @Override
               public void onReceive(Context context, Intent intent) {
                   localBroadcastManager.unregisterReceiver(this);
                   if (_brandingSettingsBroadcastReceiver == this) {
                       _brandingSettingsBroadcastReceiver = null;
                   }
                   data.setBrandingSettingsLoadedDone(true);
                   completeFullLogin(data, loginRequest);
               }
           };
           // Registered before the tasks are requested, so a finish broadcast sent right away is
           // not missed.
           localBroadcastManager.registerReceiver(_brandingSettingsBroadcastReceiver, intentFilter);
           IAuthenticationComponentHostingApplication.getInstance().performLoadingBrandingTasks(getAppContext());
           return false;
       }
    }

    /**
     * Disabled and NotRequired pass straight away. Unknown passes only when the response lists no
     * allowed destinations; with destinations it ends the attempt as GENERIC_ERROR. Every other
     * status runs the workflow until two-factor has succeeded.
     */
    private static boolean performTwoFactor(final AuthenticateResponse data, final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        switch (data.getTwoFactorStatus()) {
            case Disabled:
            case NotRequired:
                return true;
            case Unknown:
                if (data.getTwoFactorAllowedDestinations() == null) {
                    return true;
                } else {
                    handleError(LoginResultCode.GENERIC_ERROR, loginRequest);
                    return false;
                }
            default:
                if (data.isTwoFactorSuccessful()) {
                    return true;
                }
                // Chooses the enrollment intent only when the status is EnrollmentRequired; other
                // statuses get the authentication intent.
                beginTwoFactorWorkflow(data, data.getTwoFactorStatus() == AuthenticateResponse.TwoFactorAuthenticationStatus.EnrollmentRequired, false, loginRequest);
                return false;
        }
    }

    /**
     * Acts only on PasswordExpired with in-app handling allowed. By this point handleAuthResponse
     * has already stopped device-token logins and unhandled expiries, so only other auth types
     * reach the change activity.
     */
    private static boolean performPasswordExpired(final AuthenticateResponse data, final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        if(data.getStatus() != AuthenticateResponse.LoginStatus.PasswordExpired || !canHandleExpiredPassword(data)) {
            return true;
        } else {
            if(data.isPasswordExpiredSuccessful()) {
                return true;
            } else {
                Context context = getAppContext();
                Intent intent = IAuthenticationComponentHostingApplication.getInstance().getPasswordChangeExpireActivity(context);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("passwordChangeFinished");
                final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                if (null != _passwordExpiredBroadcastReceiver) {
                    localBroadcastManager.unregisterReceiver(_passwordExpiredBroadcastReceiver);
                }
                _passwordExpiredBroadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        localBroadcastManager.unregisterReceiver(this);
                        if (_passwordExpiredBroadcastReceiver == this) {
                            _passwordExpiredBroadcastReceiver = null;
                        }
                        // A finish broadcast without a true passwordChangeWorkflowComplete extra
                        // ends the attempt as PASSWORD_EXPIRED_FAILED.
                        boolean isSuccessful = intent.getBooleanExtra("passwordChangeWorkflowComplete", false);
                        if (isSuccessful) {
                            data.setPasswordExpiredSuccessful(true);
                            completeFullLogin(data, loginRequest);
                        } else {
                            handleError(LoginResultCode.PASSWORD_EXPIRED_FAILED, loginRequest);
                        }
                    }
                };
                localBroadcastManager.registerReceiver(_passwordExpiredBroadcastReceiver, intentFilter);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return false;
            }
        }
    }

    /**
     * Any terms status other than DoNotShow requires the terms activity to finish successfully
     * once per attempt; the success flag is kept on the response, so later passes go straight
     * through.
     */
    private static boolean performTermsAndConditions(final AuthenticateResponse data, final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        if(data.getShowTerms() == AuthenticateResponse.TermsStatus.DoNotShow) {
            return true;
        } else {
            if(data.isTermsAndConditionsSuccessful()) {
                return true;
            } else {
                Intent intent = IAuthenticationComponentHostingApplication.getInstance().getTermsAndConditionsActivity(getAppContext());
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("termsConditionsFinished");
                final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getAppContext());
                if (null != _termsConditionsBroadcastReceiver) {
                    localBroadcastManager.unregisterReceiver(_termsConditionsBroadcastReceiver);
                }

                _termsConditionsBroadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        localBroadcastManager.unregisterReceiver(this);
                        if (_termsConditionsBroadcastReceiver == this) {
                            _termsConditionsBroadcastReceiver = null;
                        }

                        // Anything but a true termsConditionsWorkflowComplete extra, including a
                        // missing extra, ends the attempt as TERMS_AND_CONDITION_FAILED.
                        boolean isSuccessful = intent.getBooleanExtra("termsConditionsWorkflowComplete", false);
                        if (isSuccessful) {
                            data.setTermsAndConditionsSuccessful(true);
                            completeFullLogin(data, loginRequest);
                        } else {
                            handleError(LoginResultCode.TERMS_AND_CONDITION_FAILED, loginRequest);
                        }
                    }
                };

                localBroadcastManager.registerReceiver(_termsConditionsBroadcastReceiver, intentFilter);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getAppContext().startActivity(intent);
                return false;
            }
        }
    }

    /**
     * The last step before the hosting application's final check. It never fails the attempt: each
     * path either passes at once or shows the prompt and then goes on, whatever the user chose.
     */
    private static boolean performNotificationPermission(final AuthenticateResponse data, final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        if (data.isNotificationPermissionDone()) {
            return true;
        }

        // If notifications are already enabled, the step is marked done with no prompt.
        if (NotificationManagerCompat.from(getAppContext()).areNotificationsEnabled()) {
            data.setNotificationPermissionDone(true);
            return true;
        }

        IAuthenticationComponentHostingApplication hostingApplication = IAuthenticationComponentHostingApplication.getInstance();
        // The prompt needs at least one permission in the NOTIFICATION group, a hosting
        // application, and a true result from getAndMarkNotificationPermissionPrompt; if any of
        // these fails, the step is marked done below without prompting.
        if (PermissionGroup.NOTIFICATION.getPermissions().length > 0 && hostingApplication != null && hostingApplication.getAndMarkNotificationPermissionPrompt(getAppContext())) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_notification_permission");
            final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getAppContext());
            if (null != _notificationPermissionBroadcastReceiver) {
                localBroadcastManager.unregisterReceiver(_notificationPermissionBroadcastReceiver);
            }
            _notificationPermissionBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    localBroadcastManager.unregisterReceiver(this);
                    if(_notificationPermissionBroadcastReceiver == this) {
                        _notificationPermissionBroadcastReceiver = null;
                    }

                    // Marked done without reading the intent, so a denied permission still lets
                    // the login finish.
                    data.setNotificationPermissionDone(true);
                    completeFullLogin(data, loginRequest);
                }
            };
            localBroadcastManager.registerReceiver(_notificationPermissionBroadcastReceiver, intentFilter);
            Intent intent = new Intent(getAppContext(), NotificationPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getAppContext().startActivity(intent);
            return false;
        }

        // The step is marked done here too, so later passes skip the checks above.
        data.setNotificationPermissionDone(true);
        return true;
    }

    /**
     * Asks the hosting application to run its async login tasks, returns false and waits for the
     * matching finish broadcast. A true complete extra marks the step done and calls
     * completeFullLogin again; anything else ends the attempt as GENERIC_ERROR.
     */
    private static boolean perfromMyChartRefAsyncLogin( final AuthenticateResponse data, final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        if(data.isMyChartRefAsyncLoginDone()) {
            return true;
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("mychartRefTasksFinished");
            final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getAppContext());
            if (null != _mychartRefBroadcastReceiver) {
                localBroadcastManager.unregisterReceiver(_mychartRefBroadcastReceiver);
            }
            _mychartRefBroadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    localBroadcastManager.unregisterReceiver(this);
                    if (_mychartRefBroadcastReceiver == this) {
                        _mychartRefBroadcastReceiver = null;
                    }
                    final boolean isSuccessful = intent.getBooleanExtra("mychartRefTasksComplete", false);
                    // The deep link is read before success is checked, so it is stored even when
                    // the tasks fail; the next performLogin clears it.
                    if(intent.hasExtra(LAUNCH_DEEP_LINK_KEY)) {
                        _launchDeepLink = (IDeepLink) intent.getSerializableExtra(LAUNCH_DEEP_LINK_KEY);
                    }
                    if (isSuccessful) {
                        data.setMyChartRefAsyncLoginDone(true);
                        completeFullLogin(data, loginRequest);
                    } else {
                        handleError(LoginResultCode.GENERIC_ERROR, loginRequest);
                    }
                }
            };
            // Registered before the tasks are requested, so an early finish broadcast is still
            // received.
            localBroadcastManager.registerReceiver(_mychartRefBroadcastReceiver, intentFilter);
            IAuthenticationComponentHostingApplication.getInstance().performAsyncLoginTasks(getAppContext());
            return false;
        }
    }

    //endregion
}
