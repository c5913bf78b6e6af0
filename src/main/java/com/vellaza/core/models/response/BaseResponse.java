/*
 * Carries the connection status string shared by every response model extending it.
 */
package com.vellaza.core.models.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("polaczenie")
    public String connectionStatus;
}
