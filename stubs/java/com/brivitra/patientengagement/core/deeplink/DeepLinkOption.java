// Stand-in for the MyChart SDK core (not served): how a deep link is to be launched.
package com.brivitra.patientengagement.core.deeplink;

public enum DeepLinkOption {
    ExternalDeepLink, FromFeatureAndCodeModule, PreventSwitchOrgsOnLoginPage, RedirectOnFailure,
    RetrieveExtraDataFromServer, ShowAlertForMismatchedOrg, SuppressH2GUnsupportedAlert, SwitchPersonContext
}
