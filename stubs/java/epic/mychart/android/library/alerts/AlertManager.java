// Stand-in for the MyChart SDK (not served): the latest alert counts of the signed-in account's
// patients, fetched again when a screen changed something they count.
package epic.mychart.android.library.alerts;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import epic.mychart.android.library.api.alerts.IWPAlert;
import epic.mychart.android.library.api.alerts.WPAPIAlerts;
import epic.mychart.android.library.api.classes.WPAPIError;
import epic.mychart.android.library.api.interfaces.IWPPatient;
import epic.mychart.android.library.general.PatientAccess;
import epic.mychart.android.library.utilities.AppUtils;

public final class AlertManager {
    /** Broadcast when a patient's alerts were fetched again (extra: the patient's account id). */
    public static final String ACTION_ALERTS_UPDATED = "MyChart.Alerts.Updated";
    public static final String EXTRA_ACCOUNT_ID = "accountId";

    private static final AlertManager INSTANCE = new AlertManager();
    private final Map<String, List<IWPAlert>> _alerts = new HashMap<>();

    public static AlertManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<IWPAlert> getAlerts(String accountId) {
        return _alerts.get(accountId);
    }

    /** Fetches the alerts of every patient of the account again. */
    public void refresh(Context context) {
        for (PatientAccess patient : AppUtils.getPatientAccesses()) {
            refreshForPatient(context, patient);
        }
    }

    public void refreshForPatient(Context context, IWPPatient patient) {
        if (patient == null) return;
        WPAPIAlerts.getAlertsForPatient(context, patient, new WPAPIAlerts.IWPAlertsCallback() {
            @Override
            public void onAlertsReceived(List<IWPAlert> alerts) {
                synchronized (AlertManager.this) {
                    _alerts.put(patient.getAccountId(), alerts);
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent(ACTION_ALERTS_UPDATED).putExtra(EXTRA_ACCOUNT_ID, patient.getAccountId()));
            }

            @Override
            public void onAlertsFailed(IWPPatient failed, WPAPIError error) {
                synchronized (AlertManager.this) {
                    _alerts.remove(failed.getAccountId());
                }
            }
        });
    }
}
