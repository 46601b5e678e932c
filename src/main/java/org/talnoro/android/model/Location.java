package org.talnoro.android.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import org.talnoro.android.R;

/**
 * A model object that represents a GHC location.
 */
public class Location implements Serializable, Comparable<Location> {

    /**
     * Stored in GHLocations.dat by Java serialization along with the manifest. Changing the fields
     * can make that archive unreadable, and unarchiveManifest then falls back to the bundled JSON.
     */
    private String locationId;
    private String locationName;
    private String googleCID;
    private String streetAddress;
    private String cityStateZip;
    private String mainPhoneNumber;
    private String url;
    private String imageUrl;
    private double locationLatitude;
    private double locationLongitude;
    /**
     * Kept in the JSON's order; each entry's short name decides the urgent care flags.
     */
    private List<FacilityHours> hoursOfOperation;
    private List<SpecialtyService> specialtyServices;

    /**
     * Both flags are derived from the hours list in loadFromJSON, not read directly from the JSON.
     */
    private boolean providesUrgentCare;
    private boolean provides24HourUrgentCare;
    /**
     * -1 means the distance hasn't been computed yet.
     */
    private int distanceToCurrentLocation = -1;
    /**
     * Miles to the point the locations screen measures from (device, home or work); -1 until set.
     */
    private double distanceToChosenLocation = -1;
    /**
     * The 1-based number the map and the list show on this location's marker.
     */
    private int locationNumberLabel;

    public double getDistanceToChosenLocation() {
        return distanceToChosenLocation;
    }

    public void setDistanceToChosenLocation(double val) {
        distanceToChosenLocation = val;
    }

    public void setLocationNumberLabel(int label) {
        locationNumberLabel = label;
    }

    public boolean getProvidesUrgenCareService() {
        return providesUrgentCare;
    }

    /** An urgent-care location (the nearest-location card labels it). */
    public boolean isUrgentCare() {
        return providesUrgentCare;
    }

    /** This location as a point for measuring distances from the device's position. */
    public android.location.Location getAndroidLocation(String provider) {
        android.location.Location point = new android.location.Location(provider);
        point.setLatitude(locationLatitude);
        point.setLongitude(locationLongitude);
        return point;
    }

    /**
     * The filter type: "urgentcare" for a location whose every department is urgent care, else
     * "medicalcenter".
     */
    public String getLocationType() {
        if (hoursOfOperation == null || hoursOfOperation.isEmpty()) {
            return "medicalcenter";
        }
        for (FacilityHours hours : hoursOfOperation) {
            String dept = hours.getDepartmentShortName();
            if (!"urgentCare".equalsIgnoreCase(dept) && !"urgentCareCenter".equalsIgnoreCase(dept)) {
                return "medicalcenter";
            }
        }
        return "urgentcare";
    }

