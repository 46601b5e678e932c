package com.brivitra.patientengagement.authentication.login.models;

import com.brivitra.patientengagement.authentication.login.models.menuitems.LoginFeature;
import com.google.gson.annotations.SerializedName;

/**
 * {@link Banner} is the object that is returned
 * as a part of {@link GetLoginInformationResponse}
 */
public class Banner {

    /**
     * Server codes for the banner style. fromInt maps any code not listed to UNKNOWN.
     */
    public enum BannerType {
        UNKNOWN(0),
        ALERT(1),
        INFO(2),
        TRAFFIC(3),
        WARNING(4),
        WEATHER(5),
        CUSTOM(6);

        private int _value;

        BannerType(int val) {
            _value = val;
        }

        public static BannerType fromInt(int val) {
            for (BannerType bannerType : BannerType.values()) {
                if (bannerType._value == val)
                    return bannerType;
            }
            // Never null, so getBannerType can be switched on without a null check.
            return UNKNOWN;
        }
    }

    @SerializedName("BannerType")
    private int _bannerType;

    /**
     * Null when the server sends no Feature for this banner.
     */
    @SerializedName("Feature")
    private LoginFeature _feature;

    @SerializedName("LongText")
    private String _longText;

    @SerializedName("ShortText")
    private String _shortText;

    /**
     * Gets the {@link BannerType} of this {@link Banner}
     *
     * @return The {@link BannerType} of this {@link Banner}
     */
    public BannerType getBannerType() {
        // Converted on each call from the raw int, so unknown codes read as UNKNOWN.
        return BannerType.fromInt(_bannerType);
    }

    /**
     * Gets the {@link LoginFeature} of this {@link Banner}
     *
     * @return The {@link LoginFeature} of this {@link Banner}
     */
    public LoginFeature getFeature() {
        return _feature;
    }

    /**
     * Gets the long text of this {@link Banner}
     *
     * @return The long text of this {@link Banner}
     */
    public String getLongText() {
        return _longText;
    }

    /**
     * Gets the short text of this {@link Banner}
     *
     * @return The short text of this {@link Banner}
     */
    public String getShortText() {
        return _shortText;
    }
}
