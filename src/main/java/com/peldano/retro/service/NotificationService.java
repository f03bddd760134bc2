/*
 * Declares the device registration call for Retrofit: a GET to register.php that carries school,
 * app and device details plus the push token as query parameters, with the reply read as a String.
 */
package com.peldano.retro.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NotificationService {

    @GET("/api/register.php")
    Call<String> postRegistrationID(@Query("schoolid") String schoolID, @Query("appname") String appname, @Query("appversion") String appversion, @Query("appplatform") String appplatform, @Query("devicetoken") String devicetoken, @Query("devicename") String devicename, @Query("devicemodel") String devicemodel, @Query("deviceversion") String deviceversion);
}
