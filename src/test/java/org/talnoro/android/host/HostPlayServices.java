package org.talnoro.android.host;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

/**
 * Google Play services on the device, for a GoogleApiClient with LocationServices.API (the home
 * screen's nearest location, the locations map): the client connects (its callbacks get
 * onConnected on its looper), and the fused location API answers from the device's location
 * manager (Robolectric's, where a test sets the position): the newest last known fix of the
 * enabled providers, and updates as the device reports them. robolectric.properties installs both.
 */
public final class HostPlayServices {
    private HostPlayServices() {
    }

    /** The client GoogleApiClient.Builder builds (play-services-base 18.0.1's implementation). */
    @Implements(className = "com.google.android.gms.common.api.internal.zabe", isInAndroidSdk = false)
    public static class Client {
        private Looper looper;
        private List<GoogleApiClient.ConnectionCallbacks> callbacks;
        private boolean connected;

        @Implementation
        protected void __constructor__(Context context, Lock lock, Looper looper, ClientSettings settings,
                GoogleApiAvailability availability, Api.AbstractClientBuilder<?, ?> signIn, Map<?, ?> apis,
                List<GoogleApiClient.ConnectionCallbacks> callbacks, List<?> failedListeners, Map<?, ?> clients,
                int autoManageId, int signInMode, ArrayList<?> apiCallbacks) {
            this.looper = looper;
            this.callbacks = callbacks;
        }

        @Implementation
        protected void connect() {
            if (connected) return;
            connected = true;
            new Handler(looper).post(() -> {
                for (GoogleApiClient.ConnectionCallbacks c : callbacks) {
                    if (connected) c.onConnected(Bundle.EMPTY);
                }
            });
        }

        @Implementation
        protected void disconnect() {
            connected = false;
        }

        @Implementation
        protected boolean isConnected() {
            return connected;
        }
    }

    /** LocationServices.FusedLocationApi (play-services-location 20.0.0's implementation). */
    @Implements(className = "com.google.android.gms.internal.location.zzz", isInAndroidSdk = false)
    public static class FusedLocation {
        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

        private static LocationManager device() {
            return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        }

        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            Location newest = null;
            for (String provider : device().getProviders(true)) {
                Location fix = device().getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) newest = fix;
            }
            return newest;
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                LocationListener listener) {
            android.location.LocationListener forward = listener::onLocationChanged;
            listeners.put(listener, forward);
            // the passive provider hears every fix the device's providers report
            device().requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, request.getInterval(), 0, forward,
                    Looper.myLooper());
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forward = listeners.remove(listener);
            if (forward != null) device().removeUpdates(forward);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    }
}
