// Stand-in for the MyChart SDK core (not served): called on the main thread with a call's decoded answer.
package com.brivitra.patientengagement.core.webservice;

public interface OnWebServiceCompleteListener<T> {
    void onWebServiceComplete(T result);
}
