// Stand-in for the MyChart SDK (not served): the alert for NewMessages.
package epic.mychart.android.library.api.alerts;

public interface IWPNewMessagesAlert extends IWPAlert {
}
