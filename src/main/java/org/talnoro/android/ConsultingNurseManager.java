/*
 * Attaches a click handler to a panel view; what a tap does depends on data supplied later through
 * setConsultingNurse.
 */
package org.talnoro.android;

import android.content.Intent;
import android.view.View;

import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;
import java.util.Map;

import org.talnoro.android.model.content.ConsultingNurse;
import org.talnoro.android.utilities.PhoneNumberUtil;

public class ConsultingNurseManager {
    private ConsultingNurse consultingNurse;
    private boolean hasExpandView = false;

    public ConsultingNurseManager(View view, final ConsultNurseListener activity) {
        // Until setConsultingNurse passes true, a tap logs an Adobe action named by the listener's
        // path, with context data mapping that path to Consulting Nurse, and starts
        // ConsultingNurseActivity. Once the flag is true, the tap calls or shares the nurse's
        // phone number.
        view.setOnClickListener(v -> {
           if (!hasExpandView) {
               final Map<String, String> contextData = new HashMap<String, String>();
               contextData.put(activity.getClickEventPath(), "Consulting Nurse");
               MobileCore.trackAction(activity.getClickEventPath(), contextData);
               Intent intent = new Intent(activity.getActivity(), ConsultingNurseActivity.class);
               activity.getActivity().startActivity(intent);
           } else {
               PhoneNumberUtil.callOrSharePhoneNumber(v.getContext(), consultingNurse.getPhoneNumber());
           }
        });
    }

    /**
     * The click handler reads these fields at click time, so the values from the most recent call
     * apply.
     */
    public void setConsultingNurse(ConsultingNurse consultingNurse, boolean hasExpandView) {
        this.consultingNurse = consultingNurse;
        this.hasExpandView = hasExpandView;
    }
}
