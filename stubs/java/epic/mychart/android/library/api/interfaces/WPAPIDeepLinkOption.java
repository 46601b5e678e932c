// Stand-in for the MyChart SDK (not served): launch options a caller may give a deep link.
package epic.mychart.android.library.api.interfaces;

public enum WPAPIDeepLinkOption { SwitchPersonContext }
