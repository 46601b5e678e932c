/*
 * Declares Retrofit calls that all POST to the same relative graph endpoint. They differ only in
 * the model each response body is converted into.
 */
package org.talnoro.android.repository

import org.talnoro.android.model.AccountDetails.AccountDetails
import org.talnoro.android.model.MfaModel
import org.talnoro.android.model.MfaModelStatus
import org.talnoro.android.model.surfaceAppointment.SurfaceApp
import org.talnoro.android.model.surfaceAppointment.SurfaceAppProxy
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface MidsApiInterface {
    /**
     * Each method takes caller-built headers and the request body as a raw string, so what a
     * request asks for is decided entirely by the caller. The returned Call does nothing until
     * enqueue or execute is invoked.
     */
    @POST("graph")
    fun getSurfaceAppointmentData(@HeaderMap headers: Map<String?, String?>?, @Body body: String?): Call<SurfaceApp?>?

    @POST("graph")
    fun getSurfaceAppointmentDataForProxy(@HeaderMap headers: Map<String?, String?>?, @Body body: String?): Call<SurfaceAppProxy?>?

    @POST("graph")
    fun getAccountDetails(@HeaderMap headers: Map<String?, String?>?, @Body body: String?): Call<AccountDetails?>?

    @POST("graph")
    fun setAccountDetails(@HeaderMap headers: Map<String?, String?>?, @Body body: String?): Call<AccountDetails?>?

    @POST("graph")
    fun getMfaFlag(@HeaderMap headers: Map<String?, String?>?, @Body body: String?): Call<MfaModelStatus?>?

    @POST("graph")
    fun setMfaFlag(@HeaderMap headers: Map<String?, String?>?, @Body body: String?): Call<MfaModel?>?
}
