/*
 * A Dagger module built from the server address, the logging flag and the timeout. It provides a
 * single OkHttpClient, wrapped in HttpClientProvider, and a RetrofitBuilder over that same client.
 * Both are singletons within their component, so every query shares the one connection pool.
 */
package pl.obsavo.network.dagger

import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pl.obsavo.network.retrofit.HttpClientProvider
import pl.obsavo.network.retrofit.RetrofitBuilder

/**
 * The HTTP client (with the timeout; logging requests when asked) and the default server's
 * Retrofit.
 */
@Module
class NetworkModule(
    private val serverAddress: String,
    private val logRequests: Boolean,
    private val timeoutMs: Long
) {
    @Provides
    @Singleton
    fun provideHttpClientProvider(): HttpClientProvider {
        // The single timeout applies to both connecting and reading: 15000 gives each step 15
        // seconds.
        val builder = OkHttpClient.Builder()
            .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
        if (logRequests) {
            // BASIC logs only the request and response lines, not headers or bodies.
            builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        }
        return HttpClientProvider(builder.build())
    }

    @Provides
    @Singleton
    fun provideRetrofitBuilder(clientProvider: HttpClientProvider): RetrofitBuilder =
        RetrofitBuilder(serverAddress, clientProvider.httpClient)
}
