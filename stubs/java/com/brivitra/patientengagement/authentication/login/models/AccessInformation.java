// Stand-in for the MyChart SDK sign-in component (not served): the features the sign-in answer enables for the account.
package com.brivitra.patientengagement.authentication.login.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccessInformation {
    @SerializedName("EnabledFeatures") private List<String> _enabledFeatures = new ArrayList<>();

    public List<String> getEnabledFeatures() {
        return _enabledFeatures;
    }
}
