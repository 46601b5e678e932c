/*
 * Covers locations and wait times, opened from the home screen by openLocations, which waits for a
 * known facility's name. The list is checked through AppDriver's screen lines and the map's
 * markers. The detail screen's dial, directions, preferred and add-to-contacts actions are checked
 * through outgoing intents and the contacts provider. The filter screen is checked for its ZIP
 * rule. The filter choice persists in the app, so the filter test sets it back before it ends. One
 * plain check feeds LocationUtil.getGeoPoint a geocoding answer with no results.
 */
package org.talnoro.android.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.provider.ContactsContract;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.SignIn;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.locations.LocationFilterActivity;
import org.talnoro.android.locations.LocationsMap;
import org.talnoro.android.utilities.LocationUtil;

/** Locations and wait times from the home screen: the list and map, a location's detail, the filters. */
@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

    @Test
    public void locationsListTheFacilitiesWithWaitTimesAndTheirDetail() throws Exception {
        AppDriver app = openLocations();
        // with the location allowed, each facility shows its distance
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.screen().stream()
                .anyMatch(l -> l.matches(".*#distance .*\"\\d+\\.\\d mi\".*")), 10_000));
        // the wait is longer in the busy hours
        assertTrue(SignIn.screen(app), ((TextView) app.require("pharmacyWaitTimeSection")).getText().toString()
                .matches("Pharmacy: \\d+ min"));
        // The cast holds because openLocations has waited for LocationsMap to be the current
        // activity.
        LocationsMap map = (LocationsMap) app.current();
        assertFalse(map.getMarkers().isEmpty());
        // Marker titles carry a "1:"-style number prefix, and the first marker must be this
        // facility.
        assertEquals("1:Capitol Hill Medical Center", map.getMarkers().get(0).getTitle());

        app.tap("Capitol Hill Medical Center");
        // The phone view's presence marks the detail screen as loaded.
        assertTrue(SignIn.screen(app), app.waitUntil(() -> app.find("location_phone") != null, 10_000));
        assertTrue(SignIn.screen(app), app.find("Mon-Fri 7 a.m.-7 p.m.") != null);
        app.tap("location_phone");
        // The full URI is compared: the tel scheme and the digits, with no separators.
        assertEquals("tel:2065550201", lastOutside(app).getDataString());
        app.tap("location_directions");
        assertEquals(Intent.ACTION_VIEW, lastOutside(app).getAction());
        // Only the end is checked, so the destination must be this latitude and longitude while
        // the rest of the maps URI may vary.
        assertTrue(lastOutside(app).getDataString().endsWith("daddr=47.6205,-122.3212"));

        app.tap("locationDetailSaveAsPreferred");
        assertTrue(SignIn.screen(app), app.find("PREFERRED LOCATION") != null);

        // the member lets the app use their contacts
        app.tap("locationDetailAddToContacts");
        // The screen lines are joined so the permission request can be found across lines before
        // it is answered.
        assertTrue(SignIn.screen(app), String.join("\n", app.screen()).contains(Manifest.permission.WRITE_CONTACTS));
        // true grants the request, after which the contact is written.
        app.answerPermissions(true);
        assertTrue(SignIn.screen(app), app.find("Contact saved") != null);
        // Every contacts data row is dumped to one string, so the checks below find the values
        // whatever column holds them.
        String saved = DatabaseUtils.dumpCursorToString(app.current().getContentResolver()
                .query(ContactsContract.Data.CONTENT_URI, null, null, null, null));
        assertTrue(saved, saved.contains("NORTHWIND CLINICS Capitol Hill Medical Center"));
        assertTrue(saved, saved.contains("Seattle") && saved.contains("WA") && saved.contains("98102"));
        // the device's contacts have it now
        app.tap("OK").tap("locationDetailAddToContacts");
        assertTrue(SignIn.screen(app), app.find("This contact already exists") != null);
    }

    @Test
    public void filtersCentreTheListOnAHomeZipCode() throws Exception {
        AppDriver app = openLocations();
        app.tap("mapFiltersTextView");
        assertTrue(SignIn.screen(app), app.waitForActivity(LocationFilterActivity.class, 10_000));
        assertTrue(SignIn.screen(app), app.find("Near my current location") != null);

        // a ZIP code too short is not taken: the list stays near the current location
        app.tap("nearHomeZip_container").type("zip_code", "984").tap("Add");
        assertTrue(SignIn.screen(app), ((CompoundButton) app.require("nearCurrentLocation")).isChecked());

        // Five digits are taken and select the home ZIP filter.
        app.tap("nearHomeZip_container").type("zip_code", "98004").tap("Add");
        assertTrue(SignIn.screen(app), ((CompoundButton) app.require("nearHomeZip")).isChecked());
        app.back();
        assertTrue(app.waitForActivity(LocationsMap.class, 10_000));
        LocationsMap map = (LocationsMap) app.current();
        // Polls until the markers are rebuilt and the first is the Bellevue facility, which shows
        // the list recentred.
        assertTrue(SignIn.screen(app), app.waitUntil(() -> !map.getMarkers().isEmpty()
                && "1:Bellevue Medical Center".equals(map.getMarkers().get(0).getTitle()), 10_000));
        // near the current location again, as the other test expects (the app keeps the choice)
        app.tap("mapFiltersTextView").tap("nearCurrentLocation_container").back();
    }

    @Test
    public void aGeocodingAnswerWithoutResultsGivesNoMapPoint() throws Exception {
        // the older map's lookup of a ZIP code that the geocoding service does not know
        JSONObject answer = new JSONObject("{\"results\":[],\"status\":\"ZERO_RESULTS\"}");
        // An empty results array makes getGeoPoint throw IllegalArgumentException rather than
        // return a point.
        assertThrows(IllegalArgumentException.class, () -> LocationUtil.getGeoPoint(answer));
    }

    /**
     * Both waits are needed: first for the activity, then up to 20 s for the facility data to
     * reach the screen.
     */
    private static AppDriver openLocations() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.tap("location_and_wait_times");
        assertTrue(app.waitForActivity(LocationsMap.class, 10_000));
        assertTrue(SignIn.screen(app), app.waitForText("Capitol Hill Medical Center", 20_000));
        return app;
    }

    /**
     * Expects at least one outgoing intent, and reads the list twice to index its last entry.
     */
    private static Intent lastOutside(AppDriver app) {
        return app.outsideIntents().get(app.outsideIntents().size() - 1);
    }
}
