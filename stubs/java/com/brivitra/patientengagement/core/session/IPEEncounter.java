// Stand-in for the MyChart SDK core (not served): a hospital encounter of a patient.
package com.brivitra.patientengagement.core.session;

import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

public interface IPEEncounter {
    String getIdentifier();

    String getWebServiceUrl(UrlType type);
}
