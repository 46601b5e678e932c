// Stand-in for the MyChart SDK (not served): told when the session timed out for inactivity.
package epic.mychart.android.library.api.interfaces.listeners;

public interface IWPOnIdleTimeoutListener {
    void onIdleTimeout();

    void onIdleTimeoutComplete();
}
