package pl.obsavo.network.retrofit

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the default server, with Gson; queries give absolute addresses where they need
 * another server.
 */
class RetrofitBuilder(private val serverAddress: String, private val client: OkHttpClient) {
    /**
     * Built on first use and then reused; Retrofit requires serverAddress to end in "/" and throws
     * otherwise.
     */
    val defaultServer: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(serverAddress)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
