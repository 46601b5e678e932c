package org.talnoro.android.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This is an object that represents a location's wait time for a particular queue
 */
public class WaitTime implements Serializable {

    /**
     * Matched exactly against Location ids when DataAccess filters wait times.
     */
    private String locationId;
    /**
     * DataAccess shows queue type "LAB" as "Lab" and any other type by its queue name.
     */
    private String queueType;
    private String queueName;
    /**
     * Kept as text; "-1" is shown as unavailable, and any other value as minutes.
     */
    private String waitTime;
    /**
     * One location's waits by queue type ("LAB", "RX", "CC"), as WaitTimeManifest gathers them.
     */
    private final HashMap<String, String> waitQueue = new HashMap<>();

    public WaitTime() {
    }

    /**
     * The waits of one location; EmptyWaitTime is the one of no location.
     */
    public WaitTime(String locationId) {
        this.locationId = locationId;
    }

    public HashMap<String, String> getWaitQueue() {
        return waitQueue;
    }

    /*
        GETTER/SETTER METHODS
     */

    /**
     * @return String value of locationId.
     */
    public String getLocationId() {
        return locationId;
    }

    /**
     * Set the location id.
     *
     * @param val - the location's id.
     */
    public void setLocationId(String val) {
        locationId = val;
    }

    /**
     * Get the queue type.
     *
     * @return String value of queueType.
     */
    public String getQueueType() {
        return queueType;
    }

    /**
     * Set the queue type.
     *
     * @param val - the queue type.
     */
    public void setQueueType(String val) {
        queueType = val;
    }

    /**
     * Get the queue type name.
     *
     * @return String value of queueName.
     */
    public String getQueueName() {
        return queueName;
    }

    /**
     * Set the queue type name.
     *
     * @param val - the queue type name.
     */

    public void setQueueName(String val) {
        queueName = val;
    }

    /**
     * Get the wait time.
     *
     * @return String value of the wait time.
     */
    public String getWaitTime() {
        return waitTime;
    }

    /**
     * Set the wait time.
     *
     * @param val - the wait time.
     */
    public void setWaitTime(String val) {
        waitTime = val;
    }
}
