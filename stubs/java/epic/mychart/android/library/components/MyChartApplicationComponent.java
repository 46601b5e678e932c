// Stand-in for the MyChart SDK (not served): the SDK's application and host-app component APIs.
package epic.mychart.android.library.components;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.utilities.EncryptionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import epic.mychart.android.library.alerts.AlertManager;
import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.api.enums.WPAPIAuthenticationStatus;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.PhoneBook;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.prelogin.phonebook.PhoneBookManager;
import epic.mychart.android.library.timer.InactivityTimer;
import epic.mychart.android.library.utilities.AppUtils;

public class MyChartApplicationComponent implements IApplicationComponentAPI, IMyChartRefComponentAPI {
    private static final String PREFS = "MyChartApplication";

    private Context app() {
        return MyChartManager.applicationContext;
    }

    @Override public String getApplicationId() {
        return app().getPackageName();
    }

    @Override public String getDeviceId() {
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = getDeviceStoredString("DeviceId", false);
            if (id == null) {
                id = java.util.UUID.randomUUID().toString();
                setDeviceStoredString(id, "DeviceId", false);
            }
        }
        return id;
    }

    @Override public boolean isBrandedApp() {
        return MyChartManager.isBrandedApp();
    }

    @Override public String getBrandedAppOrgId(Context context) {
        PhoneBook phoneBook = PhoneBookManager.getPhoneBook();
        return phoneBook == null || phoneBook.getServers().isEmpty() ? null : phoneBook.getServers().get(0).getOrgId();
    }

    @Override public boolean isInternalBuild() {
        return false;
    }

    @Override public boolean isTestLibraryExpired() {
        return false;
    }

    @Override public boolean isFullyAuthenticated() {
        return MyChartManager.getAuthenticationStatus() == WPAPIAuthenticationStatus.FULLY_AUTHENTICATED;
    }

    @Override public boolean isPrintingSupported() {
        return false;
    }

    @Override public UserContext getCurrentUserContext() {
        return ContextProvider.get().getUserContext();
    }

    @Override public PatientContext getCurrentPatientContext() {
        return ContextProvider.get().getPatientContext();
    }

    @Override public void logout(Context context, String orgId, boolean timedOut) {
        WPAPIAuthentication.logout(context);
    }

    @Override public void notifyFeedInvalidated(Context context) {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("MyChart.HomePage.FeedInvalidated"));
    }

    @Override public void startIdleTimer() {
        InactivityTimer.start();
    }

    @Override public void stopIdleTimer() {
        InactivityTimer.stop();
    }

    @Override public void resetIdleTimer() {
        InactivityTimer.reset();
    }

    // IMyChartRefComponentAPI

    @Override public Context getAppContext() {
        return app();
    }

    @Override public String getAppDisplayName(Context context) {
        return MyChartManager.getApplicationName();
    }

    @Override public String getLanguageString() {
        return Locale.getDefault().toLanguageTag();
    }

    @Override public IPETheme getDefaultTheme() {
        WebServer server = AppUtils.getWebServer();
        if (server == null) {
            PhoneBook phoneBook = PhoneBookManager.getPhoneBook();
            server = phoneBook == null || phoneBook.getServers().isEmpty() ? new WebServer() : phoneBook.getServers().get(0);
        }
        return server.getTheme();
    }

    /** MyChart's home is the app's own start screen. */
    @Override public Intent getMainActivityIntent(Context context, com.brivitra.patientengagement.core.deeplink.IDeepLink deepLink) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** The app has no MyChart preferences screen: its server comes with its environment. */
    @Override public boolean hasAppPreferencesIntent(Context context) {
        return false;
    }

    @Override public Intent getAppPreferencesIntent(Context context) {
        return null;
    }

    /** No biometric sign-in is enrolled here (the phonebook entries have none), so there is nothing to record. */
    @Override public void didSucceedBiometricLogin(String orgId) {
    }

    @Override public boolean shouldInvalidateBiometricTokenOnError(String orgId) {
        return true;
    }

    @Override public List<IAuthenticationComponentAPI.IPhonebookEntry> getCachedPhonebookEntries() {
        PhoneBook phoneBook = PhoneBookManager.getPhoneBook();
        return phoneBook == null ? null : new ArrayList<>(phoneBook.getServers());
    }

    @Override public void loadAllPhonebookEntries(Context context,
                                                  com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener<List<IAuthenticationComponentAPI.IPhonebookEntry>> listener) {
        PhoneBookManager.load(context, phoneBook -> listener.onWebServiceComplete(new ArrayList<>(phoneBook.getServers())),
                error -> listener.onWebServiceComplete(null));
    }

    @Override public void incrementLoginCounter() {
        android.content.SharedPreferences prefs = app().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt("LoginCount", prefs.getInt("LoginCount", 0) + 1).apply();
    }

    /** A value kept on the device; an encrypted one is kept AES-encrypted. */
    @Override public String getDeviceStoredString(String key, boolean encrypted) {
        String value = app().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        return encrypted && value != null ? EncryptionUtil.decrypt(value, EncryptionUtil.WP_SCRAMBLE_KEY) : value;
    }

    @Override public void setDeviceStoredString(String value, String key, boolean encrypted) {
        String stored = encrypted && value != null ? EncryptionUtil.encrypt(value, EncryptionUtil.WP_SCRAMBLE_KEY) : value;
        app().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, stored).apply();
    }

    @Override public void clearCookiesInDomain(String domain, boolean sessionOnly) {
        android.webkit.CookieManager cookies = android.webkit.CookieManager.getInstance();
        String all = cookies.getCookie(domain);
        if (all == null) return;
        for (String cookie : all.split(";")) {
            String name = cookie.split("=")[0].trim();
            if (!sessionOnly || name.toLowerCase(Locale.US).contains("session")) {
                cookies.setCookie(domain, name + "=; Max-Age=0; path=/");
            }
        }
        cookies.flush();
    }

    @Override public void invalidateAlertsForPatient(Context context) {
        AlertManager.getInstance().refresh(context);
    }
}
