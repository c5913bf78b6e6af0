/*
 * Retrofit interface for fetching categories: lng "en" and idApp 5 request
 * "en,lista_kategorii,5.html" relative to the base URL.
 */
package com.vellaza.core.repositories.retrofit;

import com.vellaza.core.models.response.CategoryResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CategoryRepository {
    @GET("{lng},lista_kategorii,{id}.html")
    Call<CategoryResponse> getCategories(@Path("lng") String lng, @Path("id") int idApp);
}
