// Stand-in for the MyChart SDK (not served): the state of appointment arrival (monitoring on, a check-in page open) and the end of a check-in.
package epic.mychart.android.library.location;

import android.content.Context;

import java.util.Map;

import epic.mychart.android.library.api.classes.WPAPIAppointmentLocationManager;
import epic.mychart.android.library.api.enums.WPAPIAppointmentArrivalStatus;
import epic.mychart.android.library.api.enums.WPAPIAppointmentSelfArrivalMechanism;
import epic.mychart.android.library.utilities.AppUtils;

public final class AppointmentLocationManager {
    /** Told how a check-in the app started ended. */
    public interface CheckInWorkflowListener {
        void didFinishCheckInWorkflow(WPAPIAppointmentArrivalStatus status);

        void didCancelCheckInWorkflow();
    }

    /** How an arrival was noticed, with the number the MyChart server knows it by. */
    public enum SelfArrivalMechanism {
        USER_INITIATED(1), GEOFENCE(2), BLUETOOTH_BEACONS(3);

        private final int _value;

        SelfArrivalMechanism(int value) {
            _value = value;
        }

        public static int getValue(WPAPIAppointmentSelfArrivalMechanism mechanism) {
            return mechanism == null ? 0 : valueOf(mechanism.name())._value;
        }
    }

    private static boolean _checkInActive;
    private static boolean _arrivalMonitoringActive;

    private AppointmentLocationManager() {
    }

    public static void setCheckInActive(boolean active) {
        _checkInActive = active;
    }

    public static boolean isCheckInActive() {
        return _checkInActive;
    }

    public static void setArrivalMonitoringActive(boolean active) {
        _arrivalMonitoringActive = active;
    }

    public static boolean isArrivalMonitoringActive() {
        return _arrivalMonitoringActive;
    }

    /** The app registers no check-in listener (it starts no check-in of its own). */
    public static CheckInWorkflowListener getCheckInWorkflowListener() {
        return null;
    }

    /** The check-in page is done: the monitored appointment is asked for again (its status changed). */
    public static void finishWorkflow(Context context) {
        _checkInActive = false;
        WPAPIAppointmentLocationManager.requestUpdateForMonitoredAppointment(context, null);
    }

    /** The patient will not check in to the appointment: the server stops monitoring its arrival. */
    public static void cancelCheckIn(Context context, String csn) {
        _checkInActive = false;
        if (AppUtils.getUser() == null) return;
        com.brivitra.patientengagement.core.webservice.WebService<Map> ws = AppUtils.newCall("/arrival/cancel", Map.class);
        ws.addParameter("Csn", csn);
        ws.setCompleteListener(r -> WPAPIAppointmentLocationManager.requestUpdateForMonitoredAppointment(context, null)).run();
    }
}
