package org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.kp.consumer.android.ivvsharedlibrary.api.response.Converter

class AdhocDeclineResponseConverter : Converter {
    override fun convert(responseJson: String): AdhocDeclineResponse {
        return Gson().fromJson(responseJson, object : TypeToken<AdhocDeclineResponse>() {}.type)
    }
}
