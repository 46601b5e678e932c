/*
 * Requests the open appointment slots for one date and stores them on the shared SlotDate.
 * loadSlots builds the XML body through buildRequestXml, then sends it to "scheduling/slots"
 * through a CustomAsyncTask. On success the parsed slots are stored on slotDate and the listener
 * receives that date. On failure the date's status is set to Unknown and the activity shows the
 * server error. The callbacks read the slotDate field when they run, so a setSlotDate call made
 * before the response arrives routes the result to the new date.
 */
package epic.mychart.android.library.scheduling;

import epic.mychart.android.library.customactivities.MyChartActivity;
import epic.mychart.android.library.custominterfaces.ResultListener;
import epic.mychart.android.library.customobjects.MyChartServerError;
import epic.mychart.android.library.customobjects.ParsedList;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.RequestListener;
import epic.mychart.android.library.utilities.XmlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads the available appointment slots for a slot date.
 */
public class SlotsLoader
{
    /**
     * Holds the latest request so cancelLoad can reach it; it stays null until loadSlots runs, and
     * each later call replaces it.
     */
    private CustomAsyncTask<String> task;
    private final long reasonForVisitIndex;
    private final boolean useTeams;
    /**
     * Maps a provider ID to its department IDs; a key whose list is null throws a
     * NullPointerException when the request is built.
     */
    private final HashMap<String,ArrayList<String>> providerDepartments;
    private SlotDate slotDate;

    public SlotsLoader(long reasonForVisitIndex, SlotDate date, boolean useTeams, HashMap<String,ArrayList<String>> providerDepartments)
    {
        this.reasonForVisitIndex = reasonForVisitIndex;
        this.useTeams = useTeams;
        this.providerDepartments = providerDepartments;
        this.slotDate = date;
    }

    /**
     * StartDate and EndDate both come from the same slot date, so the request covers a single day.
     * Providers are written in HashMap iteration order, which is unspecified.
     */
    private String buildRequestXml()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(XmlUtil.openRootTag("SlotsRequest", CustomAsyncTask.Namespace.MyChart_2011_Service));

        sb.append(XmlUtil.element("ReasonForVisitIndex", Long.toString(this.reasonForVisitIndex)));

        sb.append(XmlUtil.element("StartDate", DateUtil.formatDate(null, this.slotDate.getDate(), DateUtil.DateFormatType.SERVER_DATE)));
        sb.append(XmlUtil.element("EndDate", DateUtil.formatDate(null, this.slotDate.getDate(), DateUtil.DateFormatType.SERVER_DATE)));

        sb.append(XmlUtil.element("UseTeams", useTeams ? "true" : "false"));

        sb.append(XmlUtil.openTag("ProviderDepartments"));
        Set<String> providerIDs = this.providerDepartments.keySet();
        for (String providerID : providerIDs)
        {
            sb.append(XmlUtil.openTag("SlotRequestProvider"));
            sb.append(XmlUtil.element("ProviderID", providerID));
            sb.append(XmlUtil.openTag("Departments"));
            ArrayList<String> depts = this.providerDepartments.get(providerID);
            for (String backgroundDescendant : depts)
            {
                // Only the department ID is filled; Name is always sent empty.
                sb.append(XmlUtil.openTag("SlotDepartment")).append(XmlUtil.element("ID", backgroundDescendant)).append(XmlUtil.element("Name", "")).append(XmlUtil.closeTag("SlotDepartment"));
            }
            sb.append(XmlUtil.closeTag("Departments"));

            sb.append(XmlUtil.closeTag("SlotRequestProvider"));
        }
        sb.append(XmlUtil.closeTag("ProviderDepartments"));

        sb.append(XmlUtil.closeTag("SlotsRequest"));

        return sb.toString();
    }

    public void setSlotDate(SlotDate date)
    {
        this.slotDate = date;
    }

    public SlotDate getSlotDate()
    {
        return this.slotDate;
    }

    /**
     * The request body is built when this runs, from the slotDate set at that moment. The listener
     * is called only on success; a failure reports through the activity instead.
     */
    public void loadSlots(final MyChartActivity activity, final ResultListener listener)
    {
        task = new CustomAsyncTask<String>(new RequestListener<String>()
        {
            @Override
            public void onSuccess(String xml) throws XmlPullParserException
            {
                // Reads each Slot element inside the Slots list into a Slot object before storing
                // them on the date.
                ParsedList slotsList = XmlUtil.parseList(XmlUtil.createParser(xml), "Slot", "Slots", Slot.class);
                slotDate.setSlots(slotsList.getItems());
                listener.onResult(slotDate);
            }

            @Override
            public void onFailure(MyChartServerError error)
            {
                slotDate.setStatus(SlotDate.SlotStatus.Unknown);
                activity.showServerError(error, false);
            }
        });
        // Slots load with no loading dialog.
        task.setShowLoadingDialog(false);
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2011_Service);
        task.sendRequest("scheduling/slots", buildRequestXml(), AppUtils.getRequestOptions());
    }

    /**
     * Sets the status back to Unknown only when a task exists, cancel returns true and a date is
     * set; otherwise the status is left as it was.
     */
    public void cancelLoad()
    {
        if (task != null && task.cancel(false) && slotDate != null)
        {
            slotDate.setStatus(SlotDate.SlotStatus.Unknown);
        }
    }
}
