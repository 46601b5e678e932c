// Stand-in for the MyChart SDK core (not served): the hosting app's side of the SDK (context, theme, phonebook, strings).
package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.deeplink.IDeepLink;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;

import java.util.List;

public interface IMyChartRefComponentAPI {
    Context getAppContext();

    String getAppDisplayName(Context context);

    String getLanguageString();

    IPETheme getDefaultTheme();

    /** The app's first screen after sign-in; deepLink is what the sign-in was started for, or null. */
    Intent getMainActivityIntent(Context context, IDeepLink deepLink);

    /** Whether the app has a preferences screen for MyChart (its server, phonebook). */
    boolean hasAppPreferencesIntent(Context context);

    Intent getAppPreferencesIntent(Context context);

    void didSucceedBiometricLogin(String orgId);

    boolean shouldInvalidateBiometricTokenOnError(String orgId);

    List<IAuthenticationComponentAPI.IPhonebookEntry> getCachedPhonebookEntries();

    void loadAllPhonebookEntries(Context context, OnWebServiceCompleteListener<List<IAuthenticationComponentAPI.IPhonebookEntry>> listener);

    void incrementLoginCounter();

    String getDeviceStoredString(String key, boolean encrypted);

    void setDeviceStoredString(String value, String key, boolean encrypted);

    void invalidateAlertsForPatient(Context context);

    /** Removes the cookies of the domain (all of them, or only the session's when sessionOnly). */
    void clearCookiesInDomain(String domain, boolean sessionOnly);
}
