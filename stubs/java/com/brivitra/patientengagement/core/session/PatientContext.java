// Stand-in for the MyChart SDK core (not served): a user acting for one patient.
package com.brivitra.patientengagement.core.session;

import android.content.Context;
import android.content.Intent;

public class PatientContext extends UserContext {
    private final IPEPerson _patient;

    public PatientContext(UserContext user, IPEPerson patient) {
        super(user.getOrganization(), user.getUser(), user.getPersonList());
        _patient = patient;
    }

    public IPEPerson getPatient() {
        return _patient;
    }

    public boolean isSamePatient(PatientContext other) {
        return other != null && isSameUser(other) && _patient.getIdentifier().equals(other.getPatient().getIdentifier());
    }

    public String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
