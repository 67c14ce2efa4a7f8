/*
 * Gson-mapped ad settings under config_fan; strings default to empty and numofshowads to 0 when
 * their keys are absent.
 */
package com.dalrano.mangareader2020jv.model.config;

import com.google.gson.annotations.SerializedName;

public class ConfigFAN {
    @SerializedName("testid")
    public String testid = "";

    @SerializedName("inter")
    public String inter = "";

    @SerializedName("reward")
    public String reward = "";

    @SerializedName("numofshowads")
    public int numofshowads;

    @SerializedName("banner")
    public String banner = "";

    @SerializedName("banner_rec")
    public String banner_rec = "";

}
