// Stand-in for the MyChart SDK (not served): the alert for UpcomingAppointments.
package epic.mychart.android.library.api.alerts;

public interface IWPUpcomingAppointmentsAlert extends IWPAlert {
}
