// Stand-in for the MyChart SDK core (not served): told whether a page's jump to another organization was started.
package com.brivitra.patientengagement.core.session;

public interface IOrgToOrgCallback {
    void orgToOrgResult(boolean jumpWasLaunched);
}
