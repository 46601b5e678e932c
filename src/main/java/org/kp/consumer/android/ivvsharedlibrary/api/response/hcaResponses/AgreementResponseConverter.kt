package org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.kp.consumer.android.ivvsharedlibrary.api.response.Converter

class AgreementResponseConverter : Converter {
    override fun convert(responseJson: String): AgreementResponse {
        return Gson().fromJson(responseJson, object : TypeToken<AgreementResponse>() {}.type)
    }
}
