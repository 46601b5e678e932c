/*
 * Builds the list of locations from JSON, keeps it in a private file with Java serialization, and
 * records in shared preferences when it was last refreshed. unarchiveManifest reads that file
 * first and, if it is missing or unreadable, falls back to resetManifest. resetManifest parses the
 * bundled asset GHLocations.json, saves it without stamping the time, then stores a fixed early
 * date. loadManifestFromJSON fills a new manifest through loadFromJSON, which works out each
 * location's urgent-care flags from its hours entries. The static entry points hold the class
 * lock, so only one archive read, reset or parse runs at a time; save does not take it.
 */
package org.talnoro.android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.talnoro.android.GHApplication;
import org.talnoro.android.utilities.ConfigurationUtil;
import org.talnoro.android.utilities.Logger;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manage a GHC location manifest.
 */
public class LocationManifest implements Serializable {

    /**
     * Tag for this class's log messages.
     */
    private static final String TAG_NAME = LocationManifest.class.getName();

    private String jsonApiVersion;
    /**
     * Parsed from the JSON "last_updated" string; not the same as the refresh date kept in
     * preferences.
     */
    private DateTime jsonLastUpdatedDate;
    /**
     * Stays null if "api_ver" or "last_updated" fails to parse, and holds only the locations read
     * so far if a later entry fails.
     */
    private List<Location> locations;

    /**
     * Get the API version from the JSON file.
     *
     * @return String jsonApiVersion:
     */
    public String getJSONApiVersion() {
        return jsonApiVersion;
    }

    /**
     * Get the last time the JSON file was updated.
     *
     * @return DateTime jsonLastUpdatedDate: The last time the JSON file was updated.
     */
    public DateTime getJSONLastUpdatedDate() {
        return jsonLastUpdatedDate;
    }

    /**
     * Get all the GHC Location objects managed by this LocationManifest.
     *
     * @return List<Location> Where the Location objects are GHC filed.
     */
    public List<Location> getLocations() {
        return locations;
    }

    /**
     * False both for a manifest whose parse failed early (null list) and for one with an empty
     * "locations" array.
     */
    public boolean hasLocations() {
        return locations != null && !locations.isEmpty();
    }

    /**
     * The last date the location manifest was updated.
     *
     * @return DateTime was the location manifest update.
     */
    public static DateTime getLastUpdatedDate() {
        synchronized (LocationManifest.class) {
            SharedPreferences preferences = GHApplication.GetApplication().getSharedPreferences("org.talnoro.android", Context.MODE_PRIVATE);
            // The default date means "never refreshed"; resetManifest writes the same value, so a
            // reset looks the same as no refresh.
            String dateString = preferences.getString("locationsUpdatedDate", "2001-01-01 01:00:00");
            // fmt is declared further down, but as a static field it is set when the class
            // initializes, before this can run.
            return fmt.parseDateTime(dateString);
        }
    }

    /**
     * Takes the JSON object and populates the location manifest.
     *
     * @param locationsJSON The JSON object based on the GHC Location standard.
     * @return A LocationManifest object for easily managed and manipulated JSON data.
     */
    public static LocationManifest loadManifestFromJSON(JSONObject locationsJSON) {
        synchronized (LocationManifest.class) {
            // Never returns null: bad JSON yields a manifest with null or partial fields, because
            // loadFromJSON only logs its errors.
            LocationManifest manifest = new LocationManifest();
            manifest.loadFromJSON(locationsJSON);
            return manifest;
        }
    }

