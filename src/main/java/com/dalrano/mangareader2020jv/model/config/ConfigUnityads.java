/*
 * Gson-mapped Unity Ads ids under config_unityads; each key left out of the JSON stays an empty
 * string.
 */
package com.dalrano.mangareader2020jv.model.config;

import com.google.gson.annotations.SerializedName;

public class ConfigUnityads {
    @SerializedName("app_id")
    public String app_id = "";

    @SerializedName("inter")
    public String inter = "";

    @SerializedName("reward")
    public String reward = "";
}
