// Stand-in for the MyChart SDK core (not served): what a MyChart web page is opened for: the session (user, patient, encounter), the page
// mode and its parameters.
package com.brivitra.patientengagement.core.mychartweb;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivitra.patientengagement.core.model.PEOrganizationInfo;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;

import java.util.ArrayList;
import java.util.List;

public class MyChartWebArgs implements Parcelable {
    private final transient UserContext _userContext;
    private final transient PatientContext _patientContext;
    private final transient EncounterContext _encounterContext;
    public String mode;
    public ArrayList<Parameter> parameters;
    private String _overridePrintTitle;

    public MyChartWebArgs(UserContext user, PatientContext patient, EncounterContext encounter, String mode, List<? extends Parameter> parameters) {
        _userContext = user;
        _patientContext = patient;
        _encounterContext = encounter;
        this.mode = mode;
        this.parameters = parameters == null ? new ArrayList<>() : new ArrayList<>(parameters);
    }

    /** Restored from a parcel: the session is the one signed in now. */
    protected MyChartWebArgs(Parcel in) {
        _userContext = ContextProvider.get().getUserContext();
        _patientContext = ContextProvider.get().getPatientContext();
        _encounterContext = null;
        mode = in.readString();
        parameters = in.createTypedArrayList(Parameter.CREATOR);
        _overridePrintTitle = in.readString();
    }

    public UserContext getUserContext() {
        return _userContext;
    }

    public PatientContext getPatientContext() {
        return _patientContext;
    }

    public EncounterContext getEncounterContext() {
        return _encounterContext;
    }

    public String getMode() {
        return mode;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public void addParameter(Parameter parameter) {
        parameters.add(parameter);
    }

    public String getOverridePrintTitle() {
        return _overridePrintTitle;
    }

    /** The organization the page belongs to: the signed-in one. */
    public PEOrganizationInfo getOrganization() {
        if (_userContext == null) return null;
        return new PEOrganizationInfo(_userContext.getOrganization().getIdentifier(), _userContext.getOrganization().getName(), null, 0, false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mode);
        dest.writeTypedList(parameters);
        dest.writeString(_overridePrintTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyChartWebArgs> CREATOR = new Creator<MyChartWebArgs>() {
        @Override
        public MyChartWebArgs createFromParcel(Parcel in) {
            return new MyChartWebArgs(in);
        }

        @Override
        public MyChartWebArgs[] newArray(int size) {
            return new MyChartWebArgs[size];
        }
    };
}
