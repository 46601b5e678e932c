/*
 * Callbacks the location list adapter uses to reach its host: the map, markers, online state,
 * dialing and camera panning.
 */
package org.talnoro.android.locations;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import org.talnoro.android.model.Location;

interface LocationListContainer {
    GoogleMap getMap();
    boolean isOnline();
    boolean isLocations();
    List<Marker> getMarkers();
    void dialPhoneNumber(String phone);
    void panCameraToLocation(Location locationObject);
}
