package org.talnoro.android.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Gson model for the infoHomeBanner section: the banner's HTML text and whether it is shown.
 */
public class BannerInfo implements Serializable {

    private static final long serialVersionUID = -389453366082462207L;

    @Expose
    private String urlTitle;

    @Expose
    private boolean showBanner;

    public String getUrlTitle() {
        return urlTitle;
    }

    public boolean getShowBanner() {
        return showBanner;
    }
}
