/*
 * Builds a single Retrofit instance from the injected HTTP client, Gson and call adapter factory
 * the first time a service is requested, and creates every API interface from it.
 */
package com.ixvoro.retrofit

import com.google.gson.Gson

import okhttp3.OkHttpClient

import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RestServiceImpl(
    private val client: OkHttpClient,
    private val gson: Gson,
    private val callAdapterFactory: CallAdapter.Factory
): RestService {
    /**
     * The default lazy is synchronized, so concurrent first calls share one Retrofit instance.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("https://test")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(callAdapterFactory)
            .build()
    }

    override fun<T> service(clazz: Class<T>): T {
        return retrofit.create(clazz)
    }

}
