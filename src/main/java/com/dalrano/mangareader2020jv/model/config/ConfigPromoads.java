/*
 * Three promo entries, each a url, icon and package triple. Every entry starts as an empty Promo,
 * so its fields can be read without a null check on the entry itself.
 */
package com.dalrano.mangareader2020jv.model.config;

import com.google.gson.annotations.SerializedName;

public class ConfigPromoads {
    @SerializedName("promo_native")
    public Promo promo_native = new Promo();

    @SerializedName("promo_banner")
    public Promo promo_banner = new Promo();

    @SerializedName("promo_dialog")
    public Promo promo_dialog = new Promo();

    /**
     * Non-static inner class, so it is only created through an enclosing ConfigPromoads instance,
     * as the initializers above do. packageName has no default and stays null when absent.
     */
    public class Promo {
        @SerializedName("url")
        public String url = "";

        @SerializedName("icon")
        public String icon = "";

        @SerializedName("package")
        public String packageName;
    }
}
