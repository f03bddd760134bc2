// Stand-in for Google Play services' ConnectionResult (a host program on the device, not had here):
// only the codes the app and its tests use.
package com.google.android.gms.common;

/**
 * Unlike the Play services class, this stub has no constructors, instance methods or parcel
 * support.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
