// Stand-in for the MyChart SDK core (not served): whether a component feature may be used by the current user.
package com.brivitra.patientengagement.core.component;

public enum ComponentAccessResult {
    ACCESS_ALLOWED, MISSING_SECURITY, MISSING_SERVER_UPDATE, NOT_AUTHENTICATED, UNKNOWN_ERROR
}
