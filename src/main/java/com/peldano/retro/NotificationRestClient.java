/*
 * Builds the Retrofit client for NotificationService, which registers a device token with the
 * notification server. The constructor calls initHttpClient first, so the cached OkHttpClient
 * exists before Retrofit is built. The base URL is read from default shared preferences and falls
 * back to a fixed address, and response bodies are parsed by a lenient Gson. Every request passes
 * through an interceptor that rewrites the Cache-Control header of GET requests, depending on
 * whether a network is available.
 */
package com.peldano.retro;

import android.content.Context;
import android.preference.PreferenceManager;

import com.peldano.retro.service.NotificationService;
import com.peldano.view.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NotificationRestClient {

    Context mContext;
    private NotificationService notificationService;
    private static final String NOTIFICATON_BASE_URL = "http://203.0.113.10";
    private OkHttpClient httpClient;


    public NotificationRestClient(Context context) {

        mContext = context;
        // Must run before the Retrofit builder below reads httpClient, and after mContext is set,
        // because both the cache directory and the interceptor use the context.
        initHttpClient();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit notificationAdapter = new Retrofit.Builder()
                .baseUrl(getNotificationBaseUrl(context))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        notificationService = notificationAdapter.create(NotificationService.class);
    }

    /**
     * The notification server's base URL, from the setting RestClient.PREF_NOTIFICATION_BASE_URL.
     */
    public static String getNotificationBaseUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(RestClient.PREF_NOTIFICATION_BASE_URL, NOTIFICATON_BASE_URL);
    }

    public NotificationService getNotificationApiService() {
        return notificationService;
    }

    /**
     * Instance field initializers run before the constructor body, so this interceptor already
     * exists when the constructor calls initHttpClient.
     */
    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Only GET requests are rewritten. When online, a cached response is accepted if it is
            // at most 60 seconds old. When offline, a stale one is accepted for up to 60*60*24*28
            // = 2,419,200 seconds, which is 28 days.
            if (request.method().equals("GET")) {
                if (Utils.isNetworkAvailable(mContext)) {
                    request = request.newBuilder().header("Cache-Control", "max-age=" + 60).build();
                } else {
                    request = request.newBuilder().header("Cache-Control", "public, max-stale=" + 60 * 60 * 24 * 28).build();
                }
            }
            return chain.proceed(request);
        }
    };


    public void initHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        int cacheSize = 10 * 1024 * 1024; // 10 MiB

        File httpCacheDirectory = new File(mContext.getCacheDir(), "responses");
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        builder.cache(cache).addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        httpClient = builder.build();

    }


}
