/*
 * Holds the server's reply to a login request as a Gson-mapped model, where each field marked with
 * @SerializedName is filled from the JSON key of that name. Its getters turn raw integer codes
 * into the nested enums, timeouts into milliseconds and the ticket string plus its method code
 * into a SessionTicket. The unannotated fields are client-side state. The patient access list and
 * the step flags change only through their setters, which the class never calls itself, and the
 * Base64 photo is built on first request. Each enum lookup scans its values and returns a fallback
 * on an unknown code, except the ticket method, which returns null.
 */
package com.brivitra.patientengagement.authentication.login.models;

import android.util.Base64;

import com.brivitra.patientengagement.authentication.models.SessionTicket;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthenticateResponse
{
    /**
     * Raw login result code, read only through getStatus, which maps any code outside LoginStatus
     * to LoginServerError.
     */
    @SerializedName("Status")
    private int _status;
    /**
     * Raw terms code. Absent from the JSON it stays 0, which getShowTerms maps to DoNotShow.
     */
    @SerializedName("ShowTerms")
    private int _showTerms;
    /**
     * Ticket text, paired with _method in getTicket. It is not exposed as a bare string.
     */
    @SerializedName("Ticket")
    private String _ticket;
    /**
     * Only 1 and 2 are known encryption methods. Any other value, including the default 0, makes
     * getMethod return null.
     */
    @SerializedName("Method")
    private int _method;
    @SerializedName("IsPatient")
    private boolean _isPatient;
    @SerializedName("IsAdmitted")
    private boolean _isAdmitted;
    @SerializedName("DisplayName")
    private String _displayName;
    @SerializedName("Name")
    private String _name;
    /**
     * One of the yearly feature bit masks. Each is meant to be tested with
     * hasAvailableFeaturesHelper against a flag value.
     */
    @SerializedName("Available2011Features")
    private long _available2011Features;
    @SerializedName("BannerLogoFileName")
    private String _bannerLogoFileName;
    @SerializedName("HomeURL")
    private String _homeUrl;
    @SerializedName("AccountID")
    private String _accountID;
    @SerializedName("AuthUsername")
    private String _authUsername;
    @SerializedName("AllowTrustedDevices")
    private boolean _allowTrustedDevices;
    @SerializedName("Available2012Features")
    private long _available2012Features;
    @SerializedName("IsFinlandEnv")
    private boolean _isFinlandEnv;
    @SerializedName("Available2013Features")
    private long _available2013Features;
    @SerializedName("ShowNonProductionWarning")
    private boolean _showNonProductionWarning;
    @SerializedName("MyChartBrandingConfigurationUrl")
    private String _myChartBrandingConfigurationUrl;
    @SerializedName("Available2014Features")
    private long _available2014Features;
    @SerializedName("IsUsingBluetoothBeacons")
    private boolean _isUsingBluetoothBeacons;
    @SerializedName("LegalName")
    private String _legalName;
    @SerializedName("IsRestrictedToProxySubject")
    private boolean _isRestrictedToProxySubject;
    @SerializedName("Available2015Features")
    private long _available2015Features;
    @SerializedName("ReadOnlyServer")
    private boolean _readOnlyServer;
    @SerializedName("AllowedServiceAreas")
    private String[] _allowedServiceAreas;
    @SerializedName("Available2016Features")
    private long _available2016Features;
    @SerializedName("TwoFactorStatus")
    private int _twoFactorStatus;
    @SerializedName("RequiresCopyrightLink")
    private boolean _requiresCopyrightLink;
    @SerializedName("NowContextID")
    private String _nowContextID;
    @SerializedName("Available2017Features")
    private long _available2017Features;
    @SerializedName("MaxPasswordResetTriesReached")
    private boolean _maxPasswordResetTriesReached;
    @SerializedName("IsInED")
    private boolean _isInED;
    @SerializedName("CommunityConsentStatus")
    private int _communityConsentStatus;
    @SerializedName("Available2018Features")
    private long _available2018Features;
    @SerializedName("ColorIndex")
    private int _colorIndex;
    @SerializedName("LaunchedForTheUserContext")
    private boolean _launchedForTheUserContext;
    @SerializedName("EducationContentSourceFlags")
    private String[] _educationContentSourceFlags;
    @SerializedName("Available2019Features")
    private long _available2019Features;
    @SerializedName("TermsConditions")
    private String _termsConditions;
    @SerializedName("IsCareCompanionEnrolled")
    private boolean _isCareCompanionEnrolled;
    @SerializedName("Available2020Features")
    private long _available2020Features;
    @SerializedName("Photo")
    private byte[] _photo;
    @SerializedName("SamlToken")
    private String _samlToken;
    @SerializedName("Available2021Features")
    private long _available2021Features;
    @SerializedName("AllowedHosts")
    private String[] _allowedHosts;
    @SerializedName("TwoFactorAllowedDestinations")
    private String _twoFactorAllowedDestinations;
    @SerializedName("Available2022Features")
    private long _available2022Features;
    /**
     * Held in minutes, as the multiplication in getDeviceTimeout shows.
     */
    @SerializedName("DeviceTimeout")
    private long _deviceTimeout;
    @SerializedName("Available2023Features")
    private long _available2023Features;
    @SerializedName("SsoUsernameForCache")
    private String _ssoUsernameForCache;
    /**
     * Held in minutes, and converted to milliseconds by getTicketTimeout.
     */
    @SerializedName("TicketTimeout")
    private long _ticketTimeout;
    @SerializedName("FeatureInformation")
    private AccessInformation _featureInformation;
    @SerializedName("MaskedEmail")
    private String _maskedEmail;
    @SerializedName("CanRedirectToPasswordReset")
    private boolean _canRedirectToPasswordReset;
    @SerializedName("MaskedPhone")
    private String _maskedPhone;

    /**
     * Client-side flag outside the server reply. It starts false and changes only through
     * setBrandingSettingsLoadedDone.
     */
    private boolean _brandingSettingsLoadedDone = false;

    /**
     * Stays null until setPatientAccesses is called, so callers of getPatientAccesses must handle
     * null.
     */
    private List<PatientAccess> _patientAccesses = null;

    // Base 64 form of the photo kept in the model so that
    // the photo is not encoded many times again.
    private String _base64Photo;

    /**
     * This and the following flags record client-side login steps. Each starts false and changes
     * only through its own setter.
     */
    private boolean _termsAndConditionsSuccessful = false;

    private boolean _twoFactorSuccessful = false;

    private boolean _passwordExpiredSuccessful = false;

    private boolean _myChartRefAsyncLoginDone = false;

    private boolean _notificationPermissionDone = false;

    /**
     * Scans LoginStatus for the code. Code 17 has no constant, so 17 yields LoginServerError, as
     * does any unlisted value.
     */
    public LoginStatus getStatus() { return LoginStatus.fromInt(_status); }

    /**
     * Unknown codes fall back to NewTerms, so a code of 7 is treated as new terms to show, while a
     * missing value of 0 means DoNotShow.
     */
    public TermsStatus getShowTerms() { return TermsStatus.getEnum(_showTerms); }

    public int getCommunityConsentStatus() { return _communityConsentStatus; }

    /**
     * Builds a new SessionTicket on every call, and its method may be null when the method code is
     * unknown.
     */
    public SessionTicket getTicket() { return new SessionTicket(_ticket, getMethod()); }

    public TicketEncryptionMethod getMethod() { return TicketEncryptionMethod.getEnum(_method); }

    public boolean isPatient() { return _isPatient; }

    public boolean isAdmitted() { return _isAdmitted; }

    public String getDisplayName() { return _displayName; }

    public String getName() { return _name; }

    public long getAvailable2011Features() { return _available2011Features; }

    public String getBannerLogoFileName() { return _bannerLogoFileName; }

    public String getHomeUrl() { return _homeUrl; }

    public String getAccountID() { return _accountID; }

    public String getAuthUsername() { return _authUsername; }

    public boolean isAllowTrustedDevices() { return _allowTrustedDevices; }

    public long getAvailable2012Features() { return _available2012Features; }

    public boolean isFinlandEnv() { return _isFinlandEnv; }

    public long getAvailable2013Features() { return _available2013Features; }

    public boolean isShowNonProductionWarning() { return _showNonProductionWarning; }

    public String getMyChartBrandingConfigurationUrl() { return _myChartBrandingConfigurationUrl; }

    public long getAvailable2014Features() { return _available2014Features; }

    public boolean isUsingBluetoothBeacons() { return _isUsingBluetoothBeacons; }

    public String getLegalName() { return _legalName; }

    public long getAvailable2015Features() { return _available2015Features; }

    public boolean isReadOnlyServer() { return _readOnlyServer; }

    public String[] getAllowedServiceAreas() { return _allowedServiceAreas; }

    public long getAvailable2016Features() { return _available2016Features; }

    /**
     * Any code outside 0 to 8 maps to Unknown, the same constant as code 0.
     */
    public TwoFactorAuthenticationStatus getTwoFactorStatus() {
        return TwoFactorAuthenticationStatus.getEnum(_twoFactorStatus);
    }

    public boolean requiresCopyrightLink() { return _requiresCopyrightLink; }

    public String getNowContextID() { return _nowContextID; }

    public long getAvailable2017Features() { return _available2017Features; }

    public boolean isMaxPasswordResetTriesReached() { return _maxPasswordResetTriesReached; }

    public boolean isInED() { return _isInED; }

    public long getAvailable2018Features() { return _available2018Features; }

    public int getColorIndex() { return _colorIndex; }

    public boolean getIsRestrictedToProxySubject() { return _isRestrictedToProxySubject; }

    public boolean getLaunchedForTheUserContext() { return _launchedForTheUserContext; }

    public String[] getEducationContentSourceFlags() { return _educationContentSourceFlags; }

    public long getAvailable2019Features() { return _available2019Features; }

    public boolean isCareCompanionEnrolled() { return _isCareCompanionEnrolled; }

    public long getAvailable2020Features() { return _available2020Features; }

    public byte[] getPhoto() { return _photo; }

    public String getSamlToken() { return _samlToken; }

    public long getAvailable2021Features() { return _available2021Features; }

    public String[] getAllowedHosts() { return _allowedHosts; }

    public String getTwoFactorAllowedDestinations() { return _twoFactorAllowedDestinations; }

    public long getAvailable2022Features() { return _available2022Features; }

    /**
     * Converts minutes to milliseconds in long arithmetic, since _deviceTimeout is a long. For
     * example, 20 gives 20 * 60 * 1000 = 1,200,000.
     */
    public long getDeviceTimeout() { return _deviceTimeout * 60 * 1000; }

    public long getAvailable2023Features() { return _available2023Features; }

    public String getSsoUsernameForCache() { return _ssoUsernameForCache; }

    /**
     * Same conversion as getDeviceTimeout. A value of 5 gives 300,000 milliseconds.
     */
    public long getTicketTimeout() { return _ticketTimeout * 60 * 1000; }

    public AccessInformation getFeatureInformation() { return _featureInformation; }

    public boolean canRedirectToPasswordReset() { return _canRedirectToPasswordReset; }

    public String getMaskedEmail() { return _maskedEmail; }

    public String getMaskedPhone() { return _maskedPhone; }

    /**
     * Returns the stored list itself, or null before setPatientAccesses has run.
     */
    public List<PatientAccess> getPatientAccesses() { return _patientAccesses; }

    public void setPatientAccesses(List<PatientAccess> patientAccesses) { _patientAccesses = patientAccesses; }

    public boolean isBrandingSettingsLoadedDone() { return _brandingSettingsLoadedDone; }

    public void setBrandingSettingsLoadedDone(boolean brandingSettingsLoadedDone) { _brandingSettingsLoadedDone = brandingSettingsLoadedDone; }

    /**
     * Encodes the photo once and caches the text in _base64Photo, so later calls return the same
     * string without encoding again.
     */
    public String getPhotoBase64() {
        // The cache test is against null, not empty. An empty result from a missing photo is
        // therefore cached too and returned on every later call.
        if (_base64Photo != null) {
            return _base64Photo;
        }
        // With Base64.DEFAULT, Android's encoder wraps its output with line breaks. A null photo
        // yields the empty string rather than null.
        _base64Photo = getPhoto() != null ? Base64.encodeToString(getPhoto(), Base64.DEFAULT) : "";
        return _base64Photo;
    }


    /**
     * Returns true only when every bit of featureFlag is set in currentFlag. For example, current
     * 0b1011 with flag 0b0011 gives 0b0011, which is true, but with flag 0b0110 it gives 0b0010,
     * which is false. A featureFlag of 0 always yields true.
     */
    public boolean hasAvailableFeaturesHelper(long currentFlag, long featureFlag) {
        return (currentFlag & featureFlag) == featureFlag;
    }

    public boolean isTermsAndConditionsSuccessful() { return _termsAndConditionsSuccessful; }

    public void setTermsAndConditionsSuccessful(
            boolean termsAndConditionsSuccessful) {
        _termsAndConditionsSuccessful = termsAndConditionsSuccessful;
    }

    public boolean isTwoFactorSuccessful() { return _twoFactorSuccessful; }

    public void setTwoFactorSuccessful(boolean twoFactorSuccessful) {
        _twoFactorSuccessful = twoFactorSuccessful;
    }

    public boolean isPasswordExpiredSuccessful() { return _passwordExpiredSuccessful; }

    public void setPasswordExpiredSuccessful(boolean passwordExpiredSuccessful) {
        _passwordExpiredSuccessful = passwordExpiredSuccessful;
    }

    public boolean isMyChartRefAsyncLoginDone() { return _myChartRefAsyncLoginDone; }

    public void setMyChartRefAsyncLoginDone(boolean MyChartRefAsyncLoginDone) {
        _myChartRefAsyncLoginDone = MyChartRefAsyncLoginDone;
    }

    /**
     * Overwrites the username parsed from the server reply, so later getAuthUsername calls see
     * this value instead.
     */
    public void setAuthUsername(String username) { _authUsername = username; }

    public boolean isNotificationPermissionDone() { return _notificationPermissionDone; }

    public void setNotificationPermissionDone(boolean notificationPermissionDone) {
        _notificationPermissionDone = notificationPermissionDone;
    }

    /**
     * Terms display codes from the server's ShowTerms field.
     */
    public enum TermsStatus {
        DoNotShow(0),
        NewTerms(1),
        UpdatedTerms(2),
        ProxyDisclaimerOnly(3),
        ;

        private final int _value;

        TermsStatus(int value) { _value = value; }

        public int getValue() { return _value; }

        /**
         * Linear scan over the four constants, with NewTerms as the fallback for any unmatched
         * code.
         */
        public static TermsStatus getEnum(int value) {
            for (TermsStatus status : values()) {
                if (status.getValue() == value) {
                    return status;
                }
            }
            return TermsStatus.NewTerms;
        }
    }

    /**
     * Ticket encryption codes. Only 1 and 2 are defined, and no constant uses 0.
     */
    public enum TicketEncryptionMethod {
        NO_ENCRYPTION(1),
        AES128_ENCRYPTION(2),
        ;

        private final int _value;

        TicketEncryptionMethod(int value) { _value = value; }

        public int getValue() { return _value; }

        /**
         * Returns null for an unmatched code, unlike the other lookups here. Callers of getMethod
         * and getTicket must allow for a null method.
         */
        public static TicketEncryptionMethod getEnum(int value) {
            for (TicketEncryptionMethod type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Login result codes. The numbers are not contiguous: 17, 19 to 39 and other gaps have no
     * constant and resolve to LoginServerError.
     */
    public enum LoginStatus {
        Success(1),
        Failed(2),
        PasswordExpired(3),
        LoginInactive(4),
        LoginDeleted(5),
        LoginExpired(6),
        UnauthorizedWebsite(7),
        NonHomeAccess(8),
        ReHomeOrMergeInProgress(9),
        RemotelyAuthorized(10),
        RemoteAuthorizationFailed(11),
        RemoteProxyLogin(12),
        RemoteProxySelfLogin(13),
        PointerMisMatch(14),
        ProxyOnly(15),
        MaxAttemptsExceeded(16),
        RequestForEncryptedPassword(18),
        RedirectToHome(40),
        LoginServerError(50),
        AppVersionTooLow(60),
        SecondaryLoginUnknownError(4001),
        SecondaryLoginInvalidAuthToken(4002),
        SecondaryLoginPasswordChanged(4003),
        SecondaryLoginDeviceInActive(4004),
        SecondaryLoginDeviceNotFound(4005);

        private int _value;

        LoginStatus(int value) {
            _value = value;
        }

        /**
         * Compares against each constant's code in declaration order and returns the first match.
         * Since no two codes repeat, the match is unique.
         */
        public static LoginStatus fromInt(int val) {
            for (LoginStatus status : LoginStatus.values()) {
                if (status._value == val)
                    return status;
            }
            return LoginServerError;
        }
    }

    /**
     * Two-factor outcome codes from the TwoFactorStatus field, numbered 0 to 8 without gaps.
     */
    public enum TwoFactorAuthenticationStatus {
        Unknown(0),
        CodeSent(1),
        NotRequired(2),
        NoDestinations(3),
        InvalidDestination(4),
        Disabled(5),
        MustChooseDestination(6),
        CouldNotObtainLock(7),
        EnrollmentRequired(8)
        ;

        private final int _value;

        TwoFactorAuthenticationStatus(int value) { _value = value; }

        public int getValue() { return _value; }

        /**
         * Linear scan that returns Unknown for any code outside the declared range.
         */
        public static TwoFactorAuthenticationStatus getEnum(int value) {
            for (TwoFactorAuthenticationStatus status : values()) {
                if (status.getValue() == value) {
                    return status;
                }
            }
            return Unknown;
        }
    };
}
