/*
 * Gson-mapped alert payload exposing an En object and a flag for showing the front-door banner.
 */
package org.talnoro.android.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class FrontDoorAlert implements Serializable{
    @Expose
    private En en;
    @Expose
    private Boolean showFrontdoorBanner;

    public En getEn() {
        return en;
    }

    public Boolean getShowFrontdoorBanner() {
        return showFrontdoorBanner;
    }
}
