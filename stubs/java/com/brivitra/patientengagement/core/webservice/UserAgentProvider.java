// Stand-in for the MyChart SDK core (not served): the user agent the SDK's calls send.
package com.brivitra.patientengagement.core.webservice;

import android.os.Build;

public final class UserAgentProvider {
    private static final UserAgentProvider INSTANCE = new UserAgentProvider();

    public static UserAgentProvider getInstance() {
        return INSTANCE;
    }

    public String getUserAgentString() {
        return "MyChart/Android " + Build.VERSION.RELEASE + " (" + Build.MODEL + ")";
    }
}
