package com.brivitra.patientengagement.authentication.login.models;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.login.models.menuitems.LoginFeature;
import com.brivitra.patientengagement.authentication.login.models.menuitems.LoginMethod;
import com.brivitra.patientengagement.authentication.login.utilities.OrganizationLoginHelper;
import com.brivitra.patientengagement.authentication.login.utilities.PreloginDeeplinkManager;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.images.ICacheableImageDataSource;
import com.brivitra.patientengagement.core.images.IImageDataSource;
import com.brivitra.patientengagement.core.images.LocalImageDataSource;
import com.brivitra.patientengagement.core.model.LiveModel;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Root model object from which most of the fields needed for login are accessed.  Contains information
 * on the theme to use, what can be displayed, possible login methods, etc.
 */
public class OrganizationLogin {

    /**
     * The type of login attempt that was made.
     */
    public enum LoginAttemptType {
        UsernamePassword,
        Biometric,
        Passcode,
        Token,
        OAuthToken,
        Other,
    }

    // Properties that can be null.
    @SerializedName("BackgroundImageUrl") private String _backgroundImageUrl;
    @SerializedName("OrgLoginLogoUrl") private String _orgLoginLogoUrl;

    @SerializedName("LoginTheme") private LoginTheme _loginTheme = new LoginTheme();
    @SerializedName("Features") private final List<LoginFeature> _features = new ArrayList<>();
    @SerializedName("Methods") private final List<LoginMethod> _loginMethods = new ArrayList<>();
    @SerializedName("SupportFeatures") private final List<LoginFeature> _supportFeatures = new ArrayList<>();

    @SerializedName("ShortText") private String _shortText;
    @SerializedName("LongText") private String _longText;
    @SerializedName("LongTextHtml") private boolean _longTextHtml;
    @SerializedName("BannerFeature") private LoginFeature _bannerFeature;
    @SerializedName("BannerType") private Banner.BannerType _bannerType;

    @SerializedName("PasswordText") private String _passwordText;
    @SerializedName("UsernameText") private String _usernameText;

    @SerializedName("HasConfigData") private boolean _hasConfigData = false;
    @SerializedName("HasBrandingData") private boolean _hasBrandingData = false;

    /**
     * Transient fields are not serialized. getInstance and getSelfSubmittedInstance reset them.
     */
    private transient IAuthenticationComponentAPI.IPhonebookEntry _phonebook;
    private transient String _loadedDataForLanguage = null;
    private transient LoginAttemptType _lastAttemptType = LoginAttemptType.Other;
    private transient LiveModel _preloginCovidLiveModel;

    /**
     * Creates the OrganizationLogin object from the cache if it exists
     * @param context The activity or fragment context
     * @param phonebookEntry The organization whose data we want
     * @param language The language to ensure we have data for.
     * @param listener The listener to call when data has been loaded
     * @return Populated OrganizationLogin object
     */
    public static OrganizationLogin getInstance(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry,
                                                String language, OrganizationLoginHelper.IOrganizationUpdateListener listener) {
        // Get or create an instance for the organization.
        OrganizationLogin orgInfo = OrganizationLoginHelper.getDataFromCache(context, phonebookEntry.getOrgId(), language);

        if (orgInfo == null) {
            orgInfo = new OrganizationLogin();
        }

        // A cached instance is reused, but its transient fields are not part of the serialized
        // form, so the phonebook entry must be attached again on every call. Clearing the loaded
        // language makes the next step request data even when the cached copy was loaded for the
        // same language.
        orgInfo._phonebook = phonebookEntry;
        orgInfo._loadedDataForLanguage = null;
        orgInfo._lastAttemptType = LoginAttemptType.Other;

        // This must run after _phonebook is set, because the load call receives that entry and the
        // favorite check receives this object.
        orgInfo.ensureFullyLoaded(context, language, listener);

        return orgInfo;
    }

    /**
     * Use the instance getter instead.
     */
    private OrganizationLogin() {}

