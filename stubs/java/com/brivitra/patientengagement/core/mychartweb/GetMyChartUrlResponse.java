// Stand-in for the MyChart SDK core (not served): the server's answer to a request for a MyChart page: the url to load.
package com.brivitra.patientengagement.core.mychartweb;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMyChartUrlResponse {
    @SerializedName("RedirectURL") protected String redirectURL;
    @SerializedName("IsSSOPost") protected boolean isSSOPost;
    @SerializedName("SSOPostData") protected String ssoPostData;
    @SerializedName("LaunchOutsideApp") protected boolean launchOutsideApp;
    @SerializedName("AllowedHosts") protected List<String> allowedHosts;

    public String getRedirectURL() { return redirectURL; }

    public boolean isSSOPost() { return isSSOPost; }

    public String getUriEncodedSsoPostData() { return ssoPostData; }

    public boolean shouldLaunchOutsideApp() { return launchOutsideApp; }

    public List<String> getAllowedHosts() { return allowedHosts; }
}
