/*
 * Models a response that holds, per category, a comma-separated string of wallpaper ids.
 * getWallpapers turns that string into Wallpaper objects each time it is called, rather than
 * storing them.
 */
package com.vellaza.core.models.response;

import com.vellaza.core.models.Wallpaper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryWallpapersResponse extends BaseResponse {


    @SerializedName("Items")
    public WallpapersList[] Items;

    /**
     * A non-static inner class, so each instance belongs to an enclosing response object.
     */
    public class WallpapersList implements Serializable {

        @SerializedName("IdKat")
        public String mCatId;

        @SerializedName("ListaId")
        public String listaId;

        public List<Wallpaper> getWallpapers(){
            List<Wallpaper> list = new ArrayList<>();

            // Example: "12,7,x" splits into three parts; 12 and 7 become wallpapers, and x is
            // dropped by the catch below.
            String[] ids = listaId.split(",");

            for(int i = 0; i < ids.length; i++){
                // A failure on one part, such as empty or non-numeric text, skips only that id and
                // keeps the rest in their original order.
                try {

                    Wallpaper wallpaper = new Wallpaper(Integer.parseInt(ids[i]));
                    list.add(wallpaper);
                }catch (Exception ex){

                }
            }

            return  list;
        }
    }
}
