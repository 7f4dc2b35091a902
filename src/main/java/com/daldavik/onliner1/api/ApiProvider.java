/*
 * Creates the BaseApiService proxy against ApiConfig.BASE_URL, using the shared Retrofit instance
 * from ApiClient.
 */
package com.daldavik.onliner1.api;

import config.env.server.ApiConfig;

public class ApiProvider {
    public static final String baseUrl = ApiConfig.BASE_URL;

    public static BaseApiService getApiService() {
        return ApiClient.getRetrofit(baseUrl).create(BaseApiService.class);
    }
}
