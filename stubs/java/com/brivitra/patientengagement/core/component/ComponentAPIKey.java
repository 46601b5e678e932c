// Stand-in for the MyChart SDK core (not served): the keys under which the SDK's components register their APIs.
package com.brivitra.patientengagement.core.component;

public enum ComponentAPIKey {
    Application, Authentication, DeepLinkManager, HappyTogetherOrgPopup, HealthSummaryBridging, HomePage,
    InfectionControl, MyChartNow, MyChartRef
}
