// Stand-in for the MyChart SDK core (not served): the sign-in API: phonebook entries (organizations) and login requests.
package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.brivitra.patientengagement.authentication.models.TwoFactorInformation;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;

import java.util.List;

public interface IAuthenticationComponentAPI {

    /** One organization of the phonebook. */
    interface IPhonebookEntry {
        String getOrgId();

        String getDxoId();

        String getName();

        String getMyChartBrandName();

        String getUrl();

        String getWebsiteName();

        String getPasswordText();

        String getOrgLoginLogoUrl();

        Bitmap getOrgLoginImage();

        int getLoginBackgroundColor(Context context);

        int getLoginActionBarColor(Context context);

        int getLoginBarButtonColor(Context context);

        int getLoginBarTextColor(Context context);

        int getLoginStatusBarColor(Context context);

        int getNeutralButtonColor(Context context);

        int getNeutralButtonTextColor(Context context);

        boolean getRememberUsernameSetting();

        void setRememberUsernameSetting(boolean remember);

        String getSavedUsername();

        void saveUsername(String username);

        void deleteSavedUsername();

        boolean hasPasscodeSetUp();

        boolean hasBiometricsSetUp(Context context);

        void removeBiometricLogin(Context context);

        void removePasscodeLogin(Context context);

        boolean hasSupportOptions();

        void removeSecondaryLogin(Context context);
    }

    /** A login attempt against a phonebook entry. */
    class LoginRequest {
        public enum AuthType { PASSWORD, TOKEN, OAUTH_TOKEN, DEVICE_TOKEN }

        private final IPhonebookEntry _phonebookEntry;
        private final String _username;
        private final String _authValue;
        private final AuthType _authType;
        private final boolean _authValueEncrypted;
        private final boolean _rememberUsername;

        public LoginRequest(IPhonebookEntry phonebookEntry, String username, String authValue, AuthType authType, boolean authValueEncrypted) {
            this(phonebookEntry, username, authValue, authType, authValueEncrypted, false);
        }

        public LoginRequest(IPhonebookEntry phonebookEntry, String username, String authValue, AuthType authType, boolean authValueEncrypted, boolean rememberUsername) {
            _phonebookEntry = phonebookEntry;
            _username = username;
            _authValue = authValue;
            _authType = authType;
            _authValueEncrypted = authValueEncrypted;
            _rememberUsername = rememberUsername;
        }

        public IPhonebookEntry getPhonebookEntry() {
            return _phonebookEntry;
        }

        public String getUsername() {
            return _username;
        }

        public String getAuthValue() {
            return _authValue;
        }

        public AuthType getAuthType() {
            return _authType;
        }

        public boolean isAuthValueEncrypted() {
            return _authValueEncrypted;
        }

        public boolean shouldRememberUsername() {
            return _rememberUsername;
        }
    }

    enum RestrictedAccessTokenType { PreloginCovidStatus }

    interface IRestrictedAccessTokenLoginListener {
        void onLogin(PatientContext patientContext);

        void onError(String errorMessage);
    }

    interface ITwoFactorInformationListener {
        void onTwoFactorInformationLoaded(TwoFactorInformation information);
    }

    List<IPhonebookEntry> getFavoritedOrgs();

    void setFavoritedOrgs(List<IPhonebookEntry> favorites);

    void loadTwoFactorInformation(UserContext userContext, ITwoFactorInformationListener listener, OnWebServiceErrorListener errorListener);

    Intent getIntentForTwoFactorAuthentication(Context context, UserContext userContext, TwoFactorInformation information);

    Intent getIntentForTwoFactorEnrollment(Context context, UserContext userContext, TwoFactorInformation information);

    void loginWithRestrictedAccessToken(Context context, RestrictedAccessTokenType type, IPhonebookEntry phonebookEntry, IPETheme theme, IRestrictedAccessTokenLoginListener listener);

    void removeRestrictedAccessTokenFromDeviceAndServer(RestrictedAccessTokenType type, PatientContext patientContext);
}
