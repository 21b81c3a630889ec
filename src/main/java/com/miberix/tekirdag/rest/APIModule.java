package com.miberix.tekirdag.rest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIModule {
    /**
     * Read on every call of connectToMiberixAPI, so a change affects only Retrofit instances built
     * afterwards. True selects urlHafriyat, false urlTekirdag.
     */
    public static boolean HOST = false;

    /**
     * Retrofit rejects a base URL without a trailing slash. The relative paths in MiberixMobilAPI,
     * such as UserLogin, are appended after it.
     */
    public static String urlHafriyat = "https://excavation.example/mobilservices/MobileServices.asmx/";
    public static String urlTekirdag = "https://tracking.example/mobilservices/MobileServices.asmx/";

    /**
     * Builds a fresh client on each call, with 15-second connect, read and write timeouts.
     */
    public static Retrofit connectToMiberixAPI() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST == true ? urlHafriyat : urlTekirdag)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        return retrofit;
    }
}
