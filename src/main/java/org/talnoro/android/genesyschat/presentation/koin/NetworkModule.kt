/*
 * Koin builds each singleton on first request from the one before it: the interceptor, then the
 * client, then a Retrofit with Gson conversion, then ChatApi. The base URL is read once, when
 * Retrofit is first built, so a later environment change does not reach it.
 */
package org.talnoro.android.genesyschat.presentation.koin

import okhttp3.OkHttpClient
import org.koin.dsl.module
import org.talnoro.android.Environment
import org.talnoro.android.genesyschat.data.remote.ChatApi
import org.talnoro.android.genesyschat.data.utils.RequestHeaderInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The chat service's client: every request goes through RequestHeaderInterceptor, against the
 * current environment's genesysBaseURL.
 */
val networkModule = module {
    single { RequestHeaderInterceptor() }
    single { OkHttpClient.Builder().addInterceptor(get<RequestHeaderInterceptor>()).build() }
    single {
        Retrofit.Builder()
            .baseUrl(Environment.getCurrent().genesysBaseURL)
            .client(get<OkHttpClient>())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    single { get<Retrofit>().create(ChatApi::class.java) }
}