    /**
     * Creates an empty instance for the given organization without loading any cached data.
     *
     * @param phonebookEntry The org to load information for
     * @return Empty instance to load the information into
     */
     public static OrganizationLogin getSelfSubmittedInstance(IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry) {
        // Unlike getInstance, nothing is read from the cache and no load is started.
        OrganizationLogin orgInfo = new OrganizationLogin();

        orgInfo._phonebook = phonebookEntry;
        orgInfo._loadedDataForLanguage = null;
        orgInfo._lastAttemptType = LoginAttemptType.Other;

        return orgInfo;
    }

    /**
     * Adds an additional LoginFeature to the login page. Intended to be used for a submitted item.
     * @param menuItem Feature to add.
     */
    public void addLoginFeature(LoginFeature menuItem) {
        this._features.add(menuItem);
    }

    /**
     * Adds an additional LoginMethod to the login page. Intended to be used for a submitted item.
     * @param menuItem Method to add.
     */
    public void addLoginMethod(LoginMethod menuItem) {
        this._loginMethods.add(menuItem);
    }

    /**
     * Adds a supportFeature to add to the login page. Intended to be used for a submitted item.
     * @param menuItem Feature to add.
     */
    public void addSupportFeature(LoginFeature menuItem) {
        this._supportFeatures.add(menuItem);
    }

    /**
     * @return True if any custom login methods are available.
     */
    public boolean areCustomLoginMethodsAvailable() {
        // Includes methods added through addLoginMethod as well as loaded ones.
        return this.getLoginMethods().size() > 0;
    }

    /**
     * @param context Activity or Fragment context.
     * @return True if any login/prelogin options are available.
     */
    public boolean areOtherLoginMethodsAvailable(Context context) {
        // Secondary methods are checked first, so custom methods are only consulted when none are
        // set up.
        return this.areSecondaryLoginMethodsAvailable(context) || this.areCustomLoginMethodsAvailable();
    }

    /**
     * @param context Activity or Fragment context.
     * @return True if secondary auth forms are available.
     */
    public boolean areSecondaryLoginMethodsAvailable(Context context) {
        // Try biometric login first
        if (this.getPhonebookEntry().hasBiometricsSetUp(context)) {
            return true;
        }

        // Then passcode
        if (this.getPhonebookEntry().hasPasscodeSetUp()) {
            return true;
        }

        return false;
    }

    /**
     * Clear all static information from the info banner
     */
    public void clearInfoBanner() {
        // The HTML flag and banner type are left as they were.
        _shortText = null;
        _longText = null;
        _bannerFeature = null;
    }

    /**
     * Removes all LoginFeatures from the login page.
     */
    public void clearLoginFeatures() {
        this._features.clear();
    }

    /**
     * Removes all Login Methods from the login page. Intended to be used for a submitted item.
     */
    public void clearLoginMethods() {
        this._loginMethods.clear();
    }

    /**
     * Clear out all user-modified fields from the object.
     */
    public void clearOutAllInfo() {
        // Clears only banner text and feature, features, methods and support features. Theme,
        // banner type, HTML flag, logo, background, field titles and data flags are kept.
        clearInfoBanner();
        clearLoginFeatures();
        clearLoginMethods();
        clearSupportFeatures();
    }

    /**
     * Removes all support features
     */
    public void clearSupportFeatures() {
        this._supportFeatures.clear();
    }

    /**
     * Disables the secondary login method used to log in.
     * @param context The activity or fragment context
     * @return True if a secondary login method was removed.
     */
    public boolean disableSecondaryLoginMethodForLastAttempt(Context context) {
        // Without a phonebook entry there is nothing to remove.
        if (_phonebook == null) {
            return false;
        }

        // Only biometric and passcode setups can be removed. Every other attempt type, including
        // any value added to the enum later, reaches the false return.
        switch (this._lastAttemptType) {
            case Biometric: {
                _phonebook.removeBiometricLogin(context);
                return true;
            }

            case Passcode: {
                _phonebook.removePasscodeLogin(context);
                return true;
            }

            case UsernamePassword:
            case Token:
            case OAuthToken:
            case Other: {
                break;
            }
        }

        return false;
    }

