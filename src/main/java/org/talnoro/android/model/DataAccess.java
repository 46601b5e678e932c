package org.talnoro.android.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.talnoro.android.utilities.Logger;

/**
 * Singleton data access class for location and wait time data.
 */
public class DataAccess{

    /**
     * Created lazily by getInstance or getTestInstance, whichever runs first; both guard it with
     * the class monitor.
     */
    private static DataAccess mInstance = null;

    private WaitTimeManifest mWaitTimeManifest;
    private LocationManifest mLocationManifest;
    private ConfigManifest mConfigManifest;
    private ContentManifest mContentManifest;

    /**
     * The app configuration: the one the config service loaded last, else the archived or
     * bundled copy.
     */
    public synchronized ConfigManifest getConfigManifest() {
        if (mConfigManifest == null) {
            mConfigManifest = ConfigManifest.unarchiveManifest();
        }
        return mConfigManifest;
    }

    /** The app content: the one the content service loaded last, else the archived or bundled copy. */
    public synchronized ContentManifest getContentManifest() {
        if (mContentManifest == null) {
            mContentManifest = ContentManifest.unarchiveManifest();
        }
        return mContentManifest;
    }

    public synchronized void updateConfig(ConfigManifest manifest) {
        mConfigManifest = manifest;
    }

    public synchronized void updateContent(ContentManifest manifest) {
        mContentManifest = manifest;
    }

    /**
     * Access the WaitTimeManifest.
     *
     * @return The WaitTimeManifest
     */
    public WaitTimeManifest getWaitTimeManifest() {
        return mWaitTimeManifest;
    }

    /**
     * Access the LocationManifest.
     *
     * @return The LocationManifest.
     */
    public LocationManifest getLocationManifest() {
        return mLocationManifest;
    }

    /**
     * Reset the WaitTimeManifest.
     */
    public void updateWaitTimes() {
        mWaitTimeManifest = WaitTimeManifest.unarchiveManifest();
    }

    /**
     * Reset the LocationManifest.
     */
    public void updateLocations() {
        mLocationManifest = LocationManifest.unarchiveManifest();
    }

    /**
     * Get the singleton instance.
     *
     * @return DataAccess mInstance.
     */
    public static DataAccess getInstance() {
        // Locking on the class makes the null check and the creation one step, so two threads
        // can't both build an instance and read the manifests twice.
        synchronized (DataAccess.class) {
            if (mInstance == null) {
                Logger.LogDebug("org.talnoro.android.model.DataAccess getInstance", "DataAccess object created", null);
                mInstance = new DataAccess();
            }
            return mInstance;
        }
    }

    /**
     * If the DataAccess instance is null, create a new DataAccess for testing.
     *
     * @param testLocationManifest The LocationManifest for testing.
     * @param testWaitTimeManifest The WaitTimeManifest for testing.
     * @return The DataAccess test object.
     */
    public static DataAccess getTestInstance(LocationManifest testLocationManifest, WaitTimeManifest testWaitTimeManifest) {
        // The given manifests are used only when no instance exists yet; after getInstance has run
        // they are ignored and the existing instance is returned.
        synchronized (DataAccess.class) {
            if (mInstance == null) {
                mInstance = new DataAccess(testLocationManifest, testWaitTimeManifest);
            }
            return mInstance;
        }
    }

    /**
      * Create a new DataAccess object from the archived manifests.
      *
      */
    private DataAccess() {
        // Each read falls back to the bundled JSON when no archive file can be read.
        mLocationManifest = LocationManifest.unarchiveManifest();
        mWaitTimeManifest = WaitTimeManifest.unarchiveManifest();
    }

    /**
     * Constructor used for testing
     */
    private DataAccess(LocationManifest testLocationManifest, WaitTimeManifest testWaitTimeManifest) {
        mLocationManifest = testLocationManifest;
        mWaitTimeManifest = testWaitTimeManifest;
    }

    /**
     * Pull the wait times for the Location with the given id.
     *
     * @param locationId The id used to locate the Location.
     * @param breakLines Break the lines into a specific format.
     * @return The wait times for the Location.
     */
    public String getWaitTimeDescForLocationId(String locationId, boolean breakLines)
    {
        List<WaitTime> locationWaitTimes = getWaitTimesForLocationId(locationId);

        // Holds up to two entries; 45 is only the starting capacity and grows if needed.
        StringBuffer waitTimeDesc = new StringBuffer(45);

        int waitTimeCount = 0;

        // With no wait times, both queues show as unavailable; this text has no trailing spaces
        // and no final line break.
        if(locationWaitTimes == null || locationWaitTimes.isEmpty())
        {
            waitTimeDesc.append("Lab: Unavailable   ");

            if(breakLines){
                waitTimeDesc.append("\n");
            }

            waitTimeDesc.append("Pharmacy: Unavailable");
        }
        else
        {
            for(WaitTime wt : locationWaitTimes){

                // prepare only 2 wait times
                waitTimeCount++;

                // Queue type "LAB" always shows as "Lab"; any other type shows its queue name. For
                // example, two entries give "Lab: 15 min   Pharmacy: Unavailable   ".
                if("LAB".equals(wt.getQueueType())){
                    waitTimeDesc.append("Lab: ");
                }else{
                    waitTimeDesc.append(wt.getQueueName() + ": ");
                }

                // "-1" marks an unknown wait; any other value is shown as given, followed by "
                // min".
                if("-1".equals(wt.getWaitTime())){
                    waitTimeDesc.append("Unavailable   ");
                }else{
                    waitTimeDesc.append(wt.getWaitTime());
                    waitTimeDesc.append(" min   ");
                }

                if(breakLines){
                    waitTimeDesc.append("\n");
                }

                // Entries beyond the second are dropped, in manifest order.
                if(waitTimeCount >= 2){
                    break;
                }
            }
        }

        return waitTimeDesc.toString();
    }

    public List<WaitTime> getWaitTimesForLocationId(String locationId) {

        List<WaitTime> matchingWaitTimes = new ArrayList<>();

        // Loads the archived manifest on first use, or when its list is missing.
        if(mWaitTimeManifest == null || mWaitTimeManifest.getWaitTimes() == null) {
            updateWaitTimes();
        }

        // Matching is exact and case-sensitive on the location id.
        for(WaitTime wt : mWaitTimeManifest.getWaitTimes()) {
            if(wt.getLocationId().equals(locationId)) {
                matchingWaitTimes.add(wt);
            }
        }

        return matchingWaitTimes;
    }
}
