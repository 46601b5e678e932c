/*
 * Maps the body's "result" object to RequestTokenResponse through Gson.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class RequestTokenResponseConverter : Converter {
    /**
     * JSONObject.get throws JSONException when "result" is absent or the body is not a JSON
     * object, and the nested value is re-serialized to text before Gson parses it.
     */
    override fun convert(responseJson: String): RequestTokenResponse {
        // The token payload is wrapped in a "result" object
        val json = JSONObject(responseJson).get("result")
        return Gson().fromJson(json.toString(), object : TypeToken<RequestTokenResponse>() {}.getType()) as RequestTokenResponse
    }
}
