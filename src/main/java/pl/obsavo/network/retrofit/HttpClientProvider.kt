/*
 * Holds the one OkHttpClient that NetworkModule builds, so it can be injected wherever a client is
 * needed.
 */
package pl.obsavo.network.retrofit

import okhttp3.OkHttpClient

class HttpClientProvider(val httpClient: OkHttpClient)
