/*
 * Adds opening hours, typed as the nested Content.Hours model, to the toll-free contact, so its
 * subclasses share one hours field.
 */
package org.talnoro.android.model.customerservice;

import com.google.gson.annotations.Expose;

import org.talnoro.android.model.content.Content;

public class PhoneWithHourCustomerService extends PhoneNumCustomerService {
    @Expose
    private Content.Hours hours;

    public Content.Hours getHours() {
        return hours;
    }
}
