/*
 * Contact entry with title, toll-free numbers and hours from its parents, plus its own phone
 * number as plain and formatted strings.
 */
package org.talnoro.android.model.customerservice;

import com.google.gson.annotations.Expose;

public class PharmacyMailOrder extends PhoneWithHourCustomerService {

    @Expose
    private String phoneNumber;
    @Expose
    private String phoneNumberFormatted;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneNumberFormatted() {
        return phoneNumberFormatted;
    }
}
