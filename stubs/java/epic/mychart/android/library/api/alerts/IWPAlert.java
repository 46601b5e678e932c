// Stand-in for the MyChart SDK (not served): an alert of a patient: how many items of one kind need attention.
package epic.mychart.android.library.api.alerts;

public interface IWPAlert {
    int getCount();
}
