// Stand-in for Google Maps (a renderer, not had here): a map that draws nothing but keeps the
// markers and the camera position it is given, so they can be seen.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;

    GoogleMap() {
    }

    /**
     * Returns no Marker, unlike Maps.
     */
    public void addMarker(MarkerOptions markerOptions) {
        markers.add(markerOptions);
    }

    /**
     * Jumps at once; Maps animates the move.
     */
    public void animateCamera(CameraUpdate cameraUpdate) {
        camera = cameraUpdate;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public CameraUpdate getCamera() {
        return camera;
    }
}
