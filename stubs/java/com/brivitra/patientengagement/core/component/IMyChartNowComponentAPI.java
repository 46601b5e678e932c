// Stand-in for the MyChart SDK core (not served): the hospital-stay component, whose switcher shows a feature for this stay or for the whole record.
package com.brivitra.patientengagement.core.component;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.EncounterContext;

public interface IMyChartNowComponentAPI {
    /** What the switcher shows: this hospital stay, or the patient's whole record. */
    enum MyChartNowSwitcherContext { Encounter, Longitudinal }

    interface OnMyChartNowContextSwitchListener {
        void onSwitchContext(MyChartNowSwitcherContext context);
    }

    interface IMyChartNowSwitcher {
        Fragment getFragment();

        MyChartNowSwitcherContext getCurrentContext();
    }

    /** The switcher of the feature componentId for the stay, or null when the stay has none. */
    IMyChartNowSwitcher getMyChartNowSwitcherFragment(EncounterContext encounterContext, String componentId);
}
