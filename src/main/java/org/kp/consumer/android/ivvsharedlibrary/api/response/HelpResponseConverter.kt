/*
 * Parses a raw JSON string into a HelpResponse using a Gson instance created for each call.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class HelpResponseConverter : Converter {
    override fun convert(responseJson: String): HelpResponse =
        Gson().fromJson(responseJson, object : TypeToken<HelpResponse>() {}.type)
}
