/*
 * Parses a JSON response string with Gson into a GetParticipantsResponse, creating a fresh Gson
 * instance on every call.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class GetParticipantsResponseConverter : Converter {
    override fun convert(responseJson: String): GetParticipantsResponse =
        Gson().fromJson(responseJson, object : TypeToken<GetParticipantsResponse>() {}.type)
}
