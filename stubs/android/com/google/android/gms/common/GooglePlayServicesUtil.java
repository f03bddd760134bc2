// Stand-in for Google Play services' availability check (a host program on the device, not had
// here). It answers that Play services is present, unless a test sets another answer in
// availability.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

    /** The answer of isGooglePlayServicesAvailable; only a test changes it. */
    public static int availability = ConnectionResult.SUCCESS;

    public static int isGooglePlayServicesAvailable(Context context) {
        return availability;
    }

    /** A missing Play services can be installed by the user. */
    public static boolean isUserRecoverableError(int errorCode) {
        // Only SERVICE_MISSING counts here; Play services also treats update-required and disabled
        // as recoverable.
        return errorCode == ConnectionResult.SERVICE_MISSING;
    }

    /** A dialog that tells the user Play services is needed. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // requestCode is ignored.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is missing (error " + errorCode + ").")
                .create();
    }
}
