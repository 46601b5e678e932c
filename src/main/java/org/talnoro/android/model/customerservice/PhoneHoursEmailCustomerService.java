/*
 * Extends the phone-and-hours contact with an email address, filled from the same JSON object as
 * the inherited fields.
 */
package org.talnoro.android.model.customerservice;

import com.google.gson.annotations.Expose;

public class PhoneHoursEmailCustomerService extends PhoneWithHourCustomerService {
    @Expose
    private String emailAddress;

    public String getEmailAddress() {
        return emailAddress;
    }

}
