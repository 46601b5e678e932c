package org.kp.consumer.android.ivvsharedlibrary.api.response

/**
 * converts string response to ConferenceManagerResponse using gson
 */
class ConferenceManagerResponseConverter : Converter {
    override fun convert(responseJson: String): ConferenceManagerResponse {
        // The whole body is parsed directly; Gson parse errors propagate to the caller.
        return Converter.convertFromJson(
            responseJson
        )
    }
}
