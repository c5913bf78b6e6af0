/*
 * Retrofit interface that fetches a list of app ad entries from a full URL supplied with each
 * call.
 */
package com.vellaza.core.repositories.retrofit;

import com.vellaza.core.models.response.AppAdResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AppAdRepository {

    @GET
    Call<List<AppAdResponse>> getAdApp(@Url String url);

}
