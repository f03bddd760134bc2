// Stand-in for Google Maps (a renderer, not had here): there is nothing to initialize.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {
    /**
     * Empty here; Maps readies its classes in this call.
     */
    public static void initialize(Context context) {
    }
}
