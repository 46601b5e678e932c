// Stand-in for the MyChart SDK sign-in component (not served): a feature of the organization's login configuration.
package com.brivitra.patientengagement.authentication.login.models.configparser;

import com.google.gson.annotations.SerializedName;

public class Feature {
    @SerializedName("Uri") private String _uri;

    public Feature() {
    }

    public Feature(String uri) {
        _uri = uri;
    }

    public String getUri() {
        return _uri;
    }
}
