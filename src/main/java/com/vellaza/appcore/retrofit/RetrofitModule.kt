/*
 * Koin module that wires the networking singletons. An OkHttpClient with basic network logging, a
 * Gson instance and a CallAdapterFactoryDecorator are handed to RestServiceImpl, which then
 * creates the ExitApi and StatisticsService interfaces. Every binding is a single, so all
 * consumers share one instance.
 */
package com.vellaza.appcore.retrofit

import com.ixvoro.retrofit.RestService
import com.ixvoro.retrofit.RestServiceImpl
import com.vellaza.appcore.exit_views.ExitApi
import com.vellaza.appcore.managers.StatisticsService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.CallAdapter

private val retrofitModule = module {
    single<OkHttpClient> {
        val okHttpClientBuilder = OkHttpClient.Builder()

        val loggingInterceptor = HttpLoggingInterceptor()
        // BASIC logs only the request and response lines, without headers or bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

        okHttpClientBuilder.addNetworkInterceptor(loggingInterceptor).build()
    }

    single<Gson> {
        GsonBuilder().create()
    }

    single<CallAdapter.Factory> {
        CallAdapterFactoryDecorator()
    }

    single<RestService> {
        // Each get() is resolved from the singles above by the parameter type it is expected to
        // supply.
        RestServiceImpl(get(), get(), get())
    }

    single<ExitApi> {
        get<RestService>().service(ExitApi::class.java)
    }

    single<StatisticsService> {
        get<RestService>().service(StatisticsService::class.java)
    }
}

fun getRetrofitModule() : Module {
    return retrofitModule
}
