// Stand-in for the MyChart SDK core (not served): the values a deep link carries besides its url.
package com.brivitra.patientengagement.core.deeplink;

public enum DeepLinkParam {
    AlertProvider, Context, DataLoader, OrgId, RemoteOrgId, RemoteOrgImageUrl, RemoteOrgName, WprId
}
