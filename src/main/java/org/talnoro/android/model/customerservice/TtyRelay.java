/*
 * Contact entry for relay calls that skips the toll-free parent and carries a message plus two
 * region-specific toll-free numbers, each in a plain and a formatted form.
 */
package org.talnoro.android.model.customerservice;

import com.google.gson.annotations.Expose;

public class TtyRelay extends CustomerServiceBase {

    @Expose
    private String message;
    @Expose
    private String phoneNumberTollFreeIdaho;
    @Expose
    private String phoneNumberTollFreeIdahoFormatted;
    @Expose
    private String phoneNumberTollFreeWashington;
    @Expose
    private String phoneNumberTollFreeWashingtonFormatted;

    public String getMessage() {
        return message;
    }

    /**
     * Lets callers replace the message after parsing; the phone fields have no setters and keep
     * their parsed values.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhoneNumberTollFreeWashington() {
        return phoneNumberTollFreeWashington;
    }

    public String getPhoneNumberTollFreeWashingtonFormatted() {
        return phoneNumberTollFreeWashingtonFormatted;
    }

    public String getPhoneNumberTollFreeIdaho() {
        return phoneNumberTollFreeIdaho;
    }


    public String getPhoneNumberTollFreeIdahoFormatted() {
        return phoneNumberTollFreeIdahoFormatted;
    }

}
