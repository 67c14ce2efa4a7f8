package com.dalrano.mangareader2020jv.model;

import ov2.u18d;

/**
 * App status and info texts. The strings start empty, and the status starts as ONLINE.
 */
public class ConfigApp {
    public enum AppStatus {
        ONLINE,
        DEMO,
        UPDATE,
        MAINTENANCE,
    }

    /**
     * Stays ONLINE when nothing assigns another value.
     */
    @u18d("app_status")
    public AppStatus app_status = AppStatus.ONLINE;

    @u18d("app_info_title")
    public String app_info_title = "";

    @u18d("app_info_desc")
    public String app_info_desc = "";

    @u18d("app_info_url")
    public String app_info_url = "";

    @u18d("app_img")
    public String app_img = "";
}
