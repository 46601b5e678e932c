// Stand-in for the MyChart SDK (not served): the device's location for appointment arrival (through Play services) and the start of arrival monitoring.
package epic.mychart.android.library.location;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import epic.mychart.android.library.api.classes.WPAPIAppointmentLocationManager;
import epic.mychart.android.library.location.interfaces.LocationRequestCallback;

public final class ArrivalLocationManager {
    private static ArrivalLocationManager _instance;

    private final Context _context;

    private ArrivalLocationManager(Context context) {
        _context = context.getApplicationContext();
    }

    public static synchronized ArrivalLocationManager getInstance(Context context) {
        if (_instance == null) _instance = new ArrivalLocationManager(context);
        return _instance;
    }

    /** Checks the device's location settings (asking for a change when needed), then gets the last known location. */
    @SuppressLint("MissingPermission")
    public void requestLocation(LocationRequestCallback callback) {
        LocationSettingsRequest settings = new LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)).build();
        LocationServices.getSettingsClient(_context).checkLocationSettings(settings)
                .addOnSuccessListener(response -> LocationServices.getFusedLocationProviderClient(_context).getLastLocation()
                        .addOnSuccessListener(location -> {
                            if (location == null) callback.onLocationUnavailable();
                            else callback.onLocationReceived(location);
                        })
                        .addOnFailureListener(e -> callback.onLocationError()))
                .addOnFailureListener(e -> {
                    if (e instanceof ResolvableApiException) callback.onResolutionRequired((ResolvableApiException) e);
                    else callback.onLocationUnavailable();
                });
    }

    /** Arrival monitoring is on: the appointment to watch is asked of the server. */
    public void startMonitoring() {
        AppointmentLocationManager.setArrivalMonitoringActive(true);
        WPAPIAppointmentLocationManager.requestUpdateForMonitoredAppointment(_context, null);
    }
}
