/*
 * Parses a JSON response string with Gson into a JoinConferenceResponse, whose only field is the
 * errors list.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class JoinConferenceResponseConverter : Converter {
    override fun convert(responseJson: String): JoinConferenceResponse =
        Gson().fromJson(responseJson, object : TypeToken<JoinConferenceResponse>() {}.type)
}
