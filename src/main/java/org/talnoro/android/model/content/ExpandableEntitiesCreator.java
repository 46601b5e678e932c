/*
 * Receives the server's eight "MoreInfo" panel blocks through Gson and turns them into the
 * type-keyed map that Content.setExpandableViews accepts. createColl adds a ninth panel for the
 * fast pass alert. That panel is built locally with its title read from a string resource, which
 * is why the method needs a Context.
 */
package org.talnoro.android.model.content;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

import org.talnoro.android.R;

public class ExpandableEntitiesCreator implements Serializable {

    @Expose
    @SerializedName("MoreInfoEvisit")
    private ExpandablePanelInfo moreInfoEvisit;

    @Expose
    @SerializedName("MoreInfoChatClinician")
    private ExpandablePanelInfo moreInfoChatClinician;

    @Expose
    @SerializedName("MoreInfoAppointments")
    private ExpandablePanelInfo appointmentsInfo;

    @Expose
    @SerializedName("MoreInfoCareClinic")
    private ExpandablePanelInfo careClinicInfo;

    @Expose
    @SerializedName("MoreInfoFindDoctor")
    private ExpandablePanelInfo findDoctorInfo;

    @Expose
    @SerializedName("MoreInfoUrgentCare")
    private ExpandablePanelInfo urgCareInfo;

    @Expose
    @SerializedName("MoreInfoConsultingNurse")
    private ExpandablePanelInfo infoConsultingNurse;

    @Expose
    @SerializedName("MoreInfoPharmacyWaitTimes")
    private ExpandablePanelInfo moreInfoPharmacyWaitTimes;

    /**
     * Each call builds a new map. A panel missing from the JSON is stored as a null value under
     * its type, so a later get for that type returns null rather than failing.
     */
    public HashMap<ExpandableType, ExpandablePanelInfo> createColl(Context context) {
        HashMap<ExpandableType, ExpandablePanelInfo> coll = new HashMap<>();

        coll.put(ExpandableType.APPOINTMENT, appointmentsInfo);
        coll.put(ExpandableType.EVisit, moreInfoEvisit);
        coll.put(ExpandableType.CARE_CLINIC, careClinicInfo);
        coll.put(ExpandableType.FIND_DOCTOR, findDoctorInfo);
        coll.put(ExpandableType.CHAT_WITH_DOCTOR, moreInfoChatClinician);
        coll.put(ExpandableType.URGENT_CARE, urgCareInfo);
        coll.put(ExpandableType.NURSE, infoConsultingNurse);
        coll.put(ExpandableType.PHARMACY_WAIT_TIMES, moreInfoPharmacyWaitTimes);

        // Only urlTitle is set here. The panel's other fields keep whatever the no-argument
        // constructor gives them, and a new panel is created on every call.
        ExpandablePanelInfo fastPassAlertInfo = new ExpandablePanelInfo();
        fastPassAlertInfo.urlTitle = context.getString(R.string.FastPass_message);
        coll.put(ExpandableType.FAST_PASS_ALERT, fastPassAlertInfo);

        return coll;
    }
}
