package com.ixrara.rc.model;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Rest {
    public static String BASE_URL = System.getProperty("rc.server", "https://api.example/");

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
