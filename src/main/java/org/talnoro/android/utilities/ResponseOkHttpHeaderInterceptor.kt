/*
 * Checks each response against the correlation ids recorded by the request side. An id that comes
 * back with an x-response-guid equal to the session user's guid, and a code other than 515, is
 * removed from UserAccountUtil's list. A mismatch or an unknown id shows an error alert and clears
 * the whole list, unless the data-swapping logout flag is already set. The response itself is
 * returned unchanged in every case.
 */
@file:JvmName("ResponseOkHttpHeaderInterceptorKt")

package org.talnoro.android.utilities

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.talnoro.android.GHApplication
import org.kp.mdk.kpconsumerauth.controller.SessionController

/**
 * Top-level flag shared by every interceptor instance. It stops a second alert within one response
 * and is reset once that response's correlation headers are processed.
 */
var isErrorAlertDialogVisible: Boolean = false

class ResponseOkHttpHeaderInterceptor : Interceptor {
    private val TAG = "ResponseOkHttpHeaderInterceptor"
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var responseGuid = false
        var correlationIdFound = false
        val original = chain.request()
        val response = chain.proceed(original)
        // Stays false when the header is missing, empty, different, or there is no session, so
        // every matched id then takes the alert branch.
        if (null != response.header("x-response-guid")
                && response.header("x-response-guid")!!.isNotEmpty()) {
            if (response.header("x-response-guid") == SessionController.getSession()?.user?.guid) {
                responseGuid = true
            }
        }
        if (response.headers("x-correlationid").isNotEmpty()) {
            for (singleObject: String in response.headers("x-correlationid")) {
                // Iterates over a copy so that removeCorrelationID and clearCorrelationIdList can
                // change the list without disturbing this loop.
                for (correlation: String in ArrayList(UserAccountUtil.correlationIdList)) {
                    if (correlation == singleObject) {
                        correlationIdFound = true
                        // Example: guid matches and code 200 removes the id, while guid matches
                        // with code 515 shows the alert instead.
                        if (responseGuid && response.code != 515) {
                            UserAccountUtil.removeCorrelationID(correlation)
                        } else {
                            if (!GHApplication.getDataSwappingErrorLogout()
                                    && !isErrorAlertDialogVisible) {
                                UserAccountUtil.showErrorAlert()
                                UserAccountUtil.clearCorrelationIdList()
                                isErrorAlertDialogVisible = true
                            }
                        }
                    }
                }
                // A returned correlation id that is not in the tracked list is treated as a
                // mismatch too.
                if (!correlationIdFound && !GHApplication.getDataSwappingErrorLogout()
                        && !isErrorAlertDialogVisible) {
                    UserAccountUtil.showErrorAlert()
                    UserAccountUtil.clearCorrelationIdList()
                    isErrorAlertDialogVisible = true
                }
            }
            isErrorAlertDialogVisible = false
        }

        return response
    }
}
