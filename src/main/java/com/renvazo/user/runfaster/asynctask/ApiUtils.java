/*
 * Creates the DivyangAPI Retrofit service through RetrofitClient, using one fixed base URL that
 * endpoint paths resolve against.
 */
package com.renvazo.user.runfaster.asynctask;

public class ApiUtils {

public static final String BASE_URL = "http://203.0.113.10:8080/ServiceApp/";
    private ApiUtils() {}

    public static DivyangAPI getAPIService() {
        return RetrofitClient.getClient(BASE_URL).create(DivyangAPI.class);
    }
}
