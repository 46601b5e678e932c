// Stand-in for the MyChart SDK (not served): the alert for NewBillingStatements.
package epic.mychart.android.library.api.alerts;

public interface IWPNewBillingStatementsAlert extends IWPAlert {
}
