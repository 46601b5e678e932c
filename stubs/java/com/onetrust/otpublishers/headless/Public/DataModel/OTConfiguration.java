// Stand-in for the OneTrust SDK (com.onetrust.cmp:native-sdk, not served): options of the preference centre UI.
package com.onetrust.otpublishers.headless.Public.DataModel;

import android.view.View;

public class OTConfiguration {
    final View syncNotificationView;

    private OTConfiguration(View syncNotificationView) {
        this.syncNotificationView = syncNotificationView;
    }

    public static class OTConfigurationBuilder {
        private View syncNotificationView;

        public static OTConfigurationBuilder newInstance() {
            return new OTConfigurationBuilder();
        }

        /** A view shown while the consent profile syncs. */
        public OTConfigurationBuilder setSyncNotificationView(View view) {
            syncNotificationView = view;
            return this;
        }

        public OTConfiguration build() {
            return new OTConfiguration(syncNotificationView);
        }
    }
}