    // Date formatter for the stored refresh dates.
    private static final DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Serialize the LocationManifest contents to a file.
     */
    public void save(boolean updateLastRefreshDate) {

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            // MODE_PRIVATE replaces any earlier archive; unarchiveManifest reads this same file
            // name.
            fos = GHApplication.GetApplication().openFileOutput("GHLocations.dat", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(this);
            // Closing flushes the stream before the date is stored, so the refresh date is only
            // updated once the object was written without an exception.
            oos.close();

            // Callers choose whether this save counts as a refresh; resetManifest passes false.
            if(updateLastRefreshDate) {
                //Store the last location refresh date in the preferences
                SharedPreferences preferences = GHApplication.GetApplication().getSharedPreferences("org.talnoro.android", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = preferences.edit();
                DateTime dateTimeNow = new DateTime();
                // Formatted with fmt so getLastUpdatedDate can parse it back.
                prefEditor.putString("locationsUpdatedDate", fmt.print(dateTimeNow));
                prefEditor.commit();
            }

            Logger.LogDebug(TAG_NAME, "save: LocationManifest serialized to file.", null);
        } catch (IOException e) {
            // Failures are only logged; the caller gets no signal and the old archive and date may
            // remain.
            Logger.LogWarn(TAG_NAME, "save: Error occured while serializing LocationManifest to file.", e);
        }
        finally {
            if(oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    Logger.LogWarn(TAG_NAME, "failed to close object output stream", e);
                }
            }

            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.LogWarn(TAG_NAME, "failed to close file output stream", e);
                }
            }
        }
    }

    /**
     * Restore the list of locations from the file system.
     *
     * @return LocationManifest
     */
    public static LocationManifest unarchiveManifest() {
        synchronized (LocationManifest.class) {
            LocationManifest manifest = null;

            FileInputStream fis = null;
            ObjectInputStream ois = null;

            try {
                // Checking existence first lets a first run go straight to the bundled file
                // without logging an exception.
                if(GHApplication.GetApplication().getFileStreamPath("GHLocations.dat").exists()) {
                    fis = GHApplication.GetApplication().openFileInput("GHLocations.dat");
                    ois = new ObjectInputStream(fis);
                    // The broad catch below also covers an archive that no longer matches these
                    // classes (class not found, invalid class, bad cast), which then falls through
                    // to a reset.
                    manifest = (LocationManifest) ois.readObject();
                    ois.close();
                }
            } catch (Exception e) {
                Logger.LogWarn(TAG_NAME, "unarchiveManifest: Failed to deserialize location manifest from the filesystem", e);
            }
            finally {
                if(ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        Logger.LogWarn(TAG_NAME, "failed to close object input stream", e);
                    }
                }

                if(fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Logger.LogWarn(TAG_NAME, "failed to close file input stream", e);
                    }
                }
            }

            // Null here means the file was absent or could not be deserialized.
            if(manifest == null) {

                // unarchiveManifest failed for some reason. Use the current raw json file and
                // parse the locations.
                Logger.LogDebug(TAG_NAME, "unarchiveManifest: Location archive was not available. Resetting to the default JSON file.", null);
                // resetManifest can itself return null when the asset cannot be read or is not a
                // JSON object, so callers may receive null.
                manifest = resetManifest();
            }

            return manifest;
        }
    }

    /**
     * Revert back to the default manifest included with the application.
     *
     * @return A new LocationManifest populated with the default contents.
     */
    public static LocationManifest resetManifest() {
        synchronized (LocationManifest.class) {
            Logger.LogDebug(TAG_NAME, "resetManifest: Resetting the manifest to the default JSON file.", null);

            LocationManifest manifest = null;

            AssetManager assets = GHApplication.GetApplication().getAssets();
            InputStream locationJsonStream = null;

            try {
                // The default manifest shipped inside the app's assets.
                locationJsonStream = assets.open("GHLocations.json");
                String locationJsonString = IOUtils.toString(locationJsonStream, "UTF-8");
                JSONObject locationsJson = new JSONObject(locationJsonString);
                // Errors inside the location entries are caught in loadFromJSON, so only reading
                // the asset or parsing the top-level object reaches the catches below.
                manifest = loadManifestFromJSON(locationsJson);
                if(manifest != null) {
                    // False keeps save from stamping the current time; the early date is written
                    // next instead.
                    manifest.save(false);

                    //Store the last location refresh date in the preferences
                    SharedPreferences preferences = GHApplication.GetApplication().getSharedPreferences("org.talnoro.android", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefEditor = preferences.edit();
                    // Matches the default in getLastUpdatedDate, so after a reset the locations
                    // count as never refreshed.
                    prefEditor.putString("locationsUpdatedDate", "2001-01-01 01:00:00");
                    prefEditor.commit();
                }
            } catch (IOException e) {
                Logger.LogWarn(TAG_NAME, "resetManifest: failed to read local location manifest file", e);
            }
            catch (JSONException e) {
                Logger.LogWarn(TAG_NAME, "resetManifest: failed to parse the local location manifest file", e);
            }
            finally {
                if(locationJsonStream != null) {
                    try {
                        locationJsonStream.close();
                    } catch (IOException e) {
                        Logger.LogWarn(TAG_NAME, "failed to close input stream", e);
                    }
                }
            }

            return manifest;
        }
    }

    /**
     * Creates the list of locations from the json file
     *
     * @param json The json from the GHC locations file
     */
    private void loadFromJSON(JSONObject json) {
        // A null object leaves every field null.
        if (json != null) {
            try {
                this.jsonApiVersion = json.getString("api_ver");
                // Joda's DateTime(Object) constructor parses an ISO-style date string; a bad one
                // throws and ends the parse.
                this.jsonLastUpdatedDate = new DateTime(json.getString("last_updated"));

                // Created before the loop, so a failure on entry i keeps entries 0 to i-1.
                this.locations = new ArrayList<>();

                JSONArray locationsJSON = json.getJSONArray("locations");

                for (int i = 0; i < locationsJSON.length(); i++) {
                    JSONObject locJSON = locationsJSON.getJSONObject(i);
                    Location loc = new Location();

                    // getString and getDouble throw when a key is missing, so every listed key is
                    // required for a location to be added.
                    loc.setLocationId(locJSON.getString("id").trim());
                    loc.setGoogleCID(locJSON.getString("google_map_cid").trim());
                    loc.setLocationName(locJSON.getString("name").trim());
                    loc.setStreetAddress(locJSON.getString("address").trim());
                    loc.setCityStateZip(locJSON.getString("city_state_zip").trim());
                    loc.setMainPhoneNumber(locJSON.getString("phone").trim());
                    loc.setUrl(locJSON.getString("url").trim());
                    loc.setImageUrl(locJSON.getString("image_url").trim());
                    loc.setLocationLatitude(locJSON.getDouble("latitude"));
                    loc.setLocationLongitude(locJSON.getDouble("longitude"));
                    // Flags and distance start from known defaults; the hours loop below may turn
                    // the urgent-care flags on.
                    loc.setProvidesUrgentCare(false);
                    loc.setProvides24HourUrgentCare(false);
                    loc.setDistanceToCurrentLocation(-1);

                    //Parse the hours of operation
                    JSONArray hoursJSON = locJSON.getJSONArray("hours");
                    List<FacilityHours> hours = new ArrayList<>();

                    for (int x = 0; x < hoursJSON.length(); x++) {
                        JSONObject hourJSON = hoursJSON.getJSONObject(x);

                        // The constructor also builds a spaced display name from the camel-case
                        // short name.
                        FacilityHours facilityHour = new FacilityHours(hourJSON.getString("name").trim());
                        facilityHour.setHoursOfOperation(hourJSON.getString("hours").trim());
                        hours.add(facilityHour);

                        // Case-insensitive match on the short name. Example: entries "urgentCare"
                        // with "24 hours" then "urgentCareCenter" with "8am-8pm" end with urgent
                        // care true and 24-hour false, because each urgent entry overwrites the
                        // 24-hour flag.
                        if("urgentCare".equalsIgnoreCase(facilityHour.getDepartmentShortName()) || "urgentCareCenter".equalsIgnoreCase(facilityHour.getDepartmentShortName())) {
                            loc.setProvidesUrgentCare(true);

                            // Any "24" in the text counts, e.g. "Open 24/7" or "Mon-Fri 8-24".
                            if(facilityHour.getHoursOfOperation().indexOf("24") > -1) {
                                loc.setProvides24HourUrgentCare(true);
                            } else {
                                loc.setProvides24HourUrgentCare(false);
                            }
                        }
                    }

                    loc.setHoursOfOperation(hours);

                    //Parse the specialty services phone numbers
                    JSONArray specialtyServicesJSON = locJSON.getJSONArray("specialty_services");
                    List<SpecialtyService> specialtyServices = new ArrayList<>();

                    for (int x = 0; x < specialtyServicesJSON.length(); x++) {
                        JSONObject specialtyServiceJSON = specialtyServicesJSON.getJSONObject(x);

                        SpecialtyService specialtyService = new SpecialtyService();
                        specialtyService.setServiceName(specialtyServiceJSON.getString("name").trim());
                        specialtyService.setServicePhoneNumber(specialtyServiceJSON.getString("phone").trim());
                        specialtyServices.add(specialtyService);
                    }

                    loc.setSpecialtyServices(specialtyServices);

                    // Add location to the manifest collection
                    locations.add(loc);
                }

                // Reached only when every location parsed.
                Logger.LogDebug(TAG_NAME, "loadFromJSON: LocationManifest finished loading", null);

            } catch (Exception ex) {

                // failing to load the manifest is only logged
                Logger.LogWarn(TAG_NAME, "loadFromJSON: Unable to parse json", ex);
            }
        }
    }
}
