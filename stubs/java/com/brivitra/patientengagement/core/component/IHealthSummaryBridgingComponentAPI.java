// Stand-in for the MyChart SDK core (not served): the health summary component as other components open it.
package com.brivitra.patientengagement.core.component;

import android.content.Context;

import androidx.fragment.app.Fragment;

public interface IHealthSummaryBridgingComponentAPI {
    /** The patient's health issues (the whole record's problem list). */
    Fragment getHealthIssuesFragment(Context context);
}
