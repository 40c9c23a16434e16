package com.ixrara.rc.model;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Rest {
    public static String BASE_URL = System.getProperty("rc.server", "https://api.example/");
    private static Cache cache;

    /**
     * The one HTTP cache over the app's cache directory. OkHttp allows a single open Cache per
     * directory, so every client of the services shares this one.
     */
    public static synchronized Cache cache(Context context, long maxSize) {
        File directory = context.getCacheDir();
        if (cache == null || !cache.directory().equals(directory)) {
            cache = new Cache(directory, maxSize);
        }
        return cache;
    }

    /**
     * Builds a new Retrofit on each call. Bodies are parsed with Gson.
     */
    public static Retrofit getRest(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Rest.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
}
