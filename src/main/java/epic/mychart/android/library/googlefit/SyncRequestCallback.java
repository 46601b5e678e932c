/*
 * Receives the result of a GoogleFitSyncTask started by the links fragment. Loaded readings are
 * uploaded with the fragment's linked id, Wi-Fi setting and enabled row names, and a
 * SyncResultListener that also carries the units handles the answer. When there is no data, the
 * fragment's flags are reset here. standalone chooses between in-screen feedback and a toast
 * followed by finishing the activity.
 */
package epic.mychart.android.library.googlefit;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.trackmyhealth.FlowsheetReading;
import epic.mychart.android.library.utilities.ActivityNavigator;

import java.util.List;
import java.util.Map;

class SyncRequestCallback implements GoogleFitSyncTask.SyncCallback {
    final GoogleFitLinksFragment fragment;
    final boolean standalone;
    final View rootView;

    SyncRequestCallback(GoogleFitLinksFragment fragment, boolean standalone, View rootView) {
        this.fragment = fragment;
        this.standalone = standalone;
        this.rootView = rootView;
    }

    @Override
    public void onReadingsLoaded(List<FlowsheetReading> readings, Map<Integer, String> units) {
        String server = MyChartManager.getUrlForWebServices();
        String deviceId = ActivityNavigator.getDeviceId();

        // The upload result goes to SyncResultListener, which resets the flags in that case.
        GoogleFitWebService.uploadReadings(server, deviceId, fragment.linkedId, readings, fragment.wifiOnly,
                              fragment.getEnabledRowNames(), true, new SyncResultListener(this, units));
    }

    @Override
    public void onNoData() {
        // Both flags must be cleared here, because no SyncResultListener runs when there is
        // nothing to upload, and startSync refuses to run while syncing is true.
        fragment.syncing = false;
        fragment.linking = false;

        if (!standalone) {
            fragment.showLinksRoot();
            fragment.updateLastSyncText();
        }

        // A Snackbar needs a root view. Without one, the toast is used even when not standalone.
        if (!standalone && rootView != null) {
            Snackbar.make(rootView, R.string.wp_google_fit_sync_now_no_new_data_message, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getContext(), R.string.wp_google_fit_sync_now_no_new_data_message, Toast.LENGTH_SHORT).show();
        }

        if (standalone) {
            fragment.getActivity().finish();
        }
    }
}
