// Stand-in for the MyChart SDK (not served): the alert for OutpatientLabs.
package epic.mychart.android.library.api.alerts;

public interface IWPOutpatientLabsAlert extends IWPAlert {
}
