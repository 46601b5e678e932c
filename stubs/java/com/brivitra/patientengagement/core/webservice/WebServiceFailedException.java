// Stand-in for the MyChart SDK core (not served): a failed web service call.
package com.brivitra.patientengagement.core.webservice;

public class WebServiceFailedException extends Exception {
    private final WebServiceExceptionType _type;
    private final int _statusCode;

    public WebServiceFailedException(WebServiceExceptionType type, String message) {
        this(type, message, -1, null);
    }

    public WebServiceFailedException(WebServiceExceptionType type, String message, int statusCode, Throwable cause) {
        super(message, cause);
        _type = type;
        _statusCode = statusCode;
    }

    public WebServiceExceptionType getType() {
        return _type;
    }

    public int getStatusCode() {
        return _statusCode;
    }
}
