// Stand-in for the Maps SDK's CameraUpdateFactory (see GoogleMap): a point at a zoom level shows
// 360 / 2^zoom degrees of longitude around it (a square region); bounds are shown as given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        double half = 180 / Math.pow(2, zoom);
        return new CameraUpdate(new LatLngBounds(new LatLng(latLng.latitude - half, latLng.longitude - half),
                new LatLng(latLng.latitude + half, latLng.longitude + half)));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds);
    }
}
