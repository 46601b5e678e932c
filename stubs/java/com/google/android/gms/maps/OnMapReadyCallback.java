// Stand-in for the Maps SDK (play-services-maps; its map needs Google Play services to render,
// which no host here has): see GoogleMap.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
