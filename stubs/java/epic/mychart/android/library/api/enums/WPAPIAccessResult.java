// Stand-in for the MyChart SDK (not served): whether the current user may use a feature.
package epic.mychart.android.library.api.enums;

public enum WPAPIAccessResult {
    ACCESS_ALLOWED, NOT_AUTHENTICATED, MISSING_SECURITY, MISSING_SERVER_UPDATE, UNKNOWN_ERROR
}
