// Stand-in for the MyChart SDK (not served): the alert for HealthReminders.
package epic.mychart.android.library.api.alerts;

public interface IWPHealthRemindersAlert extends IWPAlert {
}
