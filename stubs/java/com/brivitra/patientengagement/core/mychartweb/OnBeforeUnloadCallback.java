// Stand-in for the MyChart SDK core (not served): answers whether a page asks before it is left.
package com.brivitra.patientengagement.core.mychartweb;

public interface OnBeforeUnloadCallback {
    void showWarning();

    void continueWithoutWarning();
}
