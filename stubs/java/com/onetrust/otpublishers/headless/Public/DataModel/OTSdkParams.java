// Stand-in for the OneTrust SDK (com.onetrust.cmp:native-sdk, not served): the parameters of startSDK.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTSdkParams {
    public final String countryCode;
    public final String regionCode;
    public final OTProfileSyncParams profileSyncParams;
    public final boolean createProfile;

    private OTSdkParams(SdkParamsBuilder b) {
        countryCode = b.countryCode;
        regionCode = b.regionCode;
        profileSyncParams = b.profileSyncParams;
        createProfile = Boolean.parseBoolean(b.createProfile);
    }

    /** The profile to sync, or null when consent stays on this device only. */
    public String syncedIdentifier() {
        return profileSyncParams != null && profileSyncParams.syncProfile ? profileSyncParams.identifier : null;
    }

    public static class SdkParamsBuilder {
        private String countryCode = "";
        private String regionCode = "";
        private OTProfileSyncParams profileSyncParams;
        private String createProfile = "false";

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public SdkParamsBuilder setOTCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public SdkParamsBuilder setOTRegionCode(String regionCode) {
            this.regionCode = regionCode;
            return this;
        }

        public SdkParamsBuilder setProfileSyncParams(OTProfileSyncParams params) {
            profileSyncParams = params;
            return this;
        }

        public SdkParamsBuilder shouldCreateProfile(String createProfile) {
            this.createProfile = createProfile;
            return this;
        }

        public OTSdkParams build() {
            return new OTSdkParams(this);
        }
    }
}
