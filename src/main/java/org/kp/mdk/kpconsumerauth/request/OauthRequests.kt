/*
 * Sends a prepared revoke request through a cookie-enabled RequestHandler on the shared executor's
 * IO launch. kpNetworkingRequest performs the call and turns a null handler result into a
 * status-500 Response. revokeToken logs any status other than 200. If the call throws, it stores a
 * status-0 Response instead.
 */
package org.kp.mdk.kpconsumerauth.request

import android.util.Log
import org.kp.kpnetworking.dispatcher.RequestHandler
import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.kpnetworking.response.Response
import org.kp.mdk.kpconsumerauth.util.Executor
import org.kp.mdk.kpconsumerauth.util.ExecutorImpl

internal object OauthRequests {

    private val TAG = OauthRequests::class.java.simpleName

    /**
     * Created on first use and then shared by every call on this object.
     */
    internal val executor : Executor by lazy { ExecutorImpl() }

    internal fun revokeToken(request: BaseRequestConfig) : Response? {

        var response : Response? = null
        val requestHandlerBuilder = RequestHandler.RequestHandlerBuilder()
        requestHandlerBuilder.supportCookies(true)

        val requestHandler = RequestHandler(requestHandlerBuilder)

        executor.launchIO {
            try{
               response = kpNetworkingRequest(request, requestHandler)
                if(response?.getHTTPStatusCode() != 200)
                    Log.e("Failed Request",response?.getHTTPStatusCode().toString())
            }catch (e : Exception){
                Log.e("Failed Request",e.localizedMessage ?: e.toString())
                response = Response("Failed Request",0)
            }
        }

        // This returns whatever the launched block has assigned by the time launchIO returns; what
        // that is depends on how the executor runs the block.
        return response
    }

    internal fun kpNetworkingRequest(request: BaseRequestConfig, requestHandler: RequestHandler) : Response {
        val response = requestHandler.makeRequest(request) ?: Response(null, 500)
        Log.d(TAG,"KP Networking Request response: ${response.response}")
        return response
    }


}
