/*
 * Deserializes a JSON response string with Gson into a LeaveConferenceResponse, building a new
 * Gson instance on each call.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LeaveConferenceResponseConverter : Converter {
    override fun convert(responseJson: String): LeaveConferenceResponse =
        Gson().fromJson(responseJson, object : TypeToken<LeaveConferenceResponse>() {}.type)
}
