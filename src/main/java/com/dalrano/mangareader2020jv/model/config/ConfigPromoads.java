package com.dalrano.mangareader2020jv.model.config;

import ov2.u18d;

public class ConfigPromoads {
    @u18d("promo_native")
    public Promo promo_native = new Promo();

    @u18d("promo_banner")
    public Promo promo_banner = new Promo();

    @u18d("promo_dialog")
    public Promo promo_dialog = new Promo();

    /**
     * Inner, non-static class, so each Promo needs an enclosing ConfigPromoads instance.
     */
    public class Promo {
        @u18d("url")
        public String url = "";

        @u18d("icon")
        public String icon = "";

        /**
         * Unlike url and icon, this is the only field here that starts null.
         */
        @u18d("package")
        public String packagee;
    }
}
