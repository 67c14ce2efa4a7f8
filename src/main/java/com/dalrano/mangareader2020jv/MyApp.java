/*
 * Wires process-wide state: records the application for static lookups, opens the favourites store
 * and installs one shared Picasso. getConfig then serves the parsed config.json to every screen
 * from a static cache, and isRestricted reads one flag from it.
 */
package com.dalrano.mangareader2020jv;

import android.app.Application;
import android.content.Context;

import com.dalrano.mangareader2020jv.model.ConfigApp;
import com.dalrano.mangareader2020jv.model.config.ConfigData;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import util.FavouriteStore;

public class MyApp extends Application {
    private static MyApp instance;
    private static ConfigData config;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getConfig can fall back on it when it is handed a null context.
        instance = this;
        // Opened here so FavouriteStore's static methods have their preferences before any screen
        // calls them.
        FavouriteStore.init(this);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // Already set by an earlier Application in this process; that one keeps loading covers.
        }
    }

    /**
     * Reads assets/config.json once. Each field is read under its @SerializedName, else its own name.
     * A null context (fragments call this from field initialisers) falls back to the application.
     */
    public static synchronized ConfigData getConfig(Context context) {
        if (config == null) {
            Context app = context != null ? context : instance;
            try (Reader reader = new InputStreamReader(app.getAssets().open("config.json"), StandardCharsets.UTF_8)) {
                config = new Gson().fromJson(reader, ConfigData.class);
            } catch (Exception e) {
                // config stays null on failure, so the next call tries the file again.
                throw new IllegalStateException("config.json cannot be read", e);
            }
        }
        return config;
    }

    public static boolean isRestricted(Context context) {
        return getConfig(context).config_app.app_status == ConfigApp.AppStatus.DEMO;
    }
}