    /**
     * Loads the login data for the given language if the organization is a favorite and the data
     * for that language hasn't been requested yet.
     */
    public void ensureFullyLoaded(Context context, String language, OrganizationLoginHelper.IOrganizationUpdateListener updateListener) {
        // Nothing loads without a context or for an organization that is not a favorite (order
        // -1). The language is recorded before the request starts, so later calls with the same
        // language do not request it again, even if that first load never completes. A null
        // language is never recorded as loaded, so every call with null requests again.
        if (context != null && OrganizationLoginHelper.getFavoriteOrder(context, this) != -1) {
            if (_loadedDataForLanguage == null || !_loadedDataForLanguage.equals(language)) {
                _loadedDataForLanguage = language;
                OrganizationLoginHelper.loadLoginData(context, this, _phonebook, language, updateListener);
            }
        }
    }

    /**
     * Returns a cacheable image data source that will serve the background image for the org
     * @return The cacheable image data source for the background image.
     */
    public ICacheableImageDataSource getBackgroundImage() {
        // if there isn't a background image, return null
        if (StringUtils.isNullOrWhiteSpace(_backgroundImageUrl)) {
            // Returns null rather than a source with a blank URL.
            return null;
        } else {
            // otherwise, make a data source whose URL is the backgroundImageUrl
            return () -> _backgroundImageUrl;
        }
    }

    /**
     * Get the info banner text, truncated properly if it's too long.
     *
     * @param context Context used to get strings.
     *
     * @return The formatted banner text.
     */
    public String getInfoBannerText(Context context) {
        String returnVal = _shortText;
        // Text over 100 characters keeps its first 100 and is wrapped by the ellipsis format
        // string. For example, 150 characters become 100 plus the ellipsis. Text of exactly 100
        // characters, and null, are returned unchanged.
        int desiredLength = 100;
        if (_shortText != null && _shortText.length() > desiredLength) {
            String appendedText = _shortText.substring(0, desiredLength);
            returnVal = context.getResources().getString(R.string.wp_ellipsize_long_banner, appendedText);
        }
        return returnVal;
    }

    /**
     * @return The type of the last attempt.
     */
    public LoginAttemptType getLastAttemptType() {
        return this._lastAttemptType;
    }

    /**
     * Gets the list of login features for the organization.
     * @return The list of features
     */
    public List<LoginFeature> getLoginFeatures() {
        // Returns the live list rather than a copy, so changes made by callers change this object.
        return this._features;
    }

    /**
     * Gets the login method whose uri contains the passed-in string.
     * @param loginMethodString The string to search for within the login method.
     * @return The matching LoginMethod if it exists, otherwise null.
     */
    public LoginMethod getLoginMethodMatch(String loginMethodString){
        for (LoginMethod loginMethod : this.getLoginMethods()) {
            String loginMethodUri = loginMethod.getUri();
            // Case-insensitive substring match in list order, so the first hit wins.
            // loginMethodString must not be null.
            if (loginMethodUri != null &&
                    loginMethodUri.toLowerCase().contains(loginMethodString.toLowerCase())) {
                return loginMethod;
            }
        }

        return null;
    }

    /**
     * Gets the list of login methods for the organization.
     * @return The list of methods
     */
    public List<LoginMethod> getLoginMethods() {
        // Returns the live list, so changes made by callers change this object.
        return this._loginMethods;
    }

    /**
     * Retrieve the LoginTheme object for the currently selected organization.
     *
     * @return a LoginTheme object for the select organization.
     */
    public LoginTheme getLoginTheme() {
        return _loginTheme;
    }

