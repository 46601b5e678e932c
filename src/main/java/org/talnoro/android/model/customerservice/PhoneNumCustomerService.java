/*
 * Adds a toll-free number, held as two strings (plain and formatted), to the titled base; the
 * hours and extra-number subclasses build on it.
 */
package org.talnoro.android.model.customerservice;

import com.google.gson.annotations.Expose;

public class PhoneNumCustomerService extends CustomerServiceBase {

    @Expose
    private String phoneNumberTollFree;
    @Expose
    private String phoneNumberTollFreeFormatted;

    public String getPhoneNumberTollFree() {
        return phoneNumberTollFree;
    }

    public String getPhoneNumberTollFreeFormatted() {
        return phoneNumberTollFreeFormatted;
    }

}
