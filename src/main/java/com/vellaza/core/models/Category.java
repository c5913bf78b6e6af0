/*
 * Extends the base model with a name and a count, both filled by Gson from JSON.
 */
package com.vellaza.core.models;

import com.google.gson.annotations.SerializedName;

public class Category extends BaseModel {

    @SerializedName("name")
    public String mName;

    @SerializedName("ilosc")
    public int Count;
}
