// Stand-in for the MyChart SDK core (not served): the position of a patient among the account's patients, as the web services name it.
package com.brivitra.patientengagement.core.session;

public interface IPEPatientIndex {
    int getPatientIndex();
}
