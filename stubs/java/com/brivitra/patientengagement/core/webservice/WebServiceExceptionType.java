// Stand-in for the MyChart SDK core (not served): why a web service call failed.
package com.brivitra.patientengagement.core.webservice;

public enum WebServiceExceptionType {
    NoNetworkConnectionError, TooManyRequestsError, HttpError, ParseError, WebUnknownError
}
