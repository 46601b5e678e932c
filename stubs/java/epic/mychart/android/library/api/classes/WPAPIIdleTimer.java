// Stand-in for the MyChart SDK (not served): the app's handle on the session idle timer.
package epic.mychart.android.library.api.classes;

import epic.mychart.android.library.api.interfaces.listeners.IWPOnIdleTimeoutListener;
import epic.mychart.android.library.timer.InactivityTimer;

public final class WPAPIIdleTimer {
    private WPAPIIdleTimer() {
    }

    public static void addTimeoutListener(IWPOnIdleTimeoutListener listener) {
        InactivityTimer.addListener(listener);
    }

    public static void removeTimeoutListener(IWPOnIdleTimeoutListener listener) {
        InactivityTimer.removeListener(listener);
    }

    public static void startTimer() {
        InactivityTimer.start();
    }

    public static void stopTimer() {
        InactivityTimer.stop();
    }

    public static void resetTimer() {
        InactivityTimer.reset();
    }
}
