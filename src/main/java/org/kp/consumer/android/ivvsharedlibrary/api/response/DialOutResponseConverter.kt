/*
 * Parses a raw JSON response string into a DialOutResponse, using a new Gson instance on each
 * call.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DialOutResponseConverter : Converter {
    override fun convert(responseJson: String): DialOutResponse =
        Gson().fromJson(responseJson, object : TypeToken<DialOutResponse>() {}.type)
}
