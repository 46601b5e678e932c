// Stand-in for the MyChart SDK core (not served): a host that shows its component as a popup.
package com.brivitra.patientengagement.core.component;

public interface IComponentHostPopup extends IComponentHost {
    void disableCloseButton();

    void reenableCloseButton();
}