    /**
     * The marker art with the location's number on it.
     */
    public Bitmap createMarkerBitmap(Context context) {
        Drawable marker = ContextCompat.getDrawable(context, R.drawable.location_norm_38);
        int size = Math.max(1, marker.getIntrinsicWidth());
        Bitmap bitmap = Bitmap.createBitmap(size, Math.max(1, marker.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        marker.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(canvas.getHeight() / 2f);
        canvas.drawText(String.valueOf(locationNumberLabel), canvas.getWidth() / 2f,
                (canvas.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        return bitmap;
    }

    /**
     * The map marker: titled "number:name" (the info window shows the name), the address as
     * snippet, urgent care markers tinted.
     */
    public MarkerOptions createMarker(Context context, BalloonOverlayType type) {
        Bitmap icon = createMarkerBitmap(context);
        if (type == BalloonOverlayType.URGENT_CARE || type == BalloonOverlayType.URGENT_CARE_24_7) {
            Bitmap tinted = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(type == BalloonOverlayType.URGENT_CARE_24_7
                    ? Color.rgb(198, 40, 40) : Color.rgb(230, 120, 0), PorterDuff.Mode.MULTIPLY));
            new Canvas(tinted).drawBitmap(icon, 0, 0, paint);
            icon = tinted;
        }
        return new MarkerOptions()
                .position(new LatLng(locationLatitude, locationLongitude))
                .title(locationNumberLabel + ":" + locationName)
                .snippet(streetAddress + ", " + cityStateZip)
                .icon(BitmapDescriptorFactory.fromBitmap(icon));
    }

    /**
     * Does this location provide urgent care.
     *
     * @return boolean: true the location provides urgent care.
     */
    public boolean getProvidesUrgentCare() {
        return providesUrgentCare;
    }

    /**
     * Set if the location provides urgent care.
     *
     * @param val boolean: true the location provides urgent care.
     */
    public void setProvidesUrgentCare(boolean val) {
        providesUrgentCare = val;
    }

    /**
     * Does this location provide 24 hour urgent care.
     *
     * @return boolean: true the location provides 24 hour urgent care.
     */
    public boolean getProvides24HourUrgentCare() {
        // loadFromJSON sets this true only for a location that also has providesUrgentCare set.
        return provides24HourUrgentCare;
    }
    public void setProvides24HourUrgentCare(boolean val) {
        provides24HourUrgentCare = val;
    }

    /**
     * @return int: the distance between the current device location and the location instance.
     */
    public int getDistanceToCurrentLocation() {
        return distanceToCurrentLocation;
    }

    /**
     * Set the distance between the current device location and the location instance.
     *
     * @param val int: the distance between the current device location and the location instance.
     */
    public void setDistanceToCurrentLocation(int val) {
        distanceToCurrentLocation = val;
    }

    /**
     * @return List<SpecialtyService>: A list of all the specialty services available at the location.
     */
    public List<SpecialtyService> getSpecialtyServices() {
        return specialtyServices;
    }

    /**
     * Set a list of all the specialty services available at the location.
     *
     * @param val List<SpecialtyService>: A list of all the specialty services available at the location.
     */
    public void setSpecialtyServices(List<SpecialtyService> val) {
        specialtyServices = val;
    }

    /**
     * Location id field.
     *
     * @return String locationId.
     */
    public String getLocationId() {
        return locationId;
    }

    /**
     * Set the Location id field.
     *
     * @param locationId The Location's id.
     */
    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /**
     * The Location's name.
     *
     * @return String locationName.
     */
    public String getLocationName() {
        return locationName;
    }

    /**
     * Set the name of Location.
     *
     * @param val The name of the Location.
     */
    public void setLocationName(String val) {
        locationName = val;
    }

    /**
     * returns googleCID.
     *
     * @return String googleCID.
     */
    public String getGoogleCID() {
        return googleCID;
    }

    /**
     * Set the googleCID for the Location.
     *
     * @param val The googleCID.
     */
    public void setGoogleCID(String val) {
        googleCID = val;
    }

    /**
     * @return String streetAddress: The street address for the Location.
     */
    public String getStreetAddress() {
        return streetAddress;
    }

    /**
     * Sets the street address for the Location.
     *
     * @param val The street address.
     */
    public void setStreetAddress(String val) {
        streetAddress = val;
    }

    /**
     * The second line of the Location's address.
     * (City, State, Zip)
     *
     * @return String cityStateZip: The city, state, zip.
     */
    public String getCityStateZip() {
        return cityStateZip;
    }

    /**
     * Set the second line of the Location's address. (City, State, Zip)
     *
     * @param val The city, state, and zip object.
     */
    public void setCityStateZip(String val) {
        cityStateZip = val;
    }

    /**
     * @return String mainPhoneNumber: Main phone number for location.
     */
    public String getMainPhoneNumber() {
        return mainPhoneNumber;
    }

    /**
     * Set the main phone number for the location.
     *
     * @param val The phone number for the location.
     */
    public void setMainPhoneNumber(String val) {
        mainPhoneNumber = val;
    }

    /**
     * The url for Locations Web Page.
     * @return String url: The location's url.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Set the url for the Location's Web Page.
     * @param val The url for the location.
     */
    public void setUrl(String val) {
        url = val;
    }

    /**
     * @return String imageURL: URL to the location's image.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Set the URL for the location's image.
     *
     * @param val The URL for the location's image.
     */
    public void setImageUrl(String val) {
        imageUrl = val;
    }

    /**
     * @return double locationLatitude: The latitude of the location.
     */
    public double getLocationLatitude() {
        return locationLatitude;
    }

    /**
     * Set the latitude of the location.
     *
     * @param val The latitude for the location.
     */
    public void setLocationLatitude(double val) {
        locationLatitude = val;
    }

    /**
     * @return double locationLongitude: The longitude of the location.
     */
    public double getLocationLongitude() {
        return locationLongitude;
    }

    /**
     * Set the longitude of the location.
     * @param val The longitude of the location.
     */
    public void setLocationLongitude(double val) {
        locationLongitude = val;
    }

    /**
     * @return List<FacilityHours> hoursOfOperation: The hours when the location is open.
     */
    public List<FacilityHours> getHoursOfOperation() {
        return hoursOfOperation;
    }

    /**
     * Set the hours when the location is open.
     *
     * @param val The hours when the location is open.
     */
    public void setHoursOfOperation(List<FacilityHours> val) {
        hoursOfOperation = val;
    }

    @Override
    public int compareTo(Location location) {
        // Natural order is by name using String.compareTo, so it is case-sensitive and uppercase
        // letters sort before lowercase.
        return locationName.compareTo(location.locationName);
    }

    /**
     * Sorts nearest first; locations still at -1 sort ahead of every measured distance.
     */
    public static class LocationDistanceComparator implements Comparator<Location>
    {
        @Override
        public int compare(Location loc1, Location loc2) {
            // Only the sign of the difference matters: e.g. 3 and 10 give -7, which puts the first
            // location ahead.
            int byChosen = Double.compare(loc1.getDistanceToChosenLocation(), loc2.getDistanceToChosenLocation());
            return byChosen != 0 ? byChosen : loc1.getDistanceToCurrentLocation() - loc2.getDistanceToCurrentLocation();
        }
    }

}
