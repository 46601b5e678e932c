package org.talnoro.android.repository

import okhttp3.OkHttpClient
import org.talnoro.android.utilities.RequestOkHttpHeaderInterceptor
import org.talnoro.android.utilities.ResponseOkHttpHeaderInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the Retrofit clients of the app's REST and GraphQL services: String bodies go out as they
 * are, answers are parsed with Gson, and every call passes the app's header interceptors.
 */
class RetrofitModule {
    fun providesRetrofit(baseUrl: String): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor(RequestOkHttpHeaderInterceptor())
            .addInterceptor(ResponseOkHttpHeaderInterceptor())
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
