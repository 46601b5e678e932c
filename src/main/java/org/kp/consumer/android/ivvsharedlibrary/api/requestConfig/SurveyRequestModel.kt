/*
 * Wraps a Survey so that Gson nests it under a "survey" key in the request body.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import com.google.gson.annotations.SerializedName
import org.kp.consumer.android.ivvsharedlibrary.model.Survey

class SurveyRequestModel(@SerializedName("survey") val survey: Survey) {
}
