// Stand-in for the MyChart SDK core (not served): a patient context narrowed to one hospital encounter.
package com.brivitra.patientengagement.core.session;

public class EncounterContext extends PatientContext {
    private final IPEEncounter _encounter;

    public EncounterContext(PatientContext patient, IPEEncounter encounter) {
        super(patient, patient.getPatient());
        _encounter = encounter;
    }

    public IPEEncounter getEncounter() {
        return _encounter;
    }

    public boolean isSameEncounter(EncounterContext other) {
        return other != null && isSamePatient(other) && _encounter.getIdentifier().equals(other.getEncounter().getIdentifier());
    }
}
