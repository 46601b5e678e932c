// Stand-in for the MyChart SDK (not served): the alert for ToDoChangeTask.
package epic.mychart.android.library.api.alerts;

public interface IWPToDoChangeTaskAlert extends IWPAlert {
}
