package com.dalrano.mangareader2020jv.model.config;

import com.dalrano.mangareader2020jv.model.ConfigApp;

import ov2.u18d;

public class ConfigData {
    @u18d("config_app")
    public ConfigApp config_app = new ConfigApp();

    @u18d("config_unityads")
    public ConfigUnityads configUnityads = new ConfigUnityads();

    @u18d("config_promoads")
    public ConfigPromoads config_promoads = new ConfigPromoads();

    /**
     * Only config_site starts null, so check it before reading site settings. The other sections
     * start as default objects.
     */
    @u18d("config_site")
    public ConfigSite config_site = null;

    @u18d("config_fan")
    public ConfigFAN configFAN = new ConfigFAN();
}
