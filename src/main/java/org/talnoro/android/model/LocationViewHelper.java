/*
 * Fills location detail views: one method launches an ACTION_VIEW intent on a maps URL built from
 * the location's coordinates, and the other reads the shared wait-time manifest from DataAccess,
 * hides every wait-time section, and then shows and formats only the sections whose queue codes
 * are present for this location. All text formatting goes through setTimeText.
 */
package org.talnoro.android.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Objects;

import org.talnoro.android.R;

/**
 * Helper class for showing Location details in views
 */
public class LocationViewHelper {
    /**
     * The ctx must be able to start activities. The coordinates are joined as "lat,lon" in the
     * daddr parameter.
     */
    public static void showDirections(final Location location, final Context ctx) {
        String slat = Double.toString(location.getLocationLatitude());
        String slon = Double.toString(location.getLocationLongitude());
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + slat + "," + slon)));
    }

    /**
     * isLabAvailable and isXrayAvailable are not read here; which sections appear depends only on
     * the queue codes.
     */
    public static void setWaitTimesViews(Location location, View view, Context ctx, boolean isLabAvailable, boolean isXrayAvailable) {
        // Logic for updating the different wait time sections
        WaitTimeManifest waitMan = DataAccess.getInstance().getWaitTimeManifest();
        HashMap<String, String> queueType = waitMan.getWaitTimesForLocationId(location.getLocationId()).getWaitQueue();

        TextView labWaitTimeSection = (TextView) view.findViewById(R.id.labWaitTimeSection);
        TextView pharmacyWaitTimeSection = (TextView) view.findViewById(R.id.pharmacyWaitTimeSection);
        TextView careClinicWaitTimeSection = (TextView) view.findViewById(R.id.careClinicWaitTimeSection);
        TextView noWaitTime = (TextView) view.findViewById(R.id.noWaitTime);
        // Every section is hidden first, so a view that is reused never keeps sections left
        // visible by a previous location.
        labWaitTimeSection.setVisibility(View.GONE);
        pharmacyWaitTimeSection.setVisibility(View.GONE);
        careClinicWaitTimeSection.setVisibility(View.GONE);
        noWaitTime.setVisibility(View.GONE);

        // An empty queue map shows only the no-wait-time message and skips formatting.
        if (queueType.size() == 0) {
            noWaitTime.setVisibility(View.VISIBLE);
            return;
        }

        // Each key writes to its own view, so the HashMap's iteration order does not matter. Keys
        // other than CC, RX and LAB are ignored.
        for (String key : queueType.keySet()) {
            String time = queueType.get(key);

            switch (key) {
                case "CC":
                    setTimeText(ctx, careClinicWaitTimeSection, R.string.LocationDetail_wait_time, time);
                    break;
                case "RX":
                    // The value "1667" is replaced with the literal "Not Available", which
                    // setTimeText inserts unchanged. For example, RX "12" becomes the minutes
                    // string for 12 inside the pharmacy text, and a null time throws
                    // NullPointerException here.
                    if (Objects.requireNonNull(time).equals("1667"))
                        setTimeText(ctx, pharmacyWaitTimeSection, R.string.LocationDetail_pharmacy_wait_times, "Not Available");
                    else
                        setTimeText(ctx, pharmacyWaitTimeSection, R.string.LocationDetail_pharmacy_wait_times, time);
                    break;
                case "LAB":
                    if (Objects.requireNonNull(time).equals("1667"))
                        setTimeText(ctx, labWaitTimeSection, R.string.LocationDetail_lab_wait_time, "Not Available");
                    else
                        setTimeText(ctx, labWaitTimeSection, R.string.LocationDetail_lab_wait_time, time);
                    break;
            }

        }
    }

    // Display estimated wait time properly
    private static void setTimeText(Context ctx, TextView section, int id, String time) {
        // Always set the textView to visible
        section.setVisibility(View.VISIBLE);

        // If time has any issue just load the default message
        if (time.equals("-1"))
            section.setText(ctx.getString(id, ctx.getString(R.string.LocationsMap_unavailable)));
        else if (time.equals("Not Available"))
            section.setText(ctx.getString(id, time));
        // Else add min
        else
            section.setText(ctx.getString(id, ctx.getString(R.string.LocationsMap_time_min, time)));
    }
}
