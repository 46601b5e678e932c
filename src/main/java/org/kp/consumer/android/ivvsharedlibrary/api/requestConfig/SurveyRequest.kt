/*
 * POSTs a survey to the survey path on the shared base URL with VVBaseRequest's common headers;
 * Gson turns the model into the JSON body, then the URL, body and headers are logged.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import com.google.gson.Gson
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.kpnetworking.request.BaseRequestConfig

internal class SurveyRequest(surveyModel: SurveyRequestModel) :
    VVBaseRequest(BaseRequestConfig.REQUEST_TYPE.POST, SURVEY_URL_PATH) {

    init {
        body = Gson().toJson(surveyModel)
        Log.info { "url =$url" }
        Log.info { "body =$body" }
        Log.info { "headers =$headers" }
    }

    companion object {
        private const val SURVEY_URL_PATH = "/survey"
    }
}
