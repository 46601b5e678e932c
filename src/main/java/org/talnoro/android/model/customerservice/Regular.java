/*
 * General contact entry: title, toll-free numbers and hours come from its parents, and it adds a
 * direct phone number in two forms and an email link.
 */
package org.talnoro.android.model.customerservice;

import com.google.gson.annotations.Expose;

public class Regular extends PhoneWithHourCustomerService {
    @Expose
    private String phoneNumber;
    @Expose
    private String phoneNumberFormatted;
    @Expose
    private String emailLink;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneNumberFormatted() {
        return phoneNumberFormatted;
    }

    public String getEmailLink() {
        return emailLink;
    }
}
