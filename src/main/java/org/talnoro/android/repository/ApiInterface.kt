/*
 * Declares Retrofit GET requests whose whole address comes from the caller through @Url, each
 * returning an unexecuted Call typed to the model the response body is converted into.
 */
package org.talnoro.android.repository

import org.talnoro.android.carerecommendation.CareOptionForSymptoms
import org.talnoro.android.contactmemberservice.ContactMemberService
import org.talnoro.android.gcn.GetGCNData
import org.talnoro.android.newhealthconcern.GetAllSymptoms
import org.talnoro.android.ongoingmedicalcondition.MedicalCondition
import org.talnoro.android.showallcareoptions.ShowAllCare
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ApiInterface {

    @GET
    fun getCovidData(@Url path:String):Call<GetGCNData>

    @GET
    fun getRespiteData(@Url path:String):Call<GetGCNData>

    @GET
    fun getOngoingMedicalConditions(@Url path:String):Call<MedicalCondition>

    @GET
    fun getContactMemberServiceData(@Url path:String):Call<ContactMemberService>

    @GET
    fun getCareRecommendationData(@Url path:String):Call<CareOptionForSymptoms>

    @GET
    fun getShowAllCareData(@Url path:String):Call<ShowAllCare>

    @GET
    fun getNewHealthConcernData(@Url path:String):Call<GetAllSymptoms>
}
