/*
 * Builds Retrofit instances with Gson conversion, first normalizing the base URL so its path uses
 * single slashes and ends with one slash.
 */
package com.vellaza.core.managers;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ServerUrlHelper {

    private ServerUrlHelper() {

    }

    private static String convertBaseUrlToRetrofit2(String baseUrl) {
        // strip the scheme first so collapsing "//" does not break "http://" or "https://"
        String scheme = (baseUrl != null && baseUrl.startsWith("https://")) ? "https://" : "http://";
        String path = (baseUrl != null && baseUrl.startsWith(scheme))
                ? baseUrl.substring(scheme.length()) : baseUrl;
        String result = (path + "/").replace("//", "/");
        if (!result.startsWith(scheme)) {
            result = scheme + result;
        }
        return result;
    }

    /**
     * Retrofit needs a base URL ending in "/", which the conversion provides. Each call builds a
     * new Retrofit and a new client.
     */
    public static Retrofit getRetrofitBuilder(String baseUrl) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(convertBaseUrlToRetrofit2(baseUrl))
                .client(getClient())
                .build();
    }

    /**
     * Buduje klienta do retroffita
     */
    private static OkHttpClient getClient() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Returns a client with OkHttp's default settings.
        return new OkHttpClient.Builder()
                .build();
    }

}
