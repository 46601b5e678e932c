/*
 * Serializable holder for one banner title read from JSON, exposed through a single getter.
 */
package org.talnoro.android.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BannerGcnInfo implements Serializable {

    private static final long serialVersionUID = -389453366082462206L;

    @Expose
    private String urlTitle;

    public String getUrlTitle() {
        return urlTitle;
    }
}
