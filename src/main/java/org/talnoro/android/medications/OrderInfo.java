/*
 * Holds the delivery part of a prescription transfer and writes it into a JSON object. Instances
 * come only from a Builder returned by newBuilder: special instructions are set first, then
 * createOrderWithAddress builds an immediate order with an address, or createOrderLater builds one
 * with no address.
 */
package org.talnoro.android.medications;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

class OrderInfo {

    private OrderInfo() {
    }

    /**
     * Builder is an inner, non-static class, so newBuilder must create an outer OrderInfo to
     * instantiate it; that outer instance is never returned.
     */
    class Builder {

        String specialInstructions;

        Builder setSpecialInstructions(String instruction) {
            this.specialInstructions = instruction;
            return this;
        }

        OrderInfo createOrderWithAddress(String address1, String address2, String city, String zipCode, String state) {

            return new OrderInfo(true, address1, address2, city, zipCode, state, specialInstructions);
        }

        OrderInfo createOrderLater() {
            return new OrderInfo(false, specialInstructions);
        }
    }

    private OrderInfo(boolean orderRightNow, String address1, String address2, String city,
                      String zipCode, String state, String specialInstructions) {
        this.orderNow = orderRightNow;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.zipCode = zipCode;
        this.state = state;
        this.specialInstructions = specialInstructions;
    }

    /**
     * Only orderNow and the instructions are set here. city, zipCode and state keep their default
     * null, and hasAddress reports false.
     */
    private OrderInfo(boolean orderRightNow, String specialInstructions) {
        this.orderNow = orderRightNow;
        this.address1 = null;
        this.address2 = null;
        this.specialInstructions = specialInstructions;
    }

    boolean orderNow;
    String address1;
    String address2;
    String city;
    String zipCode;
    String state;

    String specialInstructions;

    static Builder newBuilder() {

        OrderInfo orderObj = new OrderInfo();

        return orderObj.new Builder();
    }

    boolean hasAddress() {
        return this.address1 != null;
    }

    boolean hasInstructions() {
        // specialInstructions must be non-null here; an empty string counts as having no
        // instructions.
        return !this.specialInstructions.isEmpty();
    }

    /**
     * For example, "1 Main St", a blank address2, "Springfield", "IL" and "62701" give "1 Main
     * St,\nSpringfield, IL 62701". A non-blank address2 adds its own line.
     */
    String getAddressToPrint(){

        StringBuilder addrToPrint = new StringBuilder().append(address1)
            .append(",\n");

        if(StringUtils.isNotEmpty(address2.trim())){

            addrToPrint.append(address2).append(",\n");
        }

        addrToPrint.append(city).append(", ")
            .append(state).append(" ")
            .append(zipCode);

        return addrToPrint.toString();
    }

    JSONObject getJsonString(JSONObject secureObj) throws JSONException {

        // These two keys are always written; which address values follow depends on orderNow.
        secureObj.put("orderNow", this.orderNow);
        secureObj.put("instructions", this.specialInstructions);

        if (this.orderNow) {
            secureObj.put("addressLine1", this.address1);
            secureObj.put("addressLine2", this.address2);
            secureObj.put("city", this.city);
            secureObj.put("zipCode", this.zipCode);
            secureObj.put("state", this.state);
        } else {
            // Placeholder address values when the order is not placed now
            secureObj.put("addressLine1", "");
            secureObj.put("city", "");
            secureObj.put("zipCode", "98112");
            secureObj.put("state", "WA");
        }

        return secureObj;
    }
}
