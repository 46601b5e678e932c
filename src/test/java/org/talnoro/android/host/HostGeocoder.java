/*
 * Shadows the Geocoder's lookup by name with places read from stubs/geocoder/places.json, loaded
 * once and then kept. The trimmed name is matched, ignoring case, against each place's postal
 * code, its locality, or "locality, adminArea", and each match becomes a US Address. The
 * bounding-box arguments play no part. The listener form runs the same lookup and passes on its
 * list or its error message.
 */
package org.talnoro.android.host;

import android.location.Address;
import android.location.Geocoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoding service (robolectric.properties installs it): it finds the places of
 * stubs/geocoder/places.json by postal code, town, or "town, state".
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    /**
     * Static, so it is shared by every Geocoder and loaded only on the first lookup. If the read
     * fails, it stays null and the next call tries again.
     */
    private static JSONArray places;

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults, double lowerLeftLatitude,
            double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude) throws IOException {
        List<Address> found = new ArrayList<>();
        String key = name.trim();
        try {
            if (places == null) {
                places = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/geocoder/places.json")), StandardCharsets.UTF_8));
            }
            // Stops at maxResults matches, in file order; a maxResults of 0 returns an empty list.
            for (int i = 0; i < places.length() && found.size() < maxResults; i++) {
                JSONObject p = places.getJSONObject(i);
                String town = p.getString("locality");
                // For example, the key "austin, tx" matches a place with locality "Austin" and
                // adminArea "TX".
                if (key.equalsIgnoreCase(p.getString("postalCode")) || key.equalsIgnoreCase(town)
                        || key.equalsIgnoreCase(town + ", " + p.getString("adminArea"))) {
                    Address a = new Address(Locale.US);
                    a.setPostalCode(p.getString("postalCode"));
                    a.setLocality(town);
                    a.setAdminArea(p.getString("adminArea"));
                    a.setCountryCode("US");
                    a.setLatitude(p.getDouble("latitude"));
                    a.setLongitude(p.getDouble("longitude"));
                    found.add(a);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing field surfaces as the IOException that Geocoder's
            // callers already handle.
            throw new IOException("stubs/geocoder/places.json: " + e.getMessage(), e);
        }
        return found;
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
            double upperRightLatitude, double upperRightLongitude, Geocoder.GeocodeListener listener) {
        try {
            // The listener is called at once on the calling thread, not later.
            listener.onGeocode(getFromLocationName(name, maxResults, lowerLeftLatitude, lowerLeftLongitude,
                    upperRightLatitude, upperRightLongitude));
        } catch (IOException e) {
            listener.onError(e.getMessage());
        }
    }
}
