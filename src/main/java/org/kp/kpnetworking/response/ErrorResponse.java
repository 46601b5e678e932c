package org.kp.kpnetworking.response;

import java.util.List;
import java.util.Map;

/**
 * Error Response class which will have the response body, error code and type.
 *
 */
public class ErrorResponse extends Response {
    /**
     * The error type.
     */
    private ErrorType mErrorType;

    /**
     * Constructor to create an error response instance.
     */
    public ErrorResponse() {
        // UNKNOWN is the type used when none is given.
        mErrorType = ErrorType.UNKNOWN;
    }

    /**
     * Constructor for the error response.
     *
     * @param response   Response
     * @param statusCode HTTP status code
     * @param headers    response headers
     * @param errorType  Error type for the response
     */
    public ErrorResponse(String response, int statusCode, Map<String, List<String>> headers,
                         ErrorType errorType) {
        // Only this constructor sets headers. The three-argument constructor leaves them null.
        super(response, statusCode);
        mErrorType = ErrorType.UNKNOWN;
        mHTTPStatusCode = statusCode;
        mHeaders = headers;
        // The given type replaces the UNKNOWN default, even when it is null.
        mErrorType = errorType;
    }

    /**
     * Constructor for the error response.
     *
     * @param response  Response
     * @param errorCode Custom error code
     * @param errorType Error type for the response
     */
    public ErrorResponse(String response, int errorCode, ErrorType errorType) {
        // The custom error code is stored as the HTTP status code, so wasSuccessful reports true
        // for a code between 200 and 299.
        super(response, errorCode);
        mErrorType = ErrorType.UNKNOWN;
        mErrorType = errorType;
    }

    @Override
    public String toString() {
        // Only the status code is included in the text; the body, headers and type are left out.
        return "ErrorResponse{" +
                "mErrorCode=" + mHTTPStatusCode +
                ", mError='39}";
    }

    /**
     * Get headers map.
     *
     * @return the headers map.
     */
    @Override
    public Map<String, List<String>> getHeaders() {
        return mHeaders;
    }

    /**
     * This enum has the types of errors that are handled
     * in common error handling.
     *
     */
    public enum ErrorType {
        /**
         * Network related error.
         **/
        NETWORK,
        /**
         * auth error.
         **/
        AUTH,
        /**
         * empty headers error.
         **/
        MISSING_HEADERS,
        /**
         * json parse error.
         **/
        JSON_PARSE_FAILURE,
        /**
         * unknown error.
         **/
        UNKNOWN
    }
}
