package com.dalrano.mangareader2020jv.model.config;

import ov2.u18d;

/**
 * Ad identifiers. All three start empty rather than null until assigned.
 */
public class ConfigUnityads {
    @u18d("app_id")
    public String app_id = "";

    @u18d("inter")
    public String inter = "";

    @u18d("reward")
    public String reward = "";
}
