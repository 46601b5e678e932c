// Stand-in for the MyChart SDK (not served): which activity of the app is on screen, and the device's ids.
package epic.mychart.android.library.utilities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;

import java.lang.ref.WeakReference;

import epic.mychart.android.library.general.PatientAccess;

public final class ActivityNavigator {
    private static WeakReference<Activity> _current = new WeakReference<>(null);
    private static PatientAccess _account;
    private static boolean _watching;

    private ActivityNavigator() {
    }

    /** Starts following the app's activities (once) for the account being shown. */
    public static void initialize(PatientAccess account, Activity current) {
        _account = account;
        if (current != null) _current = new WeakReference<>(current);
        if (_watching || epic.mychart.android.library.customobjects.MyChartManager.applicationContext == null) return;
        _watching = true;
        ((Application) epic.mychart.android.library.customobjects.MyChartManager.applicationContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { _current = new WeakReference<>(activity); }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) {
                if (_current.get() == activity) _current = new WeakReference<>(null);
            }
        });
    }

    public static Activity getCurrentActivity() {
        return _current.get();
    }

    public static PatientAccess getAccount() {
        return _account;
    }

    public static String getDeviceId() {
        IApplicationComponentAPI app = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        return app == null ? null : app.getDeviceId();
    }

    /** The Google Fit access token saved for the linked account, as "token&&&expiry millis", or null. */
    public static String getSavedAccessToken(String linkedId) {
        return PrefUtils.getString("GoogleFitAccessToken." + linkedId, null);
    }
}
