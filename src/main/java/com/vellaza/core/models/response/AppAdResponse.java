/*
 * Holds a link and an image URL that Gson reads from a JSON response.
 */
package com.vellaza.core.models.response;

import com.google.gson.annotations.SerializedName;

public class AppAdResponse {

    @SerializedName("adres")
    public String mLink;

    @SerializedName("img")
    public String mImageURL;
}
