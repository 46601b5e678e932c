package org.kp.kpnetworking.httpclients;

import org.kp.kpnetworking.response.ErrorResponse;
import org.kp.kpnetworking.response.SuccessfulResponse;

/**
 * Receives the outcome of an asynchronous request: a 2xx response, or the error response.
 */
public interface ClientFetchDataListener {
    void onSuccess(SuccessfulResponse response);

    void onFailure(ErrorResponse response);
}
