// Stand-in for the MyChart SDK (not served): the alert for FastPassOffer.
package epic.mychart.android.library.api.alerts;

public interface IWPFastPassOfferAlert extends IWPAlert {
}
