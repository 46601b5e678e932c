package org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.kp.consumer.android.ivvsharedlibrary.api.response.Converter

class AccessTokenResponseConverter : Converter {
    override fun convert(responseJson: String): AccessTokenResponse {
        return Gson().fromJson(responseJson, object : TypeToken<AccessTokenResponse>() {}.type)
    }
}
