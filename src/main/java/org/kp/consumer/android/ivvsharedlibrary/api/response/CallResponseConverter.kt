/*
 * Maps the "result" member of the response to CallResponse; if that key is missing, a
 * JSONException goes to the caller.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import org.json.JSONException
import org.json.JSONObject

class CallResponseConverter : Converter {
    @Throws(JSONException::class)
    override fun convert(responseJson: String): CallResponse {
        val rootObject = JSONObject(responseJson)
        return Converter.convertFromJson(
            rootObject.get("result").toString()
        )
    }
}
