/*
 * Titled message with two extra texts, order-now and order-later; orderNow being declared after
 * the getters has no effect on Gson parsing.
 */
package org.talnoro.android.model.message;

import com.google.gson.annotations.Expose;

public class MessageTransferPrescription extends MessageWithTitle {

    @Expose
    String orderLater;

    public String getOrderNow() {
        return orderNow;
    }

    public String getOrderLater() {
        return orderLater;
    }

    @Expose
    private String orderNow;

}
