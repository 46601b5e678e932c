/*
 * Loads seven kinds of screen content for observers. Each one is first requested over the network
 * through GCNRepository and, when that request fails outright, read instead from a bundled JSON
 * asset. Each fetch method enqueues an asynchronous call, and its callback or the matching local
 * loader puts the parsed object into a private MutableLiveData. That holder is exposed read-only
 * through a LiveData getter. A shared progress LiveData is set to true after each response or
 * successful asset load, so observers can react once content is ready.
 */
package org.talnoro.android.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import org.apache.commons.io.IOUtils
import org.talnoro.android.GHApplication
import org.talnoro.android.carerecommendation.CareOptionForSymptoms
import org.talnoro.android.contactmemberservice.ContactMemberService
import org.talnoro.android.gcn.GetGCNData
import org.talnoro.android.newhealthconcern.GetAllSymptoms
import org.talnoro.android.ongoingmedicalcondition.MedicalCondition
import org.talnoro.android.showallcareoptions.ShowAllCare
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * As a ViewModel it outlives configuration changes, so values already posted stay in the LiveData
 * and a newly attached observer receives the latest value right away.
 */
class GCNViewModel : ViewModel() {
    /**
     * A single repository instance, created in init, builds the Retrofit call for every fetch
     * method below.
     */
    private val gcnRepo: GCNRepository
    /**
     * These fields hold the last objects parsed from the bundled assets; each is set only by its
     * local loader, so reading one before that loader has succeeded throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getMedicalDataFromLocal: MedicalCondition
    /**
     * This field is shared by getCovidDataFromLocalJSON and getRespiratoryDataFromLocalJSON, so it
     * holds whichever of the two assets was loaded last.
     */
    lateinit var getDataFromLocal: GetGCNData
    lateinit var getContactMemberServiceDataFromLocal: ContactMemberService
    lateinit var getCareRecommendationDataFromLocal: CareOptionForSymptoms
    lateinit var getShowAllCareDataFromLocal: ShowAllCare
    lateinit var getNewHealthConcernFromLocal:GetAllSymptoms

    /**
     * These holders are written only inside this class; the public getters below hand out the
     * read-only LiveData type so observers cannot post values themselves.
     */
    private val gcnOngoingMedicalConditionLiveData = MutableLiveData<MedicalCondition>()
    private val gcnCovidLiveData = MutableLiveData<GetGCNData>()
    /**
     * Covid and respiratory content share the GetGCNData model but keep separate holders, so each
     * observer sees only its own data.
     */
    private val gcnRespiratoryLiveData = MutableLiveData<GetGCNData>()
    private val gcnContactMemberServiceDataLiveData = MutableLiveData<ContactMemberService>()
    private val gcnCareRecommendationLiveData = MutableLiveData<CareOptionForSymptoms>()
    private val gcnShowAllCareLiveData = MutableLiveData<ShowAllCare>()
    private val gcnNewHealthConcernLiveData = MutableLiveData<GetAllSymptoms>()
    /**
     * This flag is only ever set to true in this class and starts with no value, so an observer
     * sees nothing until the first response or asset load finishes.
     */
    private val progressBar = MutableLiveData<Boolean>()

    init {gcnRepo = GCNRepository() }
    val ongoingLiveData: LiveData<MedicalCondition> get() = gcnOngoingMedicalConditionLiveData
    val newHealthConcernLiveData: LiveData<GetAllSymptoms> get() = gcnNewHealthConcernLiveData
    val covidLiveData: LiveData<GetGCNData> get() = gcnCovidLiveData
    val respiratoryLiveData: LiveData<GetGCNData> get() = gcnRespiratoryLiveData
    val contactMemberServiceLiveData: LiveData<ContactMemberService> get() = gcnContactMemberServiceDataLiveData
    val careRecommendationLiveData: LiveData<CareOptionForSymptoms> get() = gcnCareRecommendationLiveData
    val showAllCareLiveData: LiveData<ShowAllCare> get() = gcnShowAllCareLiveData
    val progressStatus: LiveData<Boolean> get() = progressBar
    /**
     * The request starts without blocking, and the result arrives later through ongoingLiveData
     * rather than as a return value.
     */
    fun fetchGCNOngoingMedicalConditionData(url: String) {
        gcnRepo.getGCNOngoingMedicalConditionData(url).enqueue(object : Callback<MedicalCondition> {

            // This runs for transport failures such as no connectivity or a timeout, and the
            // bundled asset then stands in for the server data.
            override fun onFailure(call: Call<MedicalCondition>, t: Throwable) {
                getOnGoingMedicalConditionDataFromLocalJSON()
            }

            // An HTTP error status also lands here with a null body, so the LiveData keeps its
            // previous value and no asset fallback runs, while progress is still set to true.
            override fun onResponse(call: Call<MedicalCondition>, response: Response<MedicalCondition>) {
                if (response.body()!=null) {
                    // setValue must run on the main thread; Retrofit on Android delivers enqueue
                    // callbacks there by default.
                    gcnOngoingMedicalConditionLiveData.setValue(response.body())
                }
                progressBar.value = true
            }
        })
    }

