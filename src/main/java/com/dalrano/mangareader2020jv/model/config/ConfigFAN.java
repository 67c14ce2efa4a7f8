package com.dalrano.mangareader2020jv.model.config;

import ov2.u18d;

public class ConfigFAN {
    @u18d("testid")
    public String testid = "";

    @u18d("inter")
    public String inter = "";

    @u18d("reward")
    public String reward = "";

    /**
     * Has no initializer and starts at 0, while the strings start empty.
     */
    @u18d("numofshowads")
    public int numofshowads;

    @u18d("banner")
    public String banner = "";

    @u18d("banner_rec")
    public String banner_rec = "";

}
