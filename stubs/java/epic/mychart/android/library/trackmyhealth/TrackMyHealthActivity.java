// Stand-in for the MyChart SDK (not served): the Track My Health screen (its flowsheet list).
package epic.mychart.android.library.trackmyhealth;

import android.os.Bundle;

import epic.mychart.android.library.components.ComponentActivity;

public class TrackMyHealthActivity extends ComponentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra(EXTRA_FRAGMENT_CLASS)) {
            getIntent().putExtra(EXTRA_FRAGMENT_CLASS, "epic.mychart.android.library.trackmyhealth.FlowsheetListFragment");
        }
        super.onCreate(savedInstanceState);
    }
}
