package org.talnoro.android.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Gson model for the consultingNurse section: the nurse line's phone number.
 */
public class ConsultingNurse implements Serializable {

    private static final long serialVersionUID = 6241887040316913871L;

    @Expose
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
