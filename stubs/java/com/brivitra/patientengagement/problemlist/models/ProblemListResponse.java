// Stand-in for the MyChart SDK (not served): the answer of the encounter's problem list call.
package com.brivitra.patientengagement.problemlist.models;

import com.google.gson.annotations.SerializedName;

public class ProblemListResponse {
    @SerializedName("Problems") private ProblemListItem[] _problems;

    /** The problems of the answer (none when it names none). */
    public ProblemListItem[] getProblems() {
        return _problems == null ? new ProblemListItem[0] : _problems;
    }
}
