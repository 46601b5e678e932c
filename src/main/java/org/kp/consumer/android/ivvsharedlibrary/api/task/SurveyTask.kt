/*
 * A public task that wraps a SurveyRequestModel in a SurveyRequest. It decodes the reply with
 * GenericConverter when the inherited makeRequest runs.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.SurveyRequest
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.SurveyRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.response.GenericConverter

class SurveyTask(surveyRequestModel: SurveyRequestModel) :
        VVBaseHttpTask(
                SurveyRequest(surveyRequestModel),
                GenericConverter()
        )
