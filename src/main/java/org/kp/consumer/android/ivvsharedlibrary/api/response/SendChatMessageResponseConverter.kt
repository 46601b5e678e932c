/*
 * Parses the whole chat reply body directly into SendChatMessageResponse, with no wrapper object,
 * using a new Gson each call.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SendChatMessageResponseConverter : Converter {
    override fun convert(responseJson: String): SendChatMessageResponse {
        return Gson().fromJson(responseJson, object : TypeToken<SendChatMessageResponse>() {}.getType()) as SendChatMessageResponse
    }

}
