package com.brivitra.patientengagement.authentication.login.models;

import com.brivitra.patientengagement.authentication.login.models.menuitems.LoginFeature;
import com.brivitra.patientengagement.authentication.login.models.menuitems.LoginMethod;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * {@link GetLoginInformationResponse} is the object that is returned
 * when the login information for an instance is requested.
 */
public class GetLoginInformationResponse {

    @SerializedName("Banner")
    private Banner _banner;

    /**
     * Stays null rather than empty if the response has no Features key.
     */
    @SerializedName("Features")
    private List<LoginFeature> _features;

    /**
     * Stays null rather than empty if the response has no Methods key.
     */
    @SerializedName("Methods")
    private List<LoginMethod> _methods;

    /**
     * Stays null rather than empty if the response has no SupportFeatures key.
     */
    @SerializedName("SupportFeatures")
    private List<LoginFeature> _supportFeatures;

    /**
     * Gets a list of selectable {@link LoginFeature}s on this instance.
     *
     * @return A list of selectable {@link LoginFeature}s on this instance.
     */
    public List<LoginFeature> getFeatures() {
        // Returns the deserialized list itself, so changes by a caller are seen by every other
        // caller.
        return _features;
    }

    /**
     * Gets the information banner object for this instance. Can be null.
     *
     * @return The information banner for this instance.
     */
    public Banner getInfoBanner() {
        return _banner;
    }

    /**
     * Gets the list of {@link LoginMethod} objects available for this instance.
     *
     * @return The list of {@link LoginMethod} objects available for this instance.
     */
    public List<LoginMethod> getMethods() {
        return _methods;
    }

    /**
     * Gets a list of all supported features on this instance.
     *
     * @return The list of all supported features on this instance.
     */
    public List<LoginFeature> getSupportFeatures() {
        return _supportFeatures;
    }
}
