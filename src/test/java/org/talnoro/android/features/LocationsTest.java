package org.talnoro.android.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talnoro.android.host.AppDriver;
import org.talnoro.android.locations.LocationFilterActivity;
import org.talnoro.android.locations.LocationsMap;

/** Locations and wait times from the home screen: the list and map, a location's detail, the filters. */
@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

    @Test
    public void locationsListTheFacilitiesWithWaitTimesAndTheirDetail() throws Exception {
        AppDriver app = Member.signedIn("alex");
        app.tap("location_and_wait_times");
        assertTrue(app.waitForActivity(LocationsMap.class, 10_000));
        assertTrue(Member.screen(app), app.waitForText("Capitol Hill Medical Center", 20_000));
        // the disclosure of the location's use comes before the permission is asked for
        app.tap("Continue");
        assertTrue(Member.screen(app), app.find("Pharmacy: 22 min") != null);
        LocationsMap map = (LocationsMap) app.current();
        assertFalse(map.getMarkers().isEmpty());
        assertEquals("1:Capitol Hill Medical Center", map.getMarkers().get(0).getTitle());

        app.tap("Capitol Hill Medical Center");
        assertTrue(Member.screen(app), app.waitUntil(() -> app.find("location_phone") != null, 10_000));
        app.tap("location_phone");
        Intent dial = app.outsideIntents().get(app.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:2065550201", dial.getDataString());
        app.back();

        app.tap("mapFiltersTextView");
        assertTrue(Member.screen(app), app.waitForActivity(LocationFilterActivity.class, 10_000));
        assertTrue(Member.screen(app), app.find("Near my current location") != null);
    }
}
