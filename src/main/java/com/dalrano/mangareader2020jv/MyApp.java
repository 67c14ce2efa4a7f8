package com.dalrano.mangareader2020jv;

import android.app.Application;
import android.content.Context;

import com.dalrano.mangareader2020jv.model.ConfigApp;
import com.dalrano.mangareader2020jv.model.config.ConfigData;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import ov2.u18d;
import util.FavouriteStore;

public class MyApp extends Application {
    private static MyApp instance;
    private static ConfigData config;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FavouriteStore.init(this);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // Already set by an earlier Application in this process; that one keeps loading covers.
        }
    }

    /**
     * Reads assets/config.json once. Each field is read under its @u18d name, else its own name. A
     * null context (fragments call this from field initialisers) falls back to the application.
     */
    public static synchronized ConfigData getConfig(Context context) {
        if (config == null) {
            Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field field) {
                    u18d name = field.getAnnotation(u18d.class);
                    return name != null ? name.value() : field.getName();
                }
            }).create();
            Context app = context != null ? context : instance;
            try (Reader reader = new InputStreamReader(app.getAssets().open("config.json"), StandardCharsets.UTF_8)) {
                config = gson.fromJson(reader, ConfigData.class);
            } catch (Exception e) {
                throw new IllegalStateException("config.json cannot be read", e);
            }
        }
        return config;
    }

    public static boolean isRestricted(Context context) {
        return getConfig(context).config_app.app_status == ConfigApp.AppStatus.DEMO;
    }
}
