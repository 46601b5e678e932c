/*
 * Picks out the nested object with org.json, then passes its JSON text to Gson to build a
 * RefreshTokenResponse.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

class RefreshTokenResponseConverter : Converter {
    // The token payload is nested under the "result" key
    @Throws(JSONException::class)
    override fun convert(responseJson: String): RefreshTokenResponse {
        // JSONObject throws JSONException if the text is not a JSON object, and get throws it if
        // the key is absent.
        val data = JSONObject(responseJson).get("result")
        // Turning the nested value back into text lets Gson parse only that object.
        return Gson().fromJson(data.toString(), object : TypeToken<RefreshTokenResponse>() {}.type)
    }
}