    /**
     * Returns the URI for the More Info deeplink.
     * @return Uri to run if "More info" is tapped.
     */
    public String getMoreInfoEpicHttp() {
        // A banner feature with a URI takes precedence over the long text. A feature with a blank
        // URI falls through to the long text and then to "". hasMoreInfo still reports true in
        // that case.
        if (_bannerFeature != null && !StringUtils.isNullOrWhiteSpace(_bannerFeature.getUri())) {
            // If the banner feature is set, then use the provided feature URI.
            return _bannerFeature.getUri();
        } else if (!StringUtils.isNullOrWhiteSpace(_longText)) {
            // Otherwise, if the long text is set, encode it into the long string feature.
            try {
                // Form encoding turns spaces into "+", e.g. "a b&c" becomes "a+b%26c". On an
                // encoding exception the method falls through to the empty string.
                String longString = URLEncoder.encode(_longText, "UTF-8");
                String feature = _longTextHtml ? PreloginDeeplinkManager.LongStringHtmlFeature : PreloginDeeplinkManager.LongStringFeature ;

                // Shape: prefix + feature + "?" + parameter + "=" + encoded text.
                return PreloginDeeplinkManager.EpicHttpPrefix + feature + "?" +
                        PreloginDeeplinkManager.LongStringFeatureParameter + "=" + longString;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Default is an empty string.
        return "";
    }

    public String getMyChartBrandName() {
        // Requires the phonebook entry, which both factory methods set.
        return _phonebook.getMyChartBrandName();
    }

    public String getOrgId() {
        // Requires the phonebook entry, which both factory methods set.
        return _phonebook.getOrgId();
    }

    public IImageDataSource getOrgLogo(Context context) {
        IApplicationComponentAPI applicationComponentAPI = ComponentAPIProvider
                .getComponentAPIProvider()
                .get(ComponentAPIKey.Application, IApplicationComponentAPI.class);

        // Logo precedence: a branded app's bundled banner for its own org, then the phonebook's
        // image, then the URL. The first two apply only while no logo URL is set. getOrgId reads
        // _phonebook, so this branch needs it set.
        if (applicationComponentAPI != null
                && applicationComponentAPI.isBrandedApp()
                && getOrgId().equals(applicationComponentAPI.getBrandedAppOrgId(context))
                && StringUtils.isNullOrWhiteSpace(_orgLoginLogoUrl)) {
            return new LocalImageDataSource(context, R.drawable.branding_login_banner);
        } else if (_phonebook != null && StringUtils.isNullOrWhiteSpace(_orgLoginLogoUrl) && _phonebook.getOrgLoginImage() != null) {
            return new LocalImageDataSource(new BitmapDrawable(_phonebook.getOrgLoginImage()));
        }

        // Reached whenever a logo URL is set or neither fallback applies, so the returned URL can
        // be null or blank.
        return new ICacheableImageDataSource() {
            @Override
            public String getImageURL() {
                return _orgLoginLogoUrl;
            }
        };
    }

    /**
     * Retrieves and returns the password input title text.
     * @param context Context used to get string resources.
     * @return The string (or the default password text) if it's unset.
     */
    public String getPasswordText(Context context) {
        // Whitespace-only custom text counts as unset and falls back to the default string.
        return StringUtils.isNullOrWhiteSpace(_passwordText) ? context.getResources().getString(R.string.wp_login_password) : _passwordText;
    }

    /**
     * @return The phonebook information saved off for the organization.
     */
    public IAuthenticationComponentAPI.IPhonebookEntry getPhonebookEntry() {
        return _phonebook;
    }

    /**
     * Gets the prelogin covid LiveModel (if available).
     * @return The LiveModel or null if not available.
     */
    public LiveModel getPreloginCovidLiveModel() {
        return _preloginCovidLiveModel;
    }

    /**
     * Gets the list of support features for the organization.
     * @return The list of support features.
     */
    public List<LoginFeature> getSupportFeatures() {
        // Returns the live list, so changes made by callers change this object.
        return this._supportFeatures;
    }

    /**
     * Retrieves and returns the username input title text.
     * @param context Context used to get string resources.
     * @return The string (or the default username text) if it's unset.
     */
    public String getUsernameText(Context context) {
        // Whitespace-only custom text counts as unset and falls back to the default string.
        return StringUtils.isNullOrWhiteSpace(_usernameText) ? context.getResources().getString(R.string.wp_login_username) : _usernameText;
    }

    /**
     * @return whether there's associated branding data available for the organization.
     */
    public boolean hasBrandingData() {
        return _hasBrandingData;
    }

    /**
     * @return whether there's associated config data available for the organization
     */
    public boolean hasConfigData() {
        return _hasConfigData;
    }

    /**
     * Whether the info banner should be shown at all
     *
     * @return The boolean value indicating whether there is a short text that should be displayed
     */
    public boolean hasInfoBanner() {
        return !StringUtils.isNullOrWhiteSpace(_shortText);
    }

    /**
     * Checks if there is a link to click more info for this org, either the long text string, or
     * the banner feature object
     * @return Boolean denoting whether there is a link to click more info
     */
    public boolean hasMoreInfo() {
        // True for any banner feature, even one whose URI is blank.
        return !StringUtils.isNullOrWhiteSpace(_longText) || _bannerFeature != null;
    }

    /**
     * Checks to see if there are various "help"/"support" options that can be displayed.
     * @return True if any options are available, false otherwise.
     */
    public boolean hasSupportOptions() {
        // getPhonebookEntry must be non-null here.
        return this.getSupportFeatures().size() > 0 || this.getPhonebookEntry().hasSupportOptions();
    }

    /**
     * @return True if the banner is a warning.
     */
    public boolean isBannerWarning() {
        // A null banner type is not a warning.
        return this._bannerType == Banner.BannerType.WARNING;
    }

    /**
     * Updates the background image value
     * @param backgroundImageUrl URL for the background image to set
     */
    public void setBackgroundImageUrl(String backgroundImageUrl) { _backgroundImageUrl = backgroundImageUrl; }

    /**
     * Sets the banner type for the organization
     * @param bannerType The new type of the banner
     */
    public void setBannerType(Banner.BannerType bannerType) { _bannerType = bannerType; }

    /**
     * Sets the flag indicating whether this login info has associated branding data.
     * @param hasBrandingData whether branding data exists
     */
    public void setHasBrandingData(boolean hasBrandingData) { _hasBrandingData = hasBrandingData; }

    /**
     * Sets the flag indicating whether this login info has associated config data.
     * @param hasConfigData whether config data exists
     */
    public void setHasConfigData(boolean hasConfigData) { _hasConfigData = hasConfigData; }

    /**
     * Updates the banner feature object to point to a specific feature on the login page
     * @param moreInfoFeature new banner feature object; if null, then the banner will not show a
     *                        link to more info
     */
    public void setInfoBannerFeature(LoginFeature moreInfoFeature) {
        _bannerFeature = moreInfoFeature;
    }

    /**
     * Updates the long text with the text to display when accessing more info
     * @param infoBannerLongText A String to display when accessing more info
     * @param isHtml Whether the provided long text should be displayed as rich text.
     */
    public void setInfoBannerLongText(String infoBannerLongText, boolean isHtml) {
        _longText = infoBannerLongText;
        _longTextHtml = isHtml;
    }

    /**
     * Updates the short text with the desired new info banner text
     * @param infoBannerShortText A String to display in the info banner box when it is closed
     */
    public void setInfoBannerShortText(String infoBannerShortText) {
        _shortText = infoBannerShortText;
    }

    /**
     * Sets the type of the attempt.
     * @param type Type of the last attempt.
     */
    public void setLastAttemptType(LoginAttemptType type) {
        this._lastAttemptType = type;
    }

    /**
     * Sets the LoginTheme object of the currently selected organization.
     *
     * @param loginTheme the newly loaded LoginTheme object for the currently selected organization.
     */
    public void setLoginTheme(LoginTheme loginTheme) {
        this._loginTheme = loginTheme;
    }

    /**
     * Set the URI for the logo to use with the organization.
     * @param imageUrl The URI for the image to use.
     */
    public void setOrgLoginLogo(String imageUrl) {
        _orgLoginLogoUrl = imageUrl;
    }

    /**
     * Sets the password input title text.
     * @param passwordText Text for the password input title.
     */
    public void setPasswordText(String passwordText) {
        _passwordText = passwordText;
    }

    /**
     * Sets the value for the current covid LiveModel.
     * @param liveModel The new LiveModel
     */
    public void setPreloginCovidLiveModel(LiveModel liveModel) {
        _preloginCovidLiveModel = liveModel;
    }

    /**
     * Sets the username input title text.
     * @param usernameText Text for the username input title.
     */
    public void setUsernameText(String usernameText) {
        _usernameText = usernameText;
    }
}
