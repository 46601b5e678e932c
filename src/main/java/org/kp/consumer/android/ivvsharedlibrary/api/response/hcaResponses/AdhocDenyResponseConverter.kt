package org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.kp.consumer.android.ivvsharedlibrary.api.response.Converter

class AdhocDenyResponseConverter : Converter {
    override fun convert(responseJson: String): AdhocDenyResponse {
        return Gson().fromJson(responseJson, object : TypeToken<AdhocDenyResponse>() {}.type)
    }
}
