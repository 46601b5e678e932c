/*
 * Contact entry that adds its own phone number, as plain and formatted strings, to the title and
 * toll-free pair inherited from PhoneNumCustomerService.
 */
package org.talnoro.android.model.customerservice;

import com.google.gson.annotations.Expose;

public class Medicare extends PhoneNumCustomerService {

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
