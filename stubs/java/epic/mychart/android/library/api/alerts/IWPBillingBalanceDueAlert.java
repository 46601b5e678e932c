// Stand-in for the MyChart SDK (not served): the alert for BillingBalanceDue.
package epic.mychart.android.library.api.alerts;

public interface IWPBillingBalanceDueAlert extends IWPAlert {
}
