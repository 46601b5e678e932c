// Stand-in for the MyChart SDK (not served): the Track My Health screen: its flowsheet list; a chosen flowsheet opens as the organization's MyChart page for it.
package epic.mychart.android.library.trackmyhealth;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier;

import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.general.DeepLinkManager;
import epic.mychart.android.library.springboard.SpringboardIntentFactory;

public class TrackMyHealthActivity extends ComponentActivity implements FlowsheetListFragment.FlowsheetActionListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra(EXTRA_FRAGMENT_CLASS)) {
            getIntent().putExtra(EXTRA_FRAGMENT_CLASS, FlowsheetListFragment.class.getName());
        }
        super.onCreate(savedInstanceState);
    }

    /** The flowsheet's page; a patient with just that one flowsheet goes straight there (the list is left). */
    @Override
    public void onFlowsheetSelected(Flowsheet flowsheet, boolean relinkPending) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("flowsheetid", flowsheet.getId());
        String url = DeepLinkManager.buildDeepLinkUrl("epichttp://", DeepLinkFeatureIdentifier.TRENDS_DASHBOARD, parameters);
        Intent intent = SpringboardIntentFactory.createWebIntent(this, url);
        if (intent != null) startActivity(intent);
        if (isSingleFlowsheet()) finish();
    }

    private boolean isSingleFlowsheet() {
        FlowsheetListFragment list = null;
        for (androidx.fragment.app.Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof FlowsheetListFragment) list = (FlowsheetListFragment) f;
        }
        return list != null && list.recyclerView.getAdapter() == null;
    }
}
