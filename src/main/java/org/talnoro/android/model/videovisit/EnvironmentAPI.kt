/*
 * Declares a Retrofit GET whose response body is returned as a VVConfig.
 */
package org.talnoro.android.model.videovisit

import retrofit2.Call
import retrofit2.http.GET

interface EnvironmentAPI {

    @GET("/healthcareanywhere/nativeportal/config")
    fun getEnvironments(): Call<VVConfig>

}
