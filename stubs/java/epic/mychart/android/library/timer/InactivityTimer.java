// Stand-in for the MyChart SDK (not served): the session's idle timer: after the organization's device timeout without a reset, the
// timeout listeners are told and the user is signed out.
package epic.mychart.android.library.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.api.interfaces.listeners.IWPOnIdleTimeoutListener;
import epic.mychart.android.library.customobjects.MyChartManager;

public final class InactivityTimer {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final List<IWPOnIdleTimeoutListener> LISTENERS = new ArrayList<>();
    private static final Runnable TIMEOUT = InactivityTimer::onTimeout;

    private static long _timeoutMs = 15 * 60 * 1000L;
    private static boolean _running;

    private InactivityTimer() {
    }

    public static void setTimeout(long timeoutMs) {
        if (timeoutMs > 0) _timeoutMs = timeoutMs;
    }

    public static void addListener(IWPOnIdleTimeoutListener listener) {
        if (!LISTENERS.contains(listener)) LISTENERS.add(listener);
    }

    public static void removeListener(IWPOnIdleTimeoutListener listener) {
        LISTENERS.remove(listener);
    }

    public static void start() {
        _running = true;
        HANDLER.removeCallbacks(TIMEOUT);
        HANDLER.postDelayed(TIMEOUT, _timeoutMs);
    }

    /** Starts the countdown again when it runs. */
    public static void reset() {
        if (_running) start();
    }

    /** Holds the countdown (while another app shows the session's page) until start. */
    public static void pause() {
        HANDLER.removeCallbacks(TIMEOUT);
    }

    public static void stop() {
        _running = false;
        HANDLER.removeCallbacks(TIMEOUT);
    }

    public static boolean isRunning() {
        return _running;
    }

    private static void onTimeout() {
        _running = false;
        for (IWPOnIdleTimeoutListener listener : new ArrayList<>(LISTENERS)) {
            listener.onIdleTimeout();
        }
        if (MyChartManager.applicationContext != null) {
            WPAPIAuthentication.logout(MyChartManager.applicationContext);
        }
        for (IWPOnIdleTimeoutListener listener : new ArrayList<>(LISTENERS)) {
            listener.onIdleTimeoutComplete();
        }
    }
}
