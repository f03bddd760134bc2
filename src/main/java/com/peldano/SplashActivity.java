package com.peldano;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.peldano.model.Schools;
import com.peldano.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses supply the layout. On creation, config.json is parsed off the main thread and stored
 * globally, the first school is selected, and push registration runs.
 */
public abstract class SplashActivity extends BaseActivity {

    protected int SPLASH_DISPLAY_LENGTH = 2000; //2 sec

    /*Configuration json files parsed at start*/
    private String configFIles[] = new String[]{"config.json"}; //json file name

    public abstract int getContentResourseId();

    /*
    Flag to check if user has not updated/installed the google play services or not.
   */
    protected boolean playServiceNeedsUpdate;

    private static final String TAG = SplashActivity.class.getSimpleName();
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final int POST_NOTIFICATIONS_REQUEST = 9001;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(getContentResourseId());
        context = getApplicationContext();
        // Only the first name in the array is parsed, because doInBackground reads fileNames[0].
        new ParseConfigurationFile().execute(configFIles);
    }

    /*
     * Register for push notification with Google Firebase cloud messaging.
     */
    protected void registerForPushNotifications() {
        // Check device for Play Services APK. If check succeeds, proceed with
        // registration.
        if (checkPlayServices()) {
            // Android 13+ shows the push messages' notifications only once this is allowed.
            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, POST_NOTIFICATIONS_REQUEST);
            }
            // The token is handed on to the notification server with the school and this device.
            String token = FirebaseInstanceId.getInstance().getToken();
            RecdApplication.getNotificationAPIService().postRegistrationID(
                    RecdApplication.getConfiguration().getSelectedSchool().school_id, getString(R.string.app_name),
                    Util.getAppVersion(this), Configuration.device, token,
                    Build.DEVICE, Build.MODEL, Build.VERSION.RELEASE).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Log.d(TAG, "Registration answered " + response.code() + ": " + response.body());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.i(TAG, "Registration failed: " + t.getMessage());
                }
            });
        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        // Returns true only on SUCCESS. A recoverable error shows a dialog with request code 9000
        // and sets playServiceNeedsUpdate. Any other error finishes the activity. In both failure
        // cases push registration is skipped.
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
                playServiceNeedsUpdate = true;
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /*
    Parse the config.json file to the object as mentioned by the developer as plain and simple java object.
     */
    private class ParseConfigurationFile extends AsyncTask<String, Integer, Schools> {

        InputStream inputStream;
        Configuration configuration;

        @Override
        protected void onPreExecute() {
            configuration = new Configuration();
            super.onPreExecute();
        }

        @Override
        protected Schools doInBackground(String... fileNames) {
            Schools schools = null;
            // Any exception, such as a missing asset or malformed JSON, is printed and yields
            // null, which onPostExecute treats as failure.
            try {
                schools = parseConfiguration(fileNames[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return schools;
        }

        @Override
        protected void onPostExecute(Schools schools) {
            super.onPostExecute(schools);
            // On failure, the global configuration keeps no schools and push registration is not
            // attempted.
            if (schools == null) {
                Log.d(TAG, "Parse of config not went well");
            } else {
                //Added values to the RecdApplication for Global existence.
                RecdApplication.getConfiguration().setSchools(schools);
                // With an empty list no school is selected, and mSelectedSchool stays null.
                if (schools != null && schools.schools.size() >= 1) {
                    //Create default school based on Flavor.
                    RecdApplication.getConfiguration().setSelectedSchool(schools.schools.get(0));
                }
                registerForPushNotifications();
            }
        }

        /**
         * Process the various configurations from  json.
         *
         * @return whole school configurations.
         */
        private Schools parseConfiguration(String fileName) throws Exception {
            // The file name is resolved relative to the app's assets folder.
            inputStream = SplashActivity.this.getApplicationContext().getAssets().open(fileName);
            Gson gson = new Gson();
            // Gson fills Schools fields by matching JSON key names to field names.
            return gson.fromJson(Util.getStringFromInputStream(inputStream), Schools.class);
        }
    }
}
