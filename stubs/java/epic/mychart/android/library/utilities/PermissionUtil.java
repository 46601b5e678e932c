// Stand-in for the MyChart SDK (not served): runtime permissions of the SDK's screens: asking (from a MyChartActivity, which hands back the answer), and telling a permanent refusal.
package epic.mychart.android.library.utilities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brivitra.patientengagement.core.permissions.PermissionGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import epic.mychart.android.library.customactivities.MyChartActivity;

/**
 * requestPermission reports at once through granted when none of the group's permissions is
 * missing. Otherwise it stores the callback under a fresh request code, counting up from 4100,
 * marks the group as asked in PrefUtils (the flag canRequestPermission reads), and asks the
 * system. The activity must hand the answer to onRequestPermissionsResult, which removes the
 * stored entry, so codes issued elsewhere and repeated answers are ignored. A refusal counts as
 * permanent when no permission still wants a rationale, and only SHOW_IF_NEVER_ASK_AGAIN then
 * shows a dialog with a settings button. granted reports onServiceDisabled when Bluetooth, or
 * location for groups named LOCATION, is off.
 */
public final class PermissionUtil {
    /** What to do when the permission is refused for good. */
    public enum DeniedPermissionBehaviorEnum { SHOW_IF_NEVER_ASK_AGAIN, NEVER_SHOW }

    public interface PermissionResultCallback {
        void onPermissionGranted();

        /** Granted, but the service behind it (location, Bluetooth) is off. */
        void onServiceDisabled();

        void onPermissionDenied();

        void onPermissionDeniedPermanently();
    }

    private static final class Pending {
        final PermissionGroup group;
        final DeniedPermissionBehaviorEnum behavior;
        final int titleRes;
        final int messageRes;
        final PermissionResultCallback callback;

        Pending(PermissionGroup group, DeniedPermissionBehaviorEnum behavior, int titleRes, int messageRes, PermissionResultCallback callback) {
            this.group = group;
            this.behavior = behavior;
            this.titleRes = titleRes;
            this.messageRes = messageRes;
            this.callback = callback;
        }
    }

    private static final Map<Integer, Pending> PENDING = new HashMap<>();
    private static int _nextRequest = 4100;

    private PermissionUtil() {
    }

    public static boolean hasPermission(Context context, PermissionGroup group) {
        return isPermissionGranted(context, group);
    }

    public static boolean isPermissionGranted(Context context, PermissionGroup group) {
        for (String permission : group.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** The permissions can still be asked for (granted, or not refused for good). */
    public static boolean canRequestPermission(Context context, PermissionGroup group) {
        if (isPermissionGranted(context, group)) return true;
        if (!(context instanceof android.app.Activity)) return true;
        for (String permission : group.getPermissions()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((android.app.Activity) context, permission)) return true;
        }
        return !PrefUtils.getBoolean("wp_permission_asked." + group.name(), false);
    }

    /** The app's page of the system settings. */
    public static Intent getAppSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }

    /** Asks for the group's missing permissions; the activity hands the answer to onRequestPermissionsResult. */
    public static void requestPermission(MyChartActivity activity, PermissionGroup group, DeniedPermissionBehaviorEnum behavior,
                                         int titleRes, int messageRes, boolean unused, PermissionResultCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : group.getPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            granted(activity, group, callback);
            return;
        }
        int request = _nextRequest++;
        PENDING.put(request, new Pending(group, behavior, titleRes, messageRes, callback));
        PrefUtils.putBoolean("wp_permission_asked." + group.name(), true);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), request);
    }

    /** The answer to a request made here (other requests are left alone). */
    public static void onRequestPermissionsResult(MyChartActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        Pending pending = PENDING.remove(requestCode);
        if (pending == null) return;
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) allGranted &= result == PackageManager.PERMISSION_GRANTED;
        if (allGranted) {
            granted(activity, pending.group, pending.callback);
            return;
        }
        boolean permanently = true;
        for (String permission : permissions) permanently &= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        if (!permanently) {
            pending.callback.onPermissionDenied();
            return;
        }
        if (pending.behavior == DeniedPermissionBehaviorEnum.SHOW_IF_NEVER_ASK_AGAIN) {
            new AlertDialog.Builder(activity)
                    .setTitle(pending.titleRes == 0 ? null : activity.getString(pending.titleRes))
                    .setMessage(pending.messageRes == 0 ? null : activity.getString(pending.messageRes))
                    .setPositiveButton(android.R.string.ok, null)
                    .setNeutralButton(epic.mychart.android.library.R.string.wp_permissions_settings_button,
                            (d, w) -> activity.startActivity(getAppSettingsIntent(activity)))
                    .show();
        }
        pending.callback.onPermissionDeniedPermanently();
    }

    private static void granted(Context context, PermissionGroup group, PermissionResultCallback callback) {
        boolean serviceOff = false;
        if (group == PermissionGroup.BLUETOOTH) {
            serviceOff = !LocationUtil.isBluetoothAdapterEnabled(context);
        } else if (group.name().contains("LOCATION")) {
            serviceOff = LocationUtil.getLocationPermissionStatus(context) == LocationUtil.LocationPermissionStatus.MISSING_LOCATION_SERVICE;
        }
        if (serviceOff) callback.onServiceDisabled();
        else callback.onPermissionGranted();
    }
}
