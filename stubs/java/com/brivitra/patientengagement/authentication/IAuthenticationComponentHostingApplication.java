// Stand-in for the MyChart SDK sign-in component (not served): what the app hosting the sign-in component does for it.
package com.brivitra.patientengagement.authentication;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse;
import com.brivitra.patientengagement.authentication.login.models.PatientAccess;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.session.IPETheme;

import java.util.List;

import javax.crypto.Cipher;

public interface IAuthenticationComponentHostingApplication {

    final class Holder {
        static IAuthenticationComponentHostingApplication instance;

        private Holder() {
        }
    }

    static IAuthenticationComponentHostingApplication getInstance() {
        return Holder.instance;
    }

    static void setInstance(IAuthenticationComponentHostingApplication hostingApplication) {
        Holder.instance = hostingApplication;
    }

    void onInitialLoginCompleted(Context context, AuthenticateResponse response, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry, IAuthenticationComponentAPI.LoginRequest.AuthType authType);

    void onPatientsLoaded(List<PatientAccess> patients);

    /** @return whether the login may complete */
    boolean handleLoginCompleted(Context context);

    /** Loads the organization's branding, then broadcasts "brandingSettingsTasksFinished". */
    void performLoadingBrandingTasks(Context context);

    /** Runs the app's own login tasks, then broadcasts "mychartRefTasksFinished". */
    void performAsyncLoginTasks(Context context);

    Intent getPasswordChangeExpireActivity(Context context);

    Intent getTermsAndConditionsActivity(Context context);

    Intent getOrgSelectionIntent(Context context, boolean fromLogin);

    boolean getAndMarkNotificationPermissionPrompt(Context context);

    boolean isEULAAccepted(Context context);

    boolean shouldHideOrgSelection(Context context);

    boolean canLaunchForgotPasswordWorkflow(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry);

    boolean canLaunchForgotUsernameWorkflow(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry);

    boolean canLaunchResetPasswordWorkflow(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry);

    void launchForgotPasswordWorkflow(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry, IPETheme theme);

    void launchForgotUsernameWorkflow(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry, IPETheme theme);

    void launchResetPasswordWorkflow(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry, IPETheme theme);

    /** @return the attempts left after a wrong passcode, or -1 when the passcode was right */
    int tryPasscodeLogin(Context context, String passcode, String orgId);

    String getDeviceTokenLoginUsername(String orgId);

    String getDeviceLoginToken(String orgId);

    boolean biometricTokenExists(String orgId);

    Cipher getBiometricLoginCipher();

    void updateBiometricTokenAndSyncWithPasscodeToken(String orgId);
}
