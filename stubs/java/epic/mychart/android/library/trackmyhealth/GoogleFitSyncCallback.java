// Stand-in for the MyChart SDK (not served): the answer to the offer to sync newly available rows with Google Fit.
package epic.mychart.android.library.trackmyhealth;

public interface GoogleFitSyncCallback {
    void onSyncAccepted();

    void onSyncDeclined();
}
