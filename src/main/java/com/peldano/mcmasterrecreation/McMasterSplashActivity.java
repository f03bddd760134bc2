/*
 * Splash screen that logs the device's build details and then, after SPLASH_DISPLAY_LENGTH
 * milliseconds, opens the main menu and closes itself. The inherited playServiceNeedsUpdate flag
 * is read only when the timer fires. If it is true at that moment, the splash stays open and
 * nothing further happens here.
 */
package com.peldano.mcmasterrecreation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.peldano.MainMenuActivity;
import com.peldano.SplashActivity;

public class McMasterSplashActivity extends SplashActivity {
    private static final String TAG = McMasterSplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "MODEL: " + android.os.Build.MODEL + "\n"
                + "DEVICE: " + android.os.Build.DEVICE + "\n"
                + "BRAND: " + android.os.Build.BRAND + "\n"
                + "DISPLAY: " + android.os.Build.DISPLAY + "\n"
                + "BOARD: " + android.os.Build.BOARD + "\n"
                + "HOST: " + android.os.Build.HOST + "\n"
                + "MANUFACTURER: " + android.os.Build.MANUFACTURER + "\n"
                + "PRODUCT: " + android.os.Build.PRODUCT+ "\n"
                + "VERSION: " + android.os.Build.VERSION.RELEASE
        );

        // The Handler is tied to the looper of the thread running onCreate, so run() executes on
        // that thread once the delay has passed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                if (!playServiceNeedsUpdate) {
                    Intent intent = new Intent(McMasterSplashActivity.this, MainMenuActivity.class);
                    // Copies the extras of the intent that launched the splash, so data passed to
                    // it reaches the main menu.
                    intent.putExtras(getIntent());
                    startActivity(intent);

                    // finish this activity
                    finish();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    public int getContentResourseId() {
        // R resolves to this package's own R class, because com.peldano.R is not imported here.
        return R.layout.splash_activity_layout;
    }
}
