// Stand-in for the MyChart SDK core (not served): the activity that hosts a component fragment.
package com.brivitra.patientengagement.core.component;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

public interface IComponentHost {
    void launchComponentFragment(Fragment fragment, NavigationType navigationType);

    void closeComponentFragment(int fragmentId);

    void setComponentTitle(CharSequence title);

    void setToolBarExpanded(boolean expanded);

    /** @return whether the host handled the failure (otherwise the fragment shows it) */
    boolean handleWebServiceTaskFailed(WebServiceFailedException exception);

    void setAllowPopUpInterruptions(boolean allow);
}
