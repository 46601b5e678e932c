// Stand-in for the MyChart SDK (not served): a problem of the patient's problem list.
package com.brivitra.patientengagement.problemlist.models;

import com.google.gson.annotations.SerializedName;

public class ProblemListItem {
    @SerializedName("Name") private String _name;

    public String getName() {
        return _name;
    }
}
