// Stand-in for the MyChart SDK core (not served): a hospital encounter of a patient.
package com.brivitra.patientengagement.core.session;

import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

public interface IPEEncounter {
    String getIdentifier();

    /** The encounter's identifier across organizations (the contact's universal id). */
    String getUniversalIdentifier();

    String getWebServiceUrl(UrlType type);
}
