package org.kp.consumer.android.ivvsharedlibrary.api.response

import java.io.Serializable

interface VVBaseResponse : Serializable {
    val errors: MutableList<ResponseError>?
    fun hasErrors(): Boolean {
        return !errors.isNullOrEmpty()
    }
}
