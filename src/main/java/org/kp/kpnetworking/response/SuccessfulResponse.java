package org.kp.kpnetworking.response;

/**
 * Response of a request that ended with a 2xx status.
 */
public class SuccessfulResponse extends Response {

    public SuccessfulResponse(String response, int statusCode) {
        super(response, statusCode);
    }
}
