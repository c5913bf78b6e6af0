/*
 * Adds to the base response the list of categories that Gson reads from the JSON "items" array.
 */
package com.vellaza.core.models.response;

import com.vellaza.core.models.Category;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse extends BaseResponse{

    @SerializedName("items")
    public List<Category> Items;
}
