// Stand-in for the Google Maps v1 add-on (com.google.android.maps, never served by a registry): a
// point on the map in millionths of a degree.
package com.google.android.maps;

public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
