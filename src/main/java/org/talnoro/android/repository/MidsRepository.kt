package org.talnoro.android.repository

import org.talnoro.android.Environment
import org.talnoro.android.model.AccountDetails.AccountDetails
import org.talnoro.android.model.MfaModel
import org.talnoro.android.model.MfaModelStatus
import org.talnoro.android.model.surfaceAppointment.SurfaceApp
import org.talnoro.android.model.surfaceAppointment.SurfaceAppProxy
import retrofit2.Call

/**
 * The member-identity (MIDS) GraphQL service: each method builds a Call that posts the given query
 * body to the environment's midsBaseUrl.
 */
@Suppress("UNCHECKED_CAST")
class MidsRepository {
    private val apiInterface: MidsApiInterface by lazy {
        RetrofitModule().providesRetrofit(Environment.getCurrent().midsBaseUrl)
            .create(MidsApiInterface::class.java)
    }

    fun getSurfaceAppointmentData(headers: Map<out String?, String?>, body: String): Call<SurfaceApp?> =
        apiInterface.getSurfaceAppointmentData(headers as Map<String?, String?>, body)!!

    fun getSurfaceAppointmentDataForProxy(headers: Map<out String?, String?>, body: String): Call<SurfaceAppProxy?> =
        apiInterface.getSurfaceAppointmentDataForProxy(headers as Map<String?, String?>, body)!!

    fun getAccountDetails(headers: Map<out String?, String?>, body: String): Call<AccountDetails?> =
        apiInterface.getAccountDetails(headers as Map<String?, String?>, body)!!

    fun getMfaFlag(headers: Map<out String?, String?>, body: String): Call<MfaModelStatus?> =
        apiInterface.getMfaFlag(headers as Map<String?, String?>, body)!!

    fun setMfaFlag(headers: Map<out String?, String?>, body: String): Call<MfaModel?> =
        apiInterface.setMfaFlag(headers as Map<String?, String?>, body)!!
}
