// Stand-in for the MyChart SDK core (not served): the server's answer to a request for a one-time login (jump token) url of a MyChart page.
package com.brivitra.patientengagement.core.mychartweb;

import com.brivitra.patientengagement.core.model.PEOrganizationInfo;
import com.google.gson.annotations.SerializedName;

public class GetLoginTokenResponse extends GetMyChartUrlResponse {
    @SerializedName("OrganizationInfo") private PEOrganizationInfo organizationInfo;
    @SerializedName("SupportsMobilePrinting") private boolean supportsMobilePrinting;
    @SerializedName("SupportsMobileTokenJump") private boolean supportsMobileTokenJump;
    @SerializedName("CELocationId") public String cELocationId;
    @SerializedName("FallbackCELocationId") public String fallbackCELocationId;

    public PEOrganizationInfo getOrganizationInfo() { return organizationInfo; }

    public boolean doesSupportMobilePrinting() { return supportsMobilePrinting; }

    public boolean doesSupportMobileTokenJump() { return supportsMobileTokenJump; }
}
