// Stand-in for the MyChart SDK home-page component (not served): an entry of a home-page menu.
package com.brivitra.patientengagement.homepage.menu.webservice.items;

import com.google.gson.annotations.SerializedName;

public class MenuItem {
    @SerializedName("LaunchUri") private String _launchUri;

    public String getLaunchUri() {
        return _launchUri;
    }
}
