// Stand-in for the Google Maps v1 add-on's MapController (com.google.android.maps, never served by
// a registry): moves its MapView's centre (at once, with no animation) and sets the span it shows, in
// millionths of a degree.
package com.google.android.maps;

public final class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public void zoomToSpan(int latitudeSpanE6, int longitudeSpanE6) {
        mapView.latitudeSpanE6 = latitudeSpanE6;
        mapView.longitudeSpanE6 = longitudeSpanE6;
    }
}
