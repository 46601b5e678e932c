// Stand-in for the MyChart SDK (not served): the background Google Fit sync GoogleFitPrefs.scheduleSync schedules: new readings from Google Fit to the MyChart server.
package epic.mychart.android.library.googlefit;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import epic.mychart.android.library.trackmyhealth.FlowsheetReading;
import epic.mychart.android.library.utilities.ActivityNavigator;
import epic.mychart.android.library.utilities.PrefUtils;

public class GoogleFitJobScheduler extends JobService {
    private static final String JOB = GoogleFitPrefs.JOB;

    @Override
    public boolean onStartJob(JobParameters params) {
        PrefUtils.initialize(this);
        // the sync right after linking runs on the links screen
        if (PrefUtils.getBoolean(JOB + "skipinitialsync", false)) {
            PrefUtils.putBoolean(JOB + "skipinitialsync", false);
            return false;
        }
        PersistableBundle extras = params.getExtras();
        String linkedId = extras.getString(JOB + "linkedid");
        new GoogleFitSyncTask(getApplicationContext(), extras.getString(JOB + "orgid"), linkedId,
                extras.getString(JOB + "refreshtoken"), extras.getString(JOB + "clientid"), extras.getString(JOB + "clientsecret"),
                extras.getInt(JOB + "maxsyncdays", 30), extras.getIntArray(JOB + "enabledrows"), units(extras.getString(JOB + "unit")),
                params.getNetwork(), new GoogleFitSyncTask.SyncCallback() {
            @Override
            public void onNoData() {
                jobFinished(params, false);
            }

            @Override
            public void onReadingsLoaded(List<FlowsheetReading> readings, Map<Integer, String> pageTokens) {
                GoogleFitWebService.uploadReadings(extras.getString(JOB + "serverurl"), ActivityNavigator.getDeviceId(), linkedId, readings,
                        extras.getInt(JOB + "wifionly", 0) == 1, "", false, result -> {
                            if (result == GoogleFitSyncResult.SUCCESS) {
                                for (Map.Entry<Integer, String> token : pageTokens.entrySet()) {
                                    ReadingStore.saveUnit(linkedId, token.getKey(), token.getValue());
                                }
                            }
                            jobFinished(params, result == GoogleFitSyncResult.TIMEOUT);
                        });
            }
        }).execute();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }

    /** The units as the links screen writes them: "type:unit:type:unit". */
    private static Map<Integer, String> units(String value) {
        Map<Integer, String> units = new HashMap<>();
        if (value == null || value.isEmpty()) return units;
        String[] parts = value.split(":");
        for (int i = 0; i + 1 < parts.length; i += 2) units.put(Integer.parseInt(parts[i]), parts[i + 1]);
        return units;
    }
}
