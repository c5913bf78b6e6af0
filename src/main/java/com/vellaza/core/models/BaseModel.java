/*
 * Holds the numeric identifier that Gson fills from the JSON "id" field.
 */
package com.vellaza.core.models;

import com.google.gson.annotations.SerializedName;

public class BaseModel {

    @SerializedName("id")
    public int mId;
}