    fun fetchGCNCovidData(url: String) {
        gcnRepo.getGCNCovidData(url).enqueue(object : Callback<GetGCNData> {

            override fun onFailure(call: Call<GetGCNData>, t: Throwable) {
                getCovidDataFromLocalJSON()
            }

            override fun onResponse(call: Call<GetGCNData>, response: Response<GetGCNData>) {
                if (response.body()!=null) {
                    gcnCovidLiveData.setValue(response.body())
                }
                progressBar.value = true
            }
        })
    }

    /**
     * This follows the same flow as the Covid fetch, but the result and any fallback go to the
     * respiratory holder and GCNRespiratory.json.
     */
    fun fetchGCNRespiratoryData(url: String) {
        gcnRepo.getGCNRespiteData(url).enqueue(object : Callback<GetGCNData> {

            override fun onFailure(call: Call<GetGCNData>, t: Throwable) {
                getRespiratoryDataFromLocalJSON()
            }

            override fun onResponse(call: Call<GetGCNData>, response: Response<GetGCNData>) {
                if (response.body()!=null) {
                    gcnRespiratoryLiveData.setValue(response.body())
                }
                progressBar.value = true
            }
        })
    }

    /**
     * Any earlier value is replaced only when a non-null body arrives; a failed call reloads
     * MemberServiceContent.json instead.
     */
    fun fetchGCNContactMemberServiceData(url: String) {
        gcnRepo.getGCNContactMemberServiceData(url).enqueue(object : Callback<ContactMemberService> {

            override fun onFailure(call: Call<ContactMemberService>, t: Throwable) {
                getContactMemberServiceDataFromLocalJSON()
            }

            override fun onResponse(call: Call<ContactMemberService>, response: Response<ContactMemberService>) {
                if (response.body()!=null) {
                    gcnContactMemberServiceDataLiveData.setValue(response.body())
                }
                progressBar.value = true
            }
        })
    }

    fun fetchGCNCareRecommendationData(url: String) {
        gcnRepo.getGCNCareRecommendationData(url).enqueue(object : Callback<CareOptionForSymptoms> {

            override fun onFailure(call: Call<CareOptionForSymptoms>, t: Throwable) {
                getCareRecommendationDataFromLocalJSON()
            }

            override fun onResponse(call: Call<CareOptionForSymptoms>, response: Response<CareOptionForSymptoms>) {
                if (response.body()!=null) {
                    gcnCareRecommendationLiveData.setValue(response.body())
                }
                progressBar.value = true
            }
        })
    }

    fun fetchShowAllCareData(url: String) {
        gcnRepo.getGCNShowAllCareData(url).enqueue(object : Callback<ShowAllCare> {

            override fun onFailure(call: Call<ShowAllCare>, t: Throwable) {
                getShowAllCareDataFromLocalJSON()
            }

            override fun onResponse(call: Call<ShowAllCare>, response: Response<ShowAllCare>) {
                if (response.body()!=null) {
                    gcnShowAllCareLiveData.setValue(response.body())
                }
                progressBar.value = true
            }
        })
    }

    /**
     * The same network-then-asset flow applies here, with Symptoms.json as the fallback source.
     */
    fun fetchGCNNewHealthConcern(url: String) {
        gcnRepo.getGCNNewHealthConcernData(url).enqueue(object : Callback<GetAllSymptoms> {

            override fun onFailure(call: Call<GetAllSymptoms>, t: Throwable) {
                getNewHealthConcernFromLocalJSON()
            }

            override fun onResponse(call: Call<GetAllSymptoms>, response: Response<GetAllSymptoms>) {
                if (response.body()!=null){
                    gcnNewHealthConcernLiveData.setValue(response.body())
                }
                progressBar.value = true
            }
        })
    }

    /**
     * Reads OnGoingMedicalCondition.json and posts it as if the server had returned it, and it can
     * also be called directly to show bundled content without a network call. It sets LiveData
     * through .value, so it must be called on the main thread.
     */
    fun getOnGoingMedicalConditionDataFromLocalJSON()
    {
        val json: String
        val charset: Charset = StandardCharsets.UTF_8
        try {
            // The assets are opened through the object GHApplication.GetApplication returns, not
            // through an Activity, so no screen reference is held here.
            val inputStream = GHApplication.GetApplication().assets.open("OnGoingMedicalCondition.json")
            // use closes the stream even when reading throws, and UTF-8 is passed explicitly so
            // decoding does not depend on the device's default charset.
            json = inputStream.use { IOUtils.toString(it, charset) }
            //Get Json and format it via gson
            getMedicalDataFromLocal = Gson().fromJson(json, MedicalCondition::class.java)
            // The field is assigned before posting, so after a successful load it and the LiveData
            // refer to the same object.
            gcnOngoingMedicalConditionLiveData.value = getMedicalDataFromLocal
            progressBar.value = true
        } catch (e: IOException) {
            // Only IOException, such as a missing asset, is caught; it is logged, and both the
            // LiveData and the progress flag stay as they were.
            Timber.tag("GCNServices").e(e)
        }

    }

