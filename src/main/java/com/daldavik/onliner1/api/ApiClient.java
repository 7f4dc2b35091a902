/*
 * Builds the Retrofit instance that all API calls share, with Gson conversion and BASIC-level
 * OkHttp request logging.
 */
package com.daldavik.onliner1.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofitInstance;

    public static Retrofit getRetrofit(String baseUrl) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor);
        OkHttpClient client = builder.build();
        // Only the first call's baseUrl is used. Later calls return the cached instance, and the
        // OkHttpClient built on those calls goes unused.
        if (retrofitInstance == null) {
            retrofitInstance = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).client(client).build();
        }
        return retrofitInstance;
    }
}
