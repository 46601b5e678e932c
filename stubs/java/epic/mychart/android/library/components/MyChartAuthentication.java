// Stand-in for the MyChart SDK (not served): the sign-in component's API and the SDK's side of it as its hosting application:
// it turns a sign-in answer into the session (user, persons) and runs the steps between.
package epic.mychart.android.library.components;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse;
import com.brivitra.patientengagement.authentication.login.models.PatientAccess;
import com.brivitra.patientengagement.authentication.login.utilities.OrganizationLoginHelper;
import com.brivitra.patientengagement.authentication.models.TwoFactorInformation;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.WebServiceExceptionType;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;

import epic.mychart.android.library.accountsettings.AccountSettingsService;
import epic.mychart.android.library.accountsettings.PasswordChangeActivity;
import epic.mychart.android.library.api.enums.WPAPIAuthenticationStatus;
import epic.mychart.android.library.general.TermsConditionsEnum;
import epic.mychart.android.library.prelogin.TermsConditionsActivity;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.PhoneBook;
import epic.mychart.android.library.general.MyChartUser;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.prelogin.phonebook.PhoneBookManager;
import epic.mychart.android.library.timer.InactivityTimer;
import epic.mychart.android.library.utilities.AppUtils;

public class MyChartAuthentication implements IAuthenticationComponentAPI, IAuthenticationComponentHostingApplication {
    private WebServer _server;
    private MyChartUser _user;

    // IAuthenticationComponentHostingApplication

    @Override
    public void onInitialLoginCompleted(Context context, AuthenticateResponse response, IPhonebookEntry phonebookEntry, LoginRequest.AuthType authType) {
        _server = (WebServer) phonebookEntry;
        IApplicationComponentAPI app = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        List<String> features = response.getFeatureInformation() == null ? Collections.emptyList() : response.getFeatureInformation().getEnabledFeatures();
        _user = new MyChartUser(response.getName(), response.getAccountID(), response.getAuthUsername(), _server.getUrl(),
                response.getTicket().getValue(), app.getDeviceId(), features, response.getTicketTimeout());
        AppUtils.setAvailableFeatures(response.getAvailable2017Features(), response.getAvailable2019Features(), response.getAvailable2022Features());
        InactivityTimer.setTimeout(response.getDeviceTimeout());
        AppUtils.setTermsConditionsStatus(TermsConditionsEnum.values()[response.getShowTerms().ordinal()]);
        // the account's own record until the patient accesses load (the steps between show it)
        onPatientsLoaded(response.isPatient() ? Collections.singletonList(new PatientAccess(response)) : Collections.emptyList());
        MyChartManager.setAuthenticationStatus(WPAPIAuthenticationStatus.LIMITED_AUTHENTICATION);
    }

    @Override
    public void onPatientsLoaded(List<PatientAccess> patients) {
        List<epic.mychart.android.library.general.PatientAccess> persons = new ArrayList<>();
        for (PatientAccess patient : patients) {
            persons.add(new epic.mychart.android.library.general.PatientAccess(patient.getName(), patient.getNickname(),
                    patient.getAccountId(), patient.getIndex(), patient.getAccountId().equals(_user.getAccountId()),
                    _server.getUrl(), _user.getToken(null)));
        }
        ContextProvider.get().setSession(_server, _user, persons);
    }

    @Override
    public boolean handleLoginCompleted(Context context) {
        if (_user == null || ContextProvider.get().getUserContext() == null) {
            return false;
        }
        MyChartManager.setAuthenticationStatus(WPAPIAuthenticationStatus.FULLY_AUTHENTICATED);
        OrganizationLoginHelper.addWebServerToPreferred(context, _server.getOrgId());
        return true;
    }

