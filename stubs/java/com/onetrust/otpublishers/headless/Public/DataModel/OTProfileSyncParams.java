// Stand-in for the OneTrust SDK (com.onetrust.cmp:native-sdk, not served): which consent profile to sync.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTProfileSyncParams {
    final boolean syncProfile;
    final String identifier;

    private OTProfileSyncParams(boolean syncProfile, String identifier) {
        this.syncProfile = syncProfile;
        this.identifier = identifier;
    }

    public static class OTProfileSyncParamsBuilder {
        private String syncProfile = "false";
        private String identifier;

        public static OTProfileSyncParamsBuilder newInstance() {
            return new OTProfileSyncParamsBuilder();
        }

        /** "true" keeps the consent in the server's profile of the identifier too. */
        public OTProfileSyncParamsBuilder setSyncProfile(String syncProfile) {
            this.syncProfile = syncProfile;
            return this;
        }

        public OTProfileSyncParamsBuilder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public OTProfileSyncParams build() {
            return new OTProfileSyncParams(Boolean.parseBoolean(syncProfile), identifier);
        }
    }
}
