// Stand-in for the MyChart SDK (not served): the alert for TodoTasks.
package epic.mychart.android.library.api.alerts;

public interface IWPTodoTasksAlert extends IWPAlert {
}
