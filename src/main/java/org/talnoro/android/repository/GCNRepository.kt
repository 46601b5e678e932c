/*
 * Passes each caller's url unchanged to the matching ApiInterface method, using a client set up
 * when the repository is constructed. Nothing is sent here: every method returns a Call that the
 * caller must execute or enqueue. A Retrofit Call runs only once, so a retry needs a new call from
 * these methods or clone().
 */
package org.talnoro.android.repository

import org.talnoro.android.GHApplication
import org.talnoro.android.R
import org.talnoro.android.carerecommendation.CareOptionForSymptoms
import org.talnoro.android.contactmemberservice.ContactMemberService
import org.talnoro.android.gcn.GetGCNData
import org.talnoro.android.newhealthconcern.GetAllSymptoms
import org.talnoro.android.ongoingmedicalcondition.MedicalCondition
import org.talnoro.android.showallcareoptions.ShowAllCare
import retrofit2.Call

class GCNRepository {
    /**
     * Each GCNRepository creates its own client from RetrofitModule.providesRetrofit. It passes
     * the domain URL string looked up from the gcn_care_options resource.
     */
    private val apiInterface: ApiInterface =
        RetrofitModule().providesRetrofit(
            GHApplication.getStringsUrlsUtil()
                .getDomainStringUrl(R.string.gcn_care_options)
        )
            .create(ApiInterface::class.java)

    fun getGCNCovidData(url: String): Call<GetGCNData> {
        return apiInterface.getCovidData(url)
    }

    fun getGCNRespiteData(url: String): Call<GetGCNData> {
        return apiInterface.getRespiteData(url)
    }

    fun getGCNOngoingMedicalConditionData(url: String): Call<MedicalCondition> {
        return apiInterface.getOngoingMedicalConditions(url)
    }

    fun getGCNContactMemberServiceData(url: String): Call<ContactMemberService> {
        return apiInterface.getContactMemberServiceData(url)
    }

    fun getGCNCareRecommendationData(url: String): Call<CareOptionForSymptoms> {
        return apiInterface.getCareRecommendationData(url)
    }

    fun getGCNShowAllCareData(url: String): Call<ShowAllCare> {
        return apiInterface.getShowAllCareData(url)
    }

    fun getGCNNewHealthConcernData(url: String): Call<GetAllSymptoms> {
        return apiInterface.getNewHealthConcernData(url)
    }
}
