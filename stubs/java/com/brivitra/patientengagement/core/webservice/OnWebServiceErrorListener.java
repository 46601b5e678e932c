// Stand-in for the MyChart SDK core (not served): called on the main thread when a call fails.
package com.brivitra.patientengagement.core.webservice;

public interface OnWebServiceErrorListener {
    void onWebServiceError(WebServiceFailedException exception);
}