    @Override
    public void performLoadingBrandingTasks(Context context) {
        // the organization's branding (colours, names) comes with its phonebook entry
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("brandingSettingsTasksFinished"));
    }

    @Override
    public void performAsyncLoginTasks(Context context) {
        // the SDK's own login task: the account's contact details, for the notification settings
        AccountSettingsService.loadContactInfo(() -> {
            Intent done = new Intent("mychartRefTasksFinished");
            done.putExtra("mychartRefTasksComplete", true);
            LocalBroadcastManager.getInstance(context).sendBroadcast(done);
        });
    }

    @Override
    public Intent getPasswordChangeExpireActivity(Context context) {
        return PasswordChangeActivity.putChangeType(context, PasswordChangeActivity.PasswordChangeType.PasswordExpiryRef);
    }

    @Override
    public Intent getTermsAndConditionsActivity(Context context) {
        return new Intent(context, TermsConditionsActivity.class);
    }

    /** The app signs in to the one organization of its phonebook: there is nothing to select. */
    @Override
    public Intent getOrgSelectionIntent(Context context, boolean fromLogin) {
        return null;
    }

    @Override
    public boolean getAndMarkNotificationPermissionPrompt(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MyChartAuthentication", Context.MODE_PRIVATE);
        boolean prompt = !prefs.getBoolean("NotificationPermissionPrompted", false);
        prefs.edit().putBoolean("NotificationPermissionPrompted", true).apply();
        return prompt;
    }

    /** The app's end-user licence is accepted in the app before MyChart is reached. */
    @Override
    public boolean isEULAAccepted(Context context) {
        return true;
    }

    @Override
    public boolean shouldHideOrgSelection(Context context) {
        return MyChartManager.isBrandedApp();
    }

    @Override
    public boolean canLaunchForgotPasswordWorkflow(Context context, IPhonebookEntry phonebookEntry) {
        return false;
    }

    @Override
    public boolean canLaunchForgotUsernameWorkflow(Context context, IPhonebookEntry phonebookEntry) {
        return false;
    }

    @Override
    public boolean canLaunchResetPasswordWorkflow(Context context, IPhonebookEntry phonebookEntry) {
        return false;
    }

    @Override
    public void launchForgotPasswordWorkflow(Context context, IPhonebookEntry phonebookEntry, IPETheme theme) {
        throw new UnsupportedOperationException("no forgot-password workflow (canLaunchForgotPasswordWorkflow is false)");
    }

    @Override
    public void launchForgotUsernameWorkflow(Context context, IPhonebookEntry phonebookEntry, IPETheme theme) {
        throw new UnsupportedOperationException("no forgot-username workflow (canLaunchForgotUsernameWorkflow is false)");
    }

    @Override
    public void launchResetPasswordWorkflow(Context context, IPhonebookEntry phonebookEntry, IPETheme theme) {
        throw new UnsupportedOperationException("no reset-password workflow (canLaunchResetPasswordWorkflow is false)");
    }

    /** No passcode is enrolled on this device, so none is right and no attempt is left. */
    @Override
    public int tryPasscodeLogin(Context context, String passcode, String orgId) {
        return 0;
    }

    @Override
    public String getDeviceTokenLoginUsername(String orgId) {
        return null;
    }

    @Override
    public String getDeviceLoginToken(String orgId) {
        return null;
    }

    @Override
    public boolean biometricTokenExists(String orgId) {
        return false;
    }

    @Override
    public Cipher getBiometricLoginCipher() {
        return null;
    }

    @Override
    public void updateBiometricTokenAndSyncWithPasscodeToken(String orgId) {
        throw new UnsupportedOperationException("no biometric token is enrolled (biometricTokenExists is false)");
    }

    // IAuthenticationComponentAPI

    @Override
    public List<IPhonebookEntry> getFavoritedOrgs() {
        List<IPhonebookEntry> favorites = new ArrayList<>();
        PhoneBook phoneBook = PhoneBookManager.getPhoneBook();
        if (phoneBook != null) {
            List<String> ids = OrganizationLoginHelper.getFavoriteOrgIds(MyChartManager.applicationContext);
            for (String id : ids) {
                for (WebServer server : phoneBook.getServers()) {
                    if (server.getOrgId().equals(id)) favorites.add(server);
                }
            }
        }
        return favorites;
    }

    @Override
    public void setFavoritedOrgs(List<IPhonebookEntry> favorites) {
        List<String> ids = new ArrayList<>();
        for (IPhonebookEntry entry : favorites) ids.add(entry.getOrgId());
        MyChartManager.applicationContext.getSharedPreferences("OrganizationLoginHelper", Context.MODE_PRIVATE)
                .edit().putString("FavoriteOrgIds", String.join(",", ids)).apply();
    }

    /** The organization signs in with one factor; a second one is never asked for. */
    @Override
    public void loadTwoFactorInformation(UserContext userContext, ITwoFactorInformationListener listener, OnWebServiceErrorListener errorListener) {
        errorListener.onWebServiceError(new WebServiceFailedException(WebServiceExceptionType.WebUnknownError, "two-factor sign-in is not offered"));
    }

    @Override
    public Intent getIntentForTwoFactorAuthentication(Context context, UserContext userContext, TwoFactorInformation information) {
        throw new UnsupportedOperationException("two-factor sign-in is not offered");
    }

    @Override
    public Intent getIntentForTwoFactorEnrollment(Context context, UserContext userContext, TwoFactorInformation information) {
        throw new UnsupportedOperationException("two-factor sign-in is not offered");
    }

    /** No restricted-access token is issued for pre-login features here. */
    @Override
    public void loginWithRestrictedAccessToken(Context context, RestrictedAccessTokenType type, IPhonebookEntry phonebookEntry, IPETheme theme, IRestrictedAccessTokenLoginListener listener) {
        listener.onError(null);
    }

    @Override
    public void removeRestrictedAccessTokenFromDeviceAndServer(RestrictedAccessTokenType type, PatientContext patientContext) {
        // no restricted-access token exists to remove
    }
}
