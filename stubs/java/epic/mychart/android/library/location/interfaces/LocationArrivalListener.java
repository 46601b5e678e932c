// Stand-in for the MyChart SDK (not served): told when the appointment arrival set-up screen ends (arrival turned on or not).
package epic.mychart.android.library.location.interfaces;

public interface LocationArrivalListener {
    void onArrivalPermissionsFinished(boolean enabled);
}
