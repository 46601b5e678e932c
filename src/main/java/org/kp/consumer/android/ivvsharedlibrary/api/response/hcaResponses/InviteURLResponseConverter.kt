package org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.kp.consumer.android.ivvsharedlibrary.api.response.Converter

class InviteURLResponseConverter : Converter {
    override fun convert(responseJson: String): InviteURLResponse {
        return Gson().fromJson(responseJson, object : TypeToken<InviteURLResponse>() {}.type)
    }
}
