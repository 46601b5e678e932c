/*
 * Parses a JSON string into a MemberIdentityResponse, creating a new Gson on every call and giving
 * it the target type through an anonymous TypeToken.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.kp.consumer.android.ivvsharedlibrary.api.response.Converter

class MemberIdentityResponseConverter : Converter {

    override fun convert(responseJson: String): MemberIdentityResponse {
        return Gson().fromJson(responseJson, object : TypeToken<MemberIdentityResponse>() {}.type)
    }
}
