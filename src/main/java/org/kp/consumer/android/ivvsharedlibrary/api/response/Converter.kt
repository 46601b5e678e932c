/*
 * Defines how response text becomes a VVBaseResponse model, and adds a shared Gson helper.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException

/**
 * Converts a JSON response string into a response model.
 */
interface Converter {
    @Throws(JSONException::class)
    fun convert(responseJson: String): VVBaseResponse

    companion object {
        /**
         * The reified T in a TypeToken keeps generic arguments such as List element types, and
         * each call creates a new Gson.
         */
        inline fun <reified T> convertFromJson(json: String): T {
            val gson = Gson()
            return gson.fromJson(json, object : TypeToken<T>() {}.type)
        }
    }
}
