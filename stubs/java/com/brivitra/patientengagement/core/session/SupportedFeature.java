// Stand-in for the MyChart SDK core (not served): server features an organization may support.
package com.brivitra.patientengagement.core.session;

public enum SupportedFeature {
    TWO_FACTOR_INFO_FOR_LOGIN, MO_DIRECT_URL, FEATURE_USAGE_LOGGING,
    COVID_CREDENTIALS_HOW_TO_VIDEO, H2G_COVID_VACCINE_SYNC, COVID_VACCINE_RECONCILIATION, COVID_REGISTRY_QUERY
}
