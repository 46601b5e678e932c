// Stand-in for the MyChart SDK (not served): how far the MyChart sign-in has got.
package epic.mychart.android.library.api.enums;

public enum WPAPIAuthenticationStatus { NOT_AUTHENTICATED, LIMITED_AUTHENTICATION, FULLY_AUTHENTICATED }
