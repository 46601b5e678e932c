/*
 * Maps the full setup body, unwrapped, to SetupConferenceResponse with a fresh Gson; malformed
 * JSON throws JsonSyntaxException.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SetupConferenceResponseConverter() : Converter {
    override fun convert(responseJson: String): SetupConferenceResponse  {
        return Gson().fromJson(responseJson, object : TypeToken<SetupConferenceResponse>() {}.getType()) as SetupConferenceResponse
    }
}
