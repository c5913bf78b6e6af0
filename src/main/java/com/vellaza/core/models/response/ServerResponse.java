/*
 * Holds server configuration read by Gson: URL templates for wallpaper images and string-valued
 * settings for full-screen ads. Accessors substitute an id into the templates, parse numeric
 * settings, map option strings through AdAvailableOption, and turn the new and top id lists into
 * Wallpaper lists through a shared helper.
 */
package com.vellaza.core.models.response;

import com.vellaza.core.models.Wallpaper;
import com.google.gson.annotations.SerializedName;
import com.obsavo.wallpaper_support.helpers.AdAvailableOption;

import java.util.List;

public class ServerResponse extends BaseResponse {

    @SerializedName("new")
    private String new_ListaId;

    @SerializedName("top")
    private String top_ListaId;

    @SerializedName("images_pobierz")
    public String images_pobierz;

    @SerializedName("images_share")
    public String images_share;

    @SerializedName("images_lista")
    public String images_lista;

    @SerializedName("images_set_wallpapers")
    public String images_set_wallpapers;

    @SerializedName("reklama_full_ilosc")
    private String reklama_full_ilosc;

    @SerializedName("reklama_full_wiecej")
    private String reklama_full_wiecej;

    @SerializedName("reklama_full_pobierz")
    private String reklama_full_pobierz;

    @SerializedName("reklama_full_ustaw")
    private String reklama_full_ustaw;

    @SerializedName("reklama_full_share")
    private String reklama_full_share;

    @SerializedName("reklama_full_opcja_pokaz")
    private String reklama_full_opcja_pokaz;

    @SerializedName("reklama_full_opcja_przerwa_sekund")
    private String reklama_full_opcja_przerwa_sekund;

    /**
     * Defaults to true; because the class has a no-argument constructor, Gson keeps this default
     * when the key is absent from the JSON.
     */
    @SerializedName("reklama_full_set_glowny")
    public boolean enableDownloadButton = true;

    @SerializedName("reklama_full_lista_loading_ms")
    private String reklama_full_lista_loading_ms;

    /**
     * Replaces every "[ID]" placeholder in the template with the decimal id, so "img/[ID]" with 42
     * becomes "img/42".
     */
    public String getWallpaperDownload(int id) {
        return images_pobierz.replace("[ID]", String.valueOf(id));
    }

    public String getWallpaperSet(int id) {
        return images_set_wallpapers.replace("[ID]", String.valueOf(id));
    }

    public String getWallpaperShare(int id) {
        return images_share.replace("[ID]", String.valueOf(id));
    }

    /**
     * Reads the same set-wallpaper template as getWallpaperSet, so both return identical URLs for
     * a given id.
     */
    public String getWallpaperThumb(int id){
        return images_set_wallpapers.replace("[ID]",String.valueOf(id));
    }

    /**
     * Falls back to 0 when the setting is missing or not an integer, since parseInt throws
     * NumberFormatException for null as well as for text such as "abc".
     */
    public int getFullAdsInterval(){

        try {
            return Integer.parseInt(reklama_full_ilosc);
        }
        catch(NumberFormatException ex){
            return 0;
        }
    }

    /**
     * Uses the same parsing and 0 fallback as getFullAdsInterval, applied to a different setting.
     */
    public int getBeforeAdsMessage(){

        try {
            return Integer.parseInt(reklama_full_lista_loading_ms);
        }
        catch(NumberFormatException ex){
            return 0;
        }
    }

    /**
     * Conversion of the raw string is left to AdAvailableOption.get; the two getters below work
     * the same way.
     */
    public AdAvailableOption getReklama_full_pobierz() {
        return AdAvailableOption.get(reklama_full_pobierz);
    }


    public AdAvailableOption getReklama_full_ustaw() {
        return AdAvailableOption.get(reklama_full_ustaw);
    }


    public AdAvailableOption getReklama_full_share() {
        return AdAvailableOption.get(reklama_full_share);
    }

    /**
     * Unlike the int getters above, this one has no fallback: a missing or non-numeric value
     * throws NumberFormatException to the caller.
     */
    public Integer getReklama_full_opcja_przerwa_sekund(){
        return Integer.parseInt(reklama_full_opcja_przerwa_sekund);
    }

    public boolean isEnableDownloadButton() {
        return enableDownloadButton;
    }

    public String getReklama_full_opcja_pokaz() {
        return reklama_full_opcja_pokaz;
    }

    public List<Wallpaper> getNewWallpapers(){
        return getWallpapers(new_ListaId);
    }

    public List<Wallpaper> getTopWallpapers(){
        return getWallpapers(top_ListaId);
    }

    /**
     * Both list getters go through this helper, so parsing of id lists lives in one place.
     */
    private List<Wallpaper> getWallpapers(String listaId){
       return WallpaperListHelperKt.getWallpapers(listaId);
    }
}
