package org.talnoro.android.model;

import java.io.Serializable;

/**
 * Object that represents one of the specialty services at a particular location
 */
public class SpecialtyService implements Serializable {

    /**
     * Serialized inside each Location in GHLocations.dat. Both values come trimmed from the "name"
     * and "phone" keys of a specialty_services entry in loadFromJSON.
     */
    private String serviceName;
    private String servicePhoneNumber;

    /**
     * @return String serviceName: The name of the service offered at a location.
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Set the name of the service offered at a location.
     *
     * @param val The name of the service offered by a location.
     */
    public void setServiceName(String val) {
        serviceName = val;
    }

    /**
     * @return String servicePhoneNumber: The servicePhoneNumber.
     */
    public String getServicePhoneNumber() {
        return servicePhoneNumber;
    }

    /**
     * Set the phone number for the service associated with the specific location.
     *
     * @param val The service's phone number.
     */
    public void setServicePhoneNumber(String val) {
        servicePhoneNumber = val;
    }
}
