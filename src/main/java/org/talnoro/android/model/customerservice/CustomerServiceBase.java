/*
 * Root of the customer-service contact models, holding only a title that any subclass inherits.
 */
package org.talnoro.android.model.customerservice;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CustomerServiceBase implements Serializable {
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

}
