// Stand-in for the MyChart SDK sign-in component (not served): a patient the signed-in account may open (from the sign-in answer or the patient-access call).
package com.brivitra.patientengagement.authentication.login.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PatientAccess implements Serializable {
    @SerializedName("Name") private String _name;
    @SerializedName("Nickname") private String _nickname;
    @SerializedName("AccountID") private String _accountId;
    @SerializedName("Index") private int _index;
    @SerializedName("IsAdmitted") private boolean _isAdmitted;

    public PatientAccess() {
    }

    /** The signed-in user's own record. */
    public PatientAccess(AuthenticateResponse response) {
        _name = response.getName();
        _nickname = response.getDisplayName();
        _accountId = response.getAccountID();
        _index = 0;
        _isAdmitted = response.isAdmitted();
    }

    public String getName() { return _name; }

    public String getNickname() { return _nickname; }

    public String getAccountId() { return _accountId; }

    public int getIndex() { return _index; }

    public boolean isAdmitted() { return _isAdmitted; }
}
