// Stand-in for Google Maps (play-services-maps draws nothing without Google Play services): it keeps what AD_Map asks.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_HYBRID = 4;

    public final List<Marker> markers = new ArrayList<>();
    public LatLng target;
    public float zoom;
    private int mapType = 1;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    /**
     * Moves the camera at once, whereas the real map animates to the new position over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMapType(int type) { mapType = type; }

    public int getMapType() { return mapType; }
}
