/*
 * Retrofit interface that fetches server data from a URL supplied per call, either as a Call or,
 * with an RxJava 3 adapter, as an Observable.
 */
package com.vellaza.core.repositories.retrofit;

import com.vellaza.core.models.response.ServerResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ServerRepository {

    @GET
    Call<ServerResponse> getServers(@Url String url);

    @GET
    Observable<ServerResponse> getServersRx(@Url String url);

}
