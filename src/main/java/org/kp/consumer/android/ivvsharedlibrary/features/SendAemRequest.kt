/*
 * Requests AEM data for a region from the remote repository and publishes a returned AEMResponse
 * through _AEMEvent.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.api.response.AEMResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log

internal suspend fun VideoViewModel.sendAemRequest(region: String) {
    remoteRepository.aemRequest(region, object : DataSource.GetCallback<AEMResponse> {
        override fun onSuccess() {
            Log.info({ "aemRequest no result" })
        }

        // Only this success with a value posts the event; the no-value success and both failure
        // kinds just log, so observers get nothing on error.
        override fun onSuccess(value: AEMResponse) {
            Log.info({ "aemRequest success with value = $value" })
            _AEMEvent.postValue(Event(value))
        }

        override fun onFailure(value: ResponseResult.ServiceError) {
            Log.error({ "aemRequest service error : ${value.error.errorDescription}" })
        }

        override fun onFailure(failure: ResponseResult.Failure) {
            Log.error({ "aemRequest failure : ${failure.responseFailure}" })
        }
    })
}
