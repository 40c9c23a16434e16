package com.ixrara.rc.model;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Rest {
    /**
     * Builds a new Retrofit on each call. Bodies are parsed with Gson.
     */
    public static Retrofit getRest(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
}
