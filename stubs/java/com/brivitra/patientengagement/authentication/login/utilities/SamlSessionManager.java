// Stand-in for the MyChart SDK sign-in component (not served): keeps the SAML token of a federated sign-in.
package com.brivitra.patientengagement.authentication.login.utilities;

public final class SamlSessionManager {
    private static String _samlToken;
    private static String _externalLogoutUrl;

    private SamlSessionManager() {
    }

    public static void setSamlToken(String token) {
        _samlToken = token;
    }

    public static String getSamlToken() {
        return _samlToken;
    }

    public static void setExternalLogoutUrl(String url) {
        _externalLogoutUrl = url;
    }

    public static String getExternalLogoutUrl() {
        return _externalLogoutUrl;
    }

    public static void clearExternalLogoutUrl() {
        _externalLogoutUrl = null;
    }
}
