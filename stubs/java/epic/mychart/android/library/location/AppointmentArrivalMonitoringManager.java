// Stand-in for the MyChart SDK (not served): the device's watch for the patient arriving at an appointment, per appointment (stopped or snoozed).
package epic.mychart.android.library.location;

import android.content.Context;

import epic.mychart.android.library.utilities.PrefUtils;

public final class AppointmentArrivalMonitoringManager {
    private static final long SNOOZE_MS = 10 * 60 * 1000L;

    private AppointmentArrivalMonitoringManager() {
    }

    /** Stops watching for arrival at the appointment (the check-in ended in an error). */
    public static void cancelMonitoring(Context context, String csn) {
        PrefUtils.initialize(context);
        PrefUtils.putBoolean("wp_arrival_monitoring_cancelled." + csn, true);
    }

    /** Asks again about the arrival later (ten minutes). */
    public static void snoozeMonitoring(Context context, String monitoringId) {
        PrefUtils.initialize(context);
        PrefUtils.putLong("wp_arrival_monitoring_snoozed_until." + monitoringId, System.currentTimeMillis() + SNOOZE_MS);
    }
}
