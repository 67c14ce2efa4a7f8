/*
 * Gson-mapped app status block where each SerializedName is the JSON key; keys missing from the
 * JSON keep the defaults shown, ONLINE and empty strings.
 */
package com.dalrano.mangareader2020jv.model;

import com.google.gson.annotations.SerializedName;

public class ConfigApp {
    public enum AppStatus {
        ONLINE,
        DEMO,
        UPDATE,
        MAINTENANCE,
    }

    /**
     * The JSON value must match an enum constant name exactly, such as DEMO.
     */
    @SerializedName("app_status")
    public AppStatus app_status = AppStatus.ONLINE;

    @SerializedName("app_info_title")
    public String app_info_title = "";

    @SerializedName("app_info_desc")
    public String app_info_desc = "";

    @SerializedName("app_info_url")
    public String app_info_url = "";

    @SerializedName("app_img")
    public String app_img = "";
}
