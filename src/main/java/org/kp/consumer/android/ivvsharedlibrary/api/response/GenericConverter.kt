/*
 * Logs the raw response text, then parses it with Gson into a GenericResponse.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class GenericConverter : Converter {
    override fun convert(responseJson: String): GenericResponse {
        // The log call comes before parsing, so it still runs when Gson then throws on the text.
        Log.info { "response : $responseJson" }
        return Gson().fromJson(responseJson, object : TypeToken<GenericResponse>() {}.type)
    }

}
