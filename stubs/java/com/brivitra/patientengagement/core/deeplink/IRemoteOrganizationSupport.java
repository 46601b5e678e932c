// Stand-in for the MyChart SDK core (not served): a screen that can show data of a linked (remote) organization.
package com.brivitra.patientengagement.core.deeplink;

import com.brivitra.patientengagement.core.model.PEOrganizationInfo;

public interface IRemoteOrganizationSupport {
    PEOrganizationInfo getOrganization();

    boolean supportsH2GLaunchContext();

    boolean launchesH2GContextLocally();
}
