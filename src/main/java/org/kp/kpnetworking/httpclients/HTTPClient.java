package org.kp.kpnetworking.httpclients;

import org.kp.kpnetworking.request.BaseRequestConfig;
import org.kp.kpnetworking.response.Response;

/**
 * Abstract base HTTP Client for kp-networking libraries. Must be implemented for all http libraries used by KPNetworking.
 */
public abstract class HTTPClient {

    /**
     * HTTP status code for a successful request; the dispatch below does not use it.
     */
    public static final int OK_REQUEST = 200;

    /**
     * This will be the initial contact point for all API requests made from Kp Networking library
     *
     * @param listener the network subscriber listener that will know weather to onError or onSuccess
     * @param config   configuration object that will contain which request we plan to make
     */
    public void makeRequest(ClientFetchDataListener listener, BaseRequestConfig config) {
        // Dispatches on the request type; a null type makes the enum switch throw
        // NullPointerException before any request starts.
        switch (config.getRequestType()) {
            // Each case forwards to the matching abstract method; subclasses implement both the
            // listener variant and the returning variant of each.
            case GET:
                getRequest(listener, config);
                break;
            case POST:
                postRequest(listener, config);
                break;
            case PUT:
                putRequest(listener, config);
                break;
            case DELETE:
                deleteRequest(listener, config);
                break;
            // The ATTATCHMENT spelling matches the enum constants and method names, so it must be
            // kept when calling or overriding them.
            case POST_ATTATCHMENT:
                postAttatchmentRequest(listener, config);
                break;
            case PUT_ATTATCHMENT:
                putAttatchmentRequest(listener, config);
                break;
            // Any request type without its own case is sent as a GET rather than rejected.
            default:
                getRequest(listener, config);
        }
    }

    /**
     * This will be the initial contact point for all API requests that return the response directly
     *
     * @param config configuration object that will contain which request we plan to make
     * @return the response of the request
     */
    public Response makeRequest(BaseRequestConfig config) {
        // Synchronous counterpart of the method above: same routing, but the subclass's result
        // goes back to the caller instead of to a listener.
        Response r;
        // As in the listener version, a null type throws NullPointerException here.
        switch (config.getRequestType()) {
            case GET:
                r = getRequest(config);
                break;
            case POST:
                r = postRequest(config);
                break;
            case PUT:
                r = putRequest(config);
                break;
            case DELETE:
                r = deleteRequest(config);
                break;
            case POST_ATTATCHMENT:
                r = postAttatchmentRequest(config);
                break;
            case PUT_ATTATCHMENT:
                r = putAttatchmentRequest(config);
                break;
            // Unlisted request types fall back to GET, matching the listener dispatch so both
            // paths treat a type the same way.
            default:
                r = getRequest(config);
        }
        // Returns whatever the subclass produced, without checking it.
        return r;
    }

    /**
     * Method to make an API GET request
     *
     * @param listener the network subscriber listener that will know weather to onError or onSuccess
     * @param config   configuration object that will contain which request we plan to make
     */
    protected abstract void getRequest(ClientFetchDataListener listener, BaseRequestConfig config);

    /**
     * Method to make an API GET request
     *
     * @param config   configuration object that will contain which request we plan to make
     */
    protected abstract Response getRequest(BaseRequestConfig config);

    /**
     * Method to make an API POST request
     *
     * @param listener the network subscriber listener that will know weather to onError or onSuccess
     * @param config   configuration object that will contain which request we plan to make
     */
    protected abstract void postRequest(ClientFetchDataListener listener, BaseRequestConfig config);

    /**
     * Method to make an API POST request
     *
     * @param config   configuration object that will contain which request we plan to make
     */
    protected abstract Response postRequest(BaseRequestConfig config);

    /**
     * Method to make an API Put request
     *
     * @param listener the network subscriber listener that will know weather to onError or onSuccess
     * @param config   configuration object that will contain which request we plan to make
     */
    protected abstract void putRequest(ClientFetchDataListener listener, BaseRequestConfig config);

    /**
     * Method to make an API put request
     *
     * @param config   configuration object that will contain which request we plan to make
     */
    protected abstract Response putRequest(BaseRequestConfig config);

    /**
     * Method to make an API delete request
     *
     * @param listener the network subscriber listener that will know weather to onError or onSuccess
     * @param config   configuration object that will contain which request we plan to make
     */
    protected abstract void deleteRequest(ClientFetchDataListener listener, BaseRequestConfig config);

    /**
     * Method to make an API delete request
     *
     * @param config   configuration object that will contain which request we plan to make
     */
    protected abstract Response deleteRequest(BaseRequestConfig config);

    /**
     * Method to make an API post with attatchment request
     *
     * @param listener the network subscriber listener that will know weather to onError or onSuccess
     * @param config   configuration object that will contain which request we plan to make
     */
    protected abstract void postAttatchmentRequest(ClientFetchDataListener listener, BaseRequestConfig config);

    /**
     * Method to make an API post with attatchment request
     *
     * @param config   configuration object that will contain which request we plan to make
     */
    protected abstract Response postAttatchmentRequest(BaseRequestConfig config);

    /**
     * Method to make an API put with attatchment request
     *
     * @param listener the network subscriber listener that will know weather to onError or onSuccess
     * @param config   configuration object that will contain which request we plan to make
     */
    protected abstract void putAttatchmentRequest(ClientFetchDataListener listener, BaseRequestConfig config);

    /**
     * Method to make an API put with attatchment request
     *
     * @param config   configuration object that will contain which request we plan to make
     */
    protected abstract Response putAttatchmentRequest(BaseRequestConfig config);

    /**
     * Method that will cancel a specific API request
     *
     * @param tag the unique identifier to tell which request is currently in progress
     */
    public abstract void cancelRequest(String tag);

    /**
     * Method that will cancel all API requests
     */
    public abstract void cancelAllRequests();

}
