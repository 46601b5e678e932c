/*
 * Supplies the video visit backends a non-production build can choose from, and fetches the VMS
 * environment labels for one of them. getBaseEnvs picks a fixed list of named base URLs by app
 * environment type. getVmsEnvLabels takes one of those entries, builds a Retrofit client for its
 * URL and requests the shared config asynchronously. The callback always receives a list and never
 * an error: it gets an empty list for an invalid URL, a non-success response, a missing body or a
 * network failure.
 */
package org.talnoro.android.videovisit

import android.util.Log
import android.webkit.URLUtil

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.talnoro.android.Environment
import org.talnoro.android.GHApplication
import org.talnoro.android.model.videovisit.EnvironmentAPI
import org.talnoro.android.model.videovisit.VMSEnvironment
import org.talnoro.android.model.videovisit.VVConfig

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object VVEnvsUtil {
    val TAG: String = VVEnvsUtil::class.java.simpleName

    /**
     * The callback runs once per call. For an invalid URL it runs synchronously on the caller's
     * thread; otherwise it runs when Retrofit delivers the response, which by default on Android
     * is the main thread.
     */
    fun getVmsEnvLabels(
        environment: BaseEnvironment,
        callback: (List<VMSEnvironment>) -> Unit
    ) {
        val baseUrl = environment.baseUrl

        // The URL is checked before it reaches Retrofit's baseUrl, which throws on a URL it cannot
        // parse.
        if (!URLUtil.isValidUrl(baseUrl)) {
            callback(emptyList()) // Return an empty list if the URL is invalid
            return
        }

        // Each call builds a new client and Retrofit instance, so no connection settings are
        // shared between requests.
        val call = createEnvironment(baseUrl).getEnvironments()

        call.enqueue(object : Callback<VVConfig?> {
            override fun onResponse(call: Call<VVConfig?>, response: Response<VVConfig?>) {
                if (response.isSuccessful) {
                    Log.d(TAG, response.body()?.sharedConfig?.environtments.toString())
                    // Both a null body and a missing sharedConfig collapse to an empty list, so
                    // callers cannot tell them apart from a backend with no environments.
                    val environments =
                        response.body()?.sharedConfig?.environtments ?: emptyList()
                    callback(environments)
                } else {
                    callback(emptyList()) // Return an empty list if the response fails
                }
            }

            // Connection errors, timeouts and response-parsing failures all arrive here.
            override fun onFailure(call: Call<VVConfig?>, t: Throwable) {
                Log.d(TAG, t.localizedMessage ?: t.toString())
                callback(emptyList())
            }
        })
    }

    /**
     * The client uses 10-second read and connect timeouts and BODY-level logging, which logs full
     * request and response bodies. Gson converts the responses. Retrofit requires a base URL that
     * has a path to end in "/", and every URL in getBaseEnvs does.
     */
    private fun createEnvironment(url: String): EnvironmentAPI {
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(httpLoggingInterceptor)
            .build()

        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .baseUrl(url)
            .build()
            .create(EnvironmentAPI::class.java)
    }

    /**
     * A new list is returned on each call: seven entries for DEV, the same four for both QA and
     * UIT, and an empty list for any other type, such as production.
     */
    fun getBaseEnvs(): List<BaseEnvironment> {
        val environmentList = mutableListOf<BaseEnvironment>()

        when (GHApplication.getEnvironment()) {
            Environment.Type.DEV -> {
                environmentList.addAll(
                    listOf(
                        BaseEnvironment("DEV", "https://videovisit-dev.health.example/"),
                        BaseEnvironment("DEV1", "https://videovisit-dev1.health.example/"),
                        BaseEnvironment("DEV2", "https://videovisit-dev2.health.example/"),
                        BaseEnvironment("DEV3", "https://videovisit-dev3.health.example/"),
                        BaseEnvironment("DEV4", "https://videovisit-dev4.health.example/"),
                        BaseEnvironment("DEV5", "https://videovisit-dev5.health.example/"),
                        BaseEnvironment("DEV-REL", "https://videovisit-dev-rel.health.example/")
                    )
                )
            }

            Environment.Type.QA, Environment.Type.UIT -> {
                environmentList.addAll(
                    listOf(
                        BaseEnvironment("QA", "https://videovisit-qa.health.example/"),
                        BaseEnvironment("QA1", "https://videovisit-qa1.health.example/"),
                        BaseEnvironment("QA-REL", "https://videovisit-qarel.health.example/"),
                        BaseEnvironment("PREPROD", "https://videovisit-preprod.health.example/")
                    )
                )
            }

            else -> {}
        }
        return environmentList
    }
}
