/*
 * Wraps a ServiceError result as a function that, when invoked, formats the error's
 * errorDescription into a conference token service error line.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult

internal class ConferenceTokenServiceErrorMessage(val value: ResponseResult.ServiceError): () -> String? {
    override fun invoke(): String {
        return "getConferenceToken service error code = ${value.error.errorDescription}"
    }
}