    fun getCovidDataFromLocalJSON()
    {
        val json: String
        val charset: Charset = StandardCharsets.UTF_8
        try {
            val inputStream = GHApplication.GetApplication().assets.open("Covid.json")
            json = inputStream.use { IOUtils.toString(it, charset) }
            //Get Json and format it via gson
            getDataFromLocal = Gson().fromJson(json, GetGCNData::class.java)
            gcnCovidLiveData.value = getDataFromLocal
            progressBar.value = true
        } catch (e: IOException) {
            Timber.tag("GCNServices").e(e)
        }

    }

    fun getRespiratoryDataFromLocalJSON()
    {
        val json: String
        val charset: Charset = StandardCharsets.UTF_8
        try {
            // Respiratory data comes from its own asset but passes through the shared
            // getDataFromLocal field before reaching the respiratory holder.
            val inputStream = GHApplication.GetApplication().assets.open("GCNRespiratory.json")
            json = inputStream.use { IOUtils.toString(it, charset) }
            //Get Json and format it via gson
            getDataFromLocal = Gson().fromJson(json, GetGCNData::class.java)
            gcnRespiratoryLiveData.value = getDataFromLocal
            progressBar.value = true
        } catch (e: IOException) {
            Timber.tag("GCNServices").e(e)
        }

    }


    fun getContactMemberServiceDataFromLocalJSON()
    {
        val json: String
        val charset: Charset = StandardCharsets.UTF_8
        try {
            val inputStream = GHApplication.GetApplication().assets.open("MemberServiceContent.json")
            json = inputStream.use { IOUtils.toString(it, charset) }
            //Get Json and format it via gson
            getContactMemberServiceDataFromLocal = Gson().fromJson(json, ContactMemberService::class.java)
            gcnContactMemberServiceDataLiveData.value = getContactMemberServiceDataFromLocal
            progressBar.value = true
        } catch (e: IOException) {
            Timber.tag("GCNServices").e(e)
        }

    }


    fun getCareRecommendationDataFromLocalJSON()
    {
        val json: String
        val charset: Charset = StandardCharsets.UTF_8
        try {
            // Care recommendations fall back to CareOptionAsPerSymptom.json, parsed into
            // CareOptionForSymptoms.
            val inputStream = GHApplication.GetApplication().assets.open("CareOptionAsPerSymptom.json")
            json = inputStream.use { IOUtils.toString(it, charset) }
            //Get Json and format it via gson
            getCareRecommendationDataFromLocal = Gson().fromJson(json, CareOptionForSymptoms::class.java)
            gcnCareRecommendationLiveData.value = getCareRecommendationDataFromLocal
            progressBar.value = true
        } catch (e: IOException) {
            Timber.tag("GCNServices").e(e)
        }

    }


    fun getShowAllCareDataFromLocalJSON()
    {
        val json: String
        val charset: Charset = StandardCharsets.UTF_8
        try {
            // The show-all-care content is stored in VirtualCareTab.json; the asset name differs
            // from the method and model names.
            val inputStream = GHApplication.GetApplication().assets.open("VirtualCareTab.json")
            json = inputStream.use { IOUtils.toString(it, charset) }
            //Get Json and format it via gson
            getShowAllCareDataFromLocal = Gson().fromJson(json, ShowAllCare::class.java)
            gcnShowAllCareLiveData.value = getShowAllCareDataFromLocal
            progressBar.value = true
        } catch (e: IOException) {
            Timber.tag("GCNServices").e(e)
        }

    }

    fun getNewHealthConcernFromLocalJSON()
    {
        val json: String
        val charset: Charset = StandardCharsets.UTF_8
        try {
            val inputStream = GHApplication.GetApplication().assets.open("Symptoms.json")
            json = inputStream.use { IOUtils.toString(it, charset) }
            //Get Json and format it via gson
            getNewHealthConcernFromLocal = Gson().fromJson(json, GetAllSymptoms::class.java)
            gcnNewHealthConcernLiveData.value = getNewHealthConcernFromLocal
            // As in every loader, progress is set only after the asset has been read and parsed.
            progressBar.value = true
        } catch (e: IOException) {
            Timber.tag("GCNServices").e(e)
        }

    }


}
