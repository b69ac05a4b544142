// Stand-in for Google Maps (play-services-maps draws nothing without Google Play services): it keeps what AD_Map asks.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
