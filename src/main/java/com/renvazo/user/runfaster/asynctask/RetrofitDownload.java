/*
 * One Retrofit GET whose whole URL is given on each call, returning the raw response body.
 */
package com.renvazo.user.runfaster.asynctask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RetrofitDownload {

    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

}
