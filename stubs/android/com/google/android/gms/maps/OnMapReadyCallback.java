// Stand-in for Google Maps (a renderer, not had here): the callback of MapView.getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
