// Stand-in for the MyChart SDK (not served): the alert for InpatientLabs.
package epic.mychart.android.library.api.alerts;

public interface IWPInpatientLabsAlert extends IWPAlert {
}
