/*
 * Declares a request handler that either returns a Response directly or reports through a
 * listener, and cancels requests by tag or all at once.
 */
package org.kp.kpnetworking.dispatcher

import org.kp.kpnetworking.httpclients.ClientFetchDataListener
import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.kpnetworking.response.Response

interface RequestHandlerInterface {
    fun makeRequest(config: BaseRequestConfig?): Response?
    fun makeRequest(config: BaseRequestConfig?, listener: ClientFetchDataListener?)
    fun cancelRequestsForTag(tag: String?)
    fun cancelAllRequests()
}
