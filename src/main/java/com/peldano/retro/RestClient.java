/*
 * Builds the Retrofit instance that the API and notification services come from, and points it at
 * one of two base URLs. Callers choose a server with setRECDBaseUrl or setNotificationBaseUrl,
 * then ask for a service. The OkHttp client and lenient Gson are built once and reused by every
 * rebuilt Retrofit.
 */
package com.peldano.retro;

import android.content.Context;
import android.preference.PreferenceManager;

import com.peldano.retro.service.ApiService;
import com.peldano.retro.service.NotificationService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit client. setRECDBaseUrl and setNotificationBaseUrl switch its base URL to the
 * school's server or to the notification server, each read from the app's default
 * SharedPreferences, with the hosts the app names as defaults.
 */
public class RestClient {

    /**
     * Preference keys the tests also write to redirect the app; the school URL falls back to
     * RECD_BASE_URL when its key is unset.
     */
    public static final String PREF_RECD_BASE_URL = "recd_base_url";
    public static final String PREF_NOTIFICATION_BASE_URL = "notification_base_url";
    public static final String RECD_BASE_URL = "http://www.adserver.example";

    private final Context mContext;
    private final OkHttpClient httpClient = new OkHttpClient();
    // The server answers feedback in plain text, which only a lenient Gson reads.
    private final Gson gson = new GsonBuilder().setLenient().create();
    private String mBaseUrl;
    /**
     * Null until a setter runs, so getApiService or getNotificationService called first would
     * fail.
     */
    private Retrofit retrofit;

    public RestClient(Context context) {
        mContext = context;
    }

    /**
     * The school's server base URL, from the setting.
     */
    public static String getRECDBaseUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_RECD_BASE_URL, RECD_BASE_URL);
    }

    public void setRECDBaseUrl() {
        setBaseUrl(getRECDBaseUrl(mContext));
    }

    public void setNotificationBaseUrl() {
        setBaseUrl(NotificationRestClient.getNotificationBaseUrl(mContext));
    }

    private void setBaseUrl(String baseUrl) {
        // Retrofit is rebuilt only when the URL changes, so repeated calls for the same server
        // keep the instance, while alternating between the two servers rebuilds it each time.
        if (!baseUrl.equals(mBaseUrl)) {
            mBaseUrl = baseUrl;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
    }

    /**
     * The service is bound to the Retrofit current at this call; one taken before a later switch
     * keeps the old base URL.
     */
    public ApiService getApiService() {
        return retrofit.create(ApiService.class);
    }

    public NotificationService getNotificationService() {
        return retrofit.create(NotificationService.class);
    }
}
