/*
 * Root object for the remote config JSON, grouping the app, Unity Ads, promo, site and FAN
 * sections under their SerializedName keys.
 */
package com.dalrano.mangareader2020jv.model.config;

import com.dalrano.mangareader2020jv.model.ConfigApp;

import com.google.gson.annotations.SerializedName;

public class ConfigData {
    @SerializedName("config_app")
    public ConfigApp config_app = new ConfigApp();

    @SerializedName("config_unityads")
    public ConfigUnityads configUnityads = new ConfigUnityads();

    @SerializedName("config_promoads")
    public ConfigPromoads config_promoads = new ConfigPromoads();

    /**
     * Unlike its siblings this section defaults to null, so it stays null whenever the JSON omits
     * config_site, and readers must check it.
     */
    @SerializedName("config_site")
    public ConfigSite config_site = null;

    @SerializedName("config_fan")
    public ConfigFAN configFAN = new ConfigFAN();
}
