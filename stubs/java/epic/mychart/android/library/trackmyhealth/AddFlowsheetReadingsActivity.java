// Stand-in for the MyChart SDK (not served): the screen to record readings of a flowsheet for a date: the organization's MyChart page for it.
package epic.mychart.android.library.trackmyhealth;

import android.content.Context;
import android.content.Intent;

import java.util.Date;
import java.util.HashMap;

import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.general.DeepLinkManager;
import epic.mychart.android.library.utilities.DateUtil;

public class AddFlowsheetReadingsActivity extends ComponentActivity {
    /** The page of the flowsheet's readings on the date (those already recorded are on the page). */
    public static Intent makeIntent(Context context, Flowsheet flowsheet, Date date, HashMap<String, FlowsheetReading> readings, boolean dateRecorded) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("flowsheetid", flowsheet.getId());
        parameters.put("date", DateUtil.dateToString(context, date, DateUtil.DateFormatType.SERVER));
        parameters.put("edit", Boolean.toString(dateRecorded));
        String url = DeepLinkManager.buildDeepLinkUrl("epichttp://",
                com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier.ADD_FLOWSHEET_READINGS, parameters);
        Intent intent = DeepLinkManager.createIntentForUrl(url, context);
        if (intent != null) intent.setClass(context, AddFlowsheetReadingsActivity.class);
        return intent;
    }
}
