// Stand-in for the MyChart SDK sign-in component (not served): the proxy subjects the patient-access call answers.
package com.brivitra.patientengagement.authentication.login.models;

import java.util.ArrayList;

public class GetPatientAccessesResponse extends ArrayList<PatientAccess> {
}
