// Stand-in for the MyChart SDK (not served): whether a deep link may be opened for a person.
package epic.mychart.android.library.general;

public enum AccessResult {
    ACCESS_ALLOWED, NOT_AUTHENTICATED, MISSING_SECURITY, MISSING_SERVER_UPDATE, MENUS_NOT_LOADED, UNKNOWN_ERROR
}
