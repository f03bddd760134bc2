/*
 * Small helpers for reading a stream as text, the app version, a random configured ad and a
 * drawable id from its name.
 */
package com.peldano.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.peldano.RecdApplication;
import com.peldano.model.ads.Ad;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;

public class Util {

    /**
     * One shared generator, so repeated picks do not reseed.
     */
    private static final Random random = new Random();

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String getStringFromInputStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        try {
            String line;
            // readLine drops each line ending, so every line gets a '\n': "a\r\nb" gives "a\nb\n",
            // and an empty stream gives "".
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } finally {
            // Closing the reader also closes the stream it wraps, even when reading throws.
            reader.close();
        }
        return sb.toString();
    }

    /**
     * The app's versionName, or null when the package can't be read.
     */
    public static String getAppVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A random ad of the configuration's ads, null when there are none.
     */
    public static Ad getRandomAd() {
        List<Ad> ads = RecdApplication.getConfiguration().getAds();
        // Needed because Random.nextInt(0) throws; with three ads nextInt(3) picks index 0, 1 or
        // 2, each as likely.
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        return ads.get(random.nextInt(ads.size()));
    }

    /**
     * The id of the drawable with this name, -1 when there is none.
     */
    public static int getResourceIdFromString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier answers 0 for an unknown name; that is mapped to -1 for callers.
        return id == 0 ? -1 : id;
    }
}
