/*
 * Holds help questions, a css string and optional errors, with questions and css read from the
 * JSON keys of the same names.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.annotations.SerializedName
import org.kp.consumer.android.ivvsharedlibrary.model.HelpAnswers

data class HelpResponse(
    @SerializedName("questions")
    val questions: List<HelpAnswers>,
    @SerializedName("css")
    val css: String,
    override val errors: List<ResponseError>?
) : VVBaseResponse
