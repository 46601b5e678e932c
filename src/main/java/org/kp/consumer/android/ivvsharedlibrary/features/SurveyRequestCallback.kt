/*
 * Turns the result of a survey send into a view-model action. Both success overloads log and call
 * surveySendSuccessAction, and both failure overloads record a non-fatal exception and call
 * surveySendErrorAction. Every action is launched on Dispatchers.Main in the view model's scope,
 * so the UI update runs on the main thread whichever thread delivers the callback.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.VVBaseResponse
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log

internal class SurveyRequestCallback(private val lambda: SurveyRequestSendLambda) :
    DataSource.GetCallback<VVBaseResponse> {
    override fun onSuccess() {
        Log.info(SurveySentLogOnSuccess)

        lambda.viewModel.viewModelScope.launch(Dispatchers.Main) {
            lambda.viewModel.surveySendSuccessAction()
        }
    }

    override fun onSuccess(value: VVBaseResponse) {
        Log.info(SurveySentLogOnSuccessWithValue)

        lambda.viewModel.viewModelScope.launch(Dispatchers.Main) {
            lambda.viewModel.surveySendSuccessAction()
        }
    }

    override fun onFailure(value: ResponseResult.ServiceError) {
        // The safe call skips crash reporting when no handler is registered, but the error action
        // below still runs.
        VVSessionController.vvCrashReportingLogHandler?.crashReportingRecordNonFatal(
            Exception(value.error.error)
        )

        lambda.viewModel.viewModelScope.launch(Dispatchers.Main) {
            lambda.viewModel.surveySendErrorAction()
        }
    }

    override fun onFailure(errrorCode: ResponseResult.Failure) {
        VVSessionController.vvCrashReportingLogHandler?.crashReportingRecordNonFatal(
            Exception(errrorCode.responseFailure.message)
        )
        // Only this failure path also writes an error log; the service-error overload only reports
        // the crash.
        Log.error(SurveyFailureLogMessage(errrorCode))

        lambda.viewModel.viewModelScope.launch(Dispatchers.Main) {
            lambda.viewModel.surveySendErrorAction()
        }
    }
}
