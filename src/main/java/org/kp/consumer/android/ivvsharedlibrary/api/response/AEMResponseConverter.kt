/*
 * Parses the raw text, turns an empty object into a response that carries one error, and maps
 * anything else with Gson; parse or mapping failures return an error response instead of throwing.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import org.json.JSONException
import org.json.JSONObject
import org.kp.consumer.android.ivvsharedlibrary.util.Log

/**
 * converts an AEM JSON response to AEMResponse
 */
class AEMResponseConverter : Converter {
    override fun convert(responseJson: String): AEMResponse {
        return try {
            val rootObject = JSONObject(responseJson)
            Log.error { rootObject.toString() }
            // Comparing the re-serialized text also catches input such as "{ }", since JSONObject
            // writes it back as "{}".
            if (rootObject.toString() == "{}") {
                return AEMResponse("0", "", emptyList(), emptyList(),
                        listOf(ResponseError("", "", "", "", "AEM results came in null: $rootObject")))
            }
            return Converter.convertFromJson(
                rootObject.toString()
            )
        } catch (e: JSONException) {
            Log.error { "error " + e.message }
            // The fallback uses interval "0" and empty lists, and passes the raw input as the
            // fifth ResponseError argument.
            AEMResponse("0", "", emptyList(), emptyList(),
                listOf(ResponseError("", "", "", "", responseJson)))
        } catch (e: Exception) {
            Log.error { "error " + e.message }
            AEMResponse("0", "", emptyList(), emptyList(),
                    listOf(ResponseError("", "", "", "", responseJson)))
        }
    }
}
