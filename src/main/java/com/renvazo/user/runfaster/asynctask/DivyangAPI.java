/*
 * Two Retrofit POST calls that send each map entry as a URL query parameter, not a body, and read
 * a String reply.
 */
package com.renvazo.user.runfaster.asynctask;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface DivyangAPI {

    @POST("resources/sendOtp")
    Call<String> getSMS(@QueryMap Map<String, String> values);

    @POST("resources/sendLoginDeatils")
    Call<String> sendLoginDeatils(@QueryMap Map<String, String> params);
}
