/*
 * Creates Retrofit builders that parse JSON with Gson over a newly built OkHttp client.
 * getBaseAddressBuilder targets BASE_SERVER, while getRetrofitBuilder accepts any address. Callers
 * still call build() themselves, and no call adapter is added here.
 */
package com.vellaza.core.communication

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpClient {
    const val BASE_SERVER = "https://wallpapers.example"

    /**
     * Each call creates a new OkHttpClient, so builders do not share a client or its connection
     * pool.
     */
    fun getRetrofitBuilder(serverAddress: String): Retrofit.Builder {
        val client = createClient()
        return Retrofit.Builder().baseUrl(serverAddress)
                .addConverterFactory(createGsonConverter())
                .client(client)
    }

    fun getBaseAddressBuilder(): Retrofit.Builder {
        val builder = getRetrofitBuilder(BASE_SERVER)
        // The builder already holds one Gson factory, so this adds a second. Retrofit tries
        // factories in the order they were added, so the first one handles every type it can.
        return builder.addConverterFactory(createGsonConverter())
    }

    fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        return builder.build()
    }

    private fun createGsonConverter(): Converter.Factory {
        return GsonConverterFactory.create(GsonBuilder().create())
    }
}
