// Stand-in for the MyChart SDK (not served): how an upload of Google Fit readings to the MyChart server ended.
package epic.mychart.android.library.googlefit;

public enum GoogleFitSyncResult { SUCCESS, TIMEOUT, DISCONNECTED, SERVER_ERROR }
