// Stand-in for the MyChart SDK core (not served): the MyChart page modes the background web session loads, with the last path segments that
// show the page was reached (or is only a step on the way) and the url last given for each.
package com.brivitra.patientengagement.core.mychartweb;

public enum WebSessionModeEnum {
    INIT_MODE("sessioninit", new String[]{"home"}, new String[]{"login"}),
    KEEP_ALIVE("keepalive", new String[]{"keepalive"}, null),
    KEEP_ALIVE_ASP("keepaliveasp", new String[]{"keepaliveasp"}, null),
    LOGOUT("logout", new String[]{"logout", "logoutcomplete"}, null);

    private final String _mode;
    private final String[] _lastPathSegments;
    private final String[] _ignorePathSegments;
    private String _cachedRedirectUrl;

    WebSessionModeEnum(String mode, String[] lastPathSegments, String[] ignorePathSegments) {
        _mode = mode;
        _lastPathSegments = lastPathSegments;
        _ignorePathSegments = ignorePathSegments;
    }

    public String getMode() { return _mode; }

    public String[] getLastPathSegments() { return _lastPathSegments; }

    public String[] getIgnorePathSegments() { return _ignorePathSegments; }

    public boolean hasCachedDirectUrl() { return _cachedRedirectUrl != null; }

    public String getCachedRedirectURL() { return _cachedRedirectUrl; }

    public void cacheDirectUrl(String url) { _cachedRedirectUrl = url; }

    public static void clearCachedDirectUrls() {
        for (WebSessionModeEnum mode : values()) mode._cachedRedirectUrl = null;
    }
}
