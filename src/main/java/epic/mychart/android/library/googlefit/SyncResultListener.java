/*
 * Finishes an upload started by SyncRequestCallback. It resets the fragment's syncing and linking
 * flags, refreshes the sync labels, and reports success or failure. On success it also saves each
 * row's unit and sets a reload flag on the activity result. standalone decides between toasts plus
 * finishing the activity and feedback inside the screen.
 */
package epic.mychart.android.library.googlefit;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.dialogs.DialogUtil;

import java.util.Map;

/**
 * Sync result listener.
 */
class SyncResultListener implements GoogleFitWebService.SyncCallback {
    /**
     * Raw map from row flag to unit string, saved under the linked id only after a successful
     * upload.
     */
    final Map units;
    final SyncRequestCallback requestCallback;

    SyncResultListener(SyncRequestCallback requestCallback, Map units) {
        this.requestCallback = requestCallback;
        this.units = units;
    }

    @Override
    public void onComplete(GoogleFitSyncResult result) {
        GoogleFitLinksFragment fragment = requestCallback.fragment;
        // Cleared first, so a new sync can start even while the result is still being reported.
        fragment.syncing = false;

        fragment.refreshSyncLabels();

        if (!requestCallback.standalone) {
            fragment.showLinksRoot();
        }

        if (result == GoogleFitSyncResult.SUCCESS) {
            // Tells the host activity to reload readings once this screen closes.
            fragment.resultIntent.putExtra("epic.mychart.android.library.googlefit.GoogleFitLinksFragment#KEY_RELOAD_READINGS", true);
            fragment.getActivity().setResult(Activity.RESULT_OK, fragment.resultIntent);

            // Store the unit of each synced row.
            for (Object unit : units.keySet()) {
                // Each key is unboxed to int and used to look up its unit string.
                int flag = (int) unit;
                ReadingStore.saveUnit(fragment.linkedId, flag, (String) units.get(flag));
            }

            String successMessage = fragment.getString(R.string.wp_google_fit_sync_now_message, MyChartManager.getApplicationName(fragment.getContext()));
            // Since we were starting from settings.
            if (!requestCallback.standalone && requestCallback.rootView != null) {
                Snackbar.make(requestCallback.rootView, successMessage, Snackbar.LENGTH_LONG).show();
            } else {
                Toast.makeText(requestCallback.fragment.getContext(), successMessage, Toast.LENGTH_LONG).show();
            }
        } else {
            // Server error is the default message. TIMEOUT and DISCONNECTED override it, and
            // DISCONNECTED also revokes this device's Google access, which moves the screen to
            // disconnected.
            int errorMessage = R.string.wp_google_fit_sync_fail_server_error;
            switch (result) {
                case TIMEOUT:
                    errorMessage = R.string.wp_google_fit_sync_fail_timeout;
                    break;
                case DISCONNECTED:
                    requestCallback.fragment.revokeAccess();
                    errorMessage = R.string.wp_google_fit_disconnected_another_device;
                    break;
            }

            // Standalone runs show a toast because the activity finishes just below. Otherwise a
            // dialog shows the message.
            if (requestCallback.standalone) {
                Toast.makeText(requestCallback.fragment.getContext(), errorMessage, Toast.LENGTH_LONG).show();
            } else {
                DialogUtil.showMessageRes(requestCallback.fragment.getContext(), errorMessage);
            }
        }

        // Cleared on every result, whether success or failure.
        fragment.linking = false;

        if (requestCallback.standalone) {
            fragment.getActivity().finish();
        }
    }
}
