// Stand-in for the MyChart SDK (not served): what appointment arrival needs of the device (location permissions and service, Bluetooth, exact alarms) and the patient's choice about it.
package epic.mychart.android.library.utilities;

import android.Manifest;
import android.app.AlarmManager;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class LocationUtil {
    public enum LocationPermissionStatus {
        ALL_PREREQUISITE_MET,
        MISSING_LOCATION_SERVICE,
        MISSING_MULTIPLE_LOCATION_PERMISSIONS,
        MISSING_PRECISE_LOCATION_PERMISSION,
        MISSING_BACKGROUND_LOCATION_PERMISSION
    }

    public enum ArrivalFeatureStatus { FEATURE_NOT_SET, FEATURE_ENABLED, FEATURE_USER_DISABLED }

    private static final String ARRIVAL_KEY = "wp_arrival_feature_enabled";

    private LocationUtil() {
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The first thing missing for arrival by location, or ALL_PREREQUISITE_MET. */
    public static LocationPermissionStatus getLocationPermissionStatus(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        if (manager == null || !manager.isLocationEnabled()) return LocationPermissionStatus.MISSING_LOCATION_SERVICE;
        boolean fine = granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!fine && !coarse) return LocationPermissionStatus.MISSING_MULTIPLE_LOCATION_PERMISSIONS;
        if (!fine) return LocationPermissionStatus.MISSING_PRECISE_LOCATION_PERMISSION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            return LocationPermissionStatus.MISSING_BACKGROUND_LOCATION_PERMISSION;
        }
        return LocationPermissionStatus.ALL_PREREQUISITE_MET;
    }

    public static boolean isBluetoothAdapterEnabled(Context context) {
        BluetoothManager manager = context.getSystemService(BluetoothManager.class);
        return manager != null && manager.getAdapter() != null && manager.getAdapter().isEnabled();
    }

    /** Android 12 on asks for Bluetooth scanning and connecting. */
    public static boolean isMissingBluetoothPermissions(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && (!granted(context, Manifest.permission.BLUETOOTH_SCAN) || !granted(context, Manifest.permission.BLUETOOTH_CONNECT));
    }

    public static boolean canScheduleExactAlarms(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true;
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        return alarms != null && alarms.canScheduleExactAlarms();
    }

    /** Keeps the patient's choice about arrival (per user). */
    public static void setArrivalFeatureEnabled(boolean enabled) {
        PrefUtils.putBoolean(PrefUtils.getUserKeyPrefix() + ARRIVAL_KEY, enabled);
        PrefUtils.putBoolean(PrefUtils.getUserKeyPrefix() + ARRIVAL_KEY + ".set", true);
    }

    public static ArrivalFeatureStatus getArrivalFeatureStatus() {
        if (!PrefUtils.getBoolean(PrefUtils.getUserKeyPrefix() + ARRIVAL_KEY + ".set", false)) return ArrivalFeatureStatus.FEATURE_NOT_SET;
        return PrefUtils.getBoolean(PrefUtils.getUserKeyPrefix() + ARRIVAL_KEY, false)
                ? ArrivalFeatureStatus.FEATURE_ENABLED : ArrivalFeatureStatus.FEATURE_USER_DISABLED;
    }
}
