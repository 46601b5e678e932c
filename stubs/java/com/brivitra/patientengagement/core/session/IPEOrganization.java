// Stand-in for the MyChart SDK core (not served): a signed-in organization.
package com.brivitra.patientengagement.core.session;

import android.content.Context;

public interface IPEOrganization {
    enum OrganizationCustomString { COVID_ACTIVITY_TITLE }

    String getIdentifier();

    String getName();

    String getWebsiteName();

    String getMyChartBrandName();

    IPETheme getTheme();

    boolean isFeatureAvailable(SupportedFeature feature);

    String getCustomString(Context context, OrganizationCustomString key);
}
