package com.vellaza.core.models.response;

import com.google.gson.annotations.SerializedName;

public class RateResponse extends BaseResponse {

    @SerializedName("odp")
    public String response;
}
