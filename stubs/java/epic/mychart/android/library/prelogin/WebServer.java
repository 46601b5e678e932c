// Stand-in for the MyChart SDK (not served): an organization of the phonebook (its MyChart server), read from the phonebook the Branding_URL setting names.
package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.SupportedFeature;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import epic.mychart.android.library.customobjects.MyChartManager;

public class WebServer implements IAuthenticationComponentAPI.IPhonebookEntry, IPEOrganization {
    @SerializedName("OrgId") private String _orgId;
    @SerializedName("Name") private String _name;
    @SerializedName("BrandName") private String _brandName;
    @SerializedName("WebsiteName") private String _websiteName;
    @SerializedName("Url") private String _url;
    @SerializedName("WebUrl") private String _webUrl;
    @SerializedName("TintColor") private String _tintColor;
    @SerializedName("BarColor") private String _barColor;
    @SerializedName("BarTextColor") private String _barTextColor;
    @SerializedName("PasswordText") private String _passwordText;

    private transient Theme _theme;

    @Override public String getOrgId() { return _orgId; }

    @Override public String getDxoId() { return _orgId; }

    @Override public String getIdentifier() { return _orgId; }

    @Override public String getName() { return _name; }

    public String getOrganizationName() { return _name; }

    @Override public String getMyChartBrandName() { return _brandName == null ? "MyChart" : _brandName; }

    /** The root of the organization's MyChart web services. */
    @Override public String getUrl() { return _url; }

    public String getWebUrl() { return _webUrl; }

    @Override public String getWebsiteName() { return _websiteName; }

    @Override public String getPasswordText() { return _passwordText == null ? "password" : _passwordText; }

    /** The hosts the organization's pages may be loaded from. */
    public List<String> getOrganizationAllowedHosts() {
        return Collections.singletonList(Uri.parse(_url).getHost());
    }

    /** Whether orgIdOrUrl names the signed-in organization (its id, or a url on its host). */
    public static boolean isOrgUrl(String orgIdOrUrl) {
        WebServer current = epic.mychart.android.library.utilities.AppUtils.getWebServer();
        if (current == null || orgIdOrUrl == null) return false;
        return orgIdOrUrl.equalsIgnoreCase(current._orgId)
                || current.getOrganizationAllowedHosts().contains(Uri.parse(orgIdOrUrl).getHost());
    }

    @Override public String getOrgLoginLogoUrl() { return null; }

    @Override public Bitmap getOrgLoginImage() { return null; }

    @Override public IPETheme getTheme() {
        if (_theme == null) _theme = new Theme();
        return _theme;
    }

    /** The organization's server offers none of the optional features (direct page urls among them). */
    @Override public boolean isFeatureAvailable(SupportedFeature feature) {
        return false;
    }

    @Override public String getCustomString(Context context, OrganizationCustomString key) {
        return null;
    }

    private static int parse(String hex, int fallback) {
        try {
            return hex == null ? fallback : Color.parseColor(hex);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Override public int getLoginBackgroundColor(Context context) { return parse(_tintColor, Color.DKGRAY); }

    @Override public int getLoginActionBarColor(Context context) { return parse(_barColor, Color.DKGRAY); }

    @Override public int getLoginBarButtonColor(Context context) { return parse(_barTextColor, Color.WHITE); }

    @Override public int getLoginBarTextColor(Context context) { return parse(_barTextColor, Color.WHITE); }

    @Override public int getLoginStatusBarColor(Context context) { return parse(_barColor, Color.BLACK); }

    @Override public int getNeutralButtonColor(Context context) { return parse(_tintColor, Color.DKGRAY); }

    @Override public int getNeutralButtonTextColor(Context context) { return Color.WHITE; }

    private SharedPreferences prefs() {
        return MyChartManager.applicationContext.getSharedPreferences("WebServer_" + _orgId, Context.MODE_PRIVATE);
    }

    @Override public boolean getRememberUsernameSetting() { return prefs().getBoolean("remember", false); }

    @Override public void setRememberUsernameSetting(boolean remember) { prefs().edit().putBoolean("remember", remember).apply(); }

    @Override public String getSavedUsername() { return prefs().getString("username", null); }

    @Override public void saveUsername(String username) { prefs().edit().putString("username", username).apply(); }

    @Override public void deleteSavedUsername() { prefs().edit().remove("username").apply(); }

    /** No passcode or biometric sign-in is enrolled on this device. */
    @Override public boolean hasPasscodeSetUp() { return false; }

    @Override public boolean hasBiometricsSetUp(Context context) { return false; }

    /** Nothing to remove: no biometric or passcode sign-in is enrolled on this device. */
    @Override public void removeBiometricLogin(Context context) { }

    @Override public void removePasscodeLogin(Context context) { }

    @Override public boolean hasSupportOptions() { return false; }

    @Override public void removeSecondaryLogin(Context context) {
        prefs().edit().remove("deviceToken").apply();
    }

    /** The organization's colours; the ones the phonebook does not name are the SDK's defaults. */
    private class Theme implements IPETheme {
        @Override
        public String getBackgroundImageUrl() {
            return null;
        }

        @Override
        public int getBrandedColor(Context context, BrandedColor color) {
            int tint = parse(_tintColor, 0xFF1D5B8F);
            switch (color) {
                case BAR_TINT_COLOR:
                case STATUS_BAR_TINT_COLOR:
                    return parse(_barColor, tint);
                case BAR_TEXT_COLOR:
                case BAR_BUTTON_COLOR:
                case HEADER_TEXT_COLOR:
                case NEUTRAL_BUTTON_TEXT_COLOR:
                case POSITIVE_BUTTON_TEXT_COLOR:
                case NEGATIVE_BUTTON_TEXT_COLOR:
                case LOGIN_BUTTON_TEXT_COLOR:
                    return parse(_barTextColor, Color.WHITE);
                case BACKGROUND_COLOR:
                    return Color.WHITE;
                case HEADER_BACKGROUND_COLOR:
                    return Color.argb(68, Color.red(tint), Color.green(tint), Color.blue(tint));
                case WARNING_BACKGROUND_COLOR:
                    return 0xFFFFF4CE;
                case INFORMATIONAL_BACKGROUND_COLOR:
                    return 0xFFE8F1FA;
                case POSITIVE_TEXT_COLOR:
                case POSITIVE_BUTTON_COLOR:
                    return 0xFF2E7D32;
                case POSITIVE_BACKGROUND_COLOR:
                    return 0xFFE8F5E9;
                case NEGATIVE_TEXT_COLOR:
                case NEGATIVE_BUTTON_COLOR:
                    return 0xFFC62828;
                case NEGATIVE_BACKGROUND_COLOR:
                    return 0xFFFFEBEE;
                case PERSON_COLOR_1: return 0xFF1D5B8F;
                case PERSON_COLOR_2: return 0xFF6A1B9A;
                case PERSON_COLOR_3: return 0xFF00796B;
                case PERSON_COLOR_4: return 0xFFAD1457;
                case PERSON_COLOR_5: return 0xFFEF6C00;
                case PERSON_COLOR_6: return 0xFF4E342E;
                case PERSON_COLOR_7: return 0xFF37474F;
                default:
                    return tint;
            }
        }

        @Override
        public boolean shouldTurnOffToDoTheme(Context context) {
            return false;
        }
    }
}
