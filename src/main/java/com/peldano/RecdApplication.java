/*
 * Creates one Configuration and one RestClient when the process starts and shares them through
 * static getters, so any class can reach the loaded settings and both API services. Both service
 * getters use the same client: each first calls that client's matching base-URL setter and then
 * returns that service, so every call to a getter switches the shared client.
 */
package com.peldano;

import android.app.Application;

import com.peldano.retro.RestClient;
import com.peldano.retro.service.ApiService;
import com.peldano.retro.service.NotificationService;

public class RecdApplication extends Application {

    private static Configuration configuration;

    private static RestClient restClient;


	@Override
	public void onCreate() {
        super.onCreate();
        configuration = new Configuration();
        restClient = new RestClient(getApplicationContext());

	}

    public static Configuration getConfiguration() {
        return configuration;
    }

    /**
     * @return REST API service instance
     */
    public static ApiService getRestAPIService() {
        restClient.setRECDBaseUrl();
        return restClient.getApiService();
    }

    /**
     * @return notification API service instance
     */
    public static NotificationService getNotificationAPIService() {
        restClient.setNotificationBaseUrl();
        return restClient.getNotificationService();
    }
}
