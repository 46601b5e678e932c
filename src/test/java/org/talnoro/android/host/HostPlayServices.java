package org.talnoro.android.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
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
 * enabled providers, and updates as the device reports them. Google's sign-in answers with the
 * device's Google account (googleAccount). robolectric.properties installs them.
 */
public final class HostPlayServices {
    private static String accountEmail;
    private static String accountCode;

    private HostPlayServices() {
    }

    /** The Google account on the device that Google's sign-in picks, and the server auth code it hands out. */
    public static void googleAccount(String email, String serverAuthCode) {
        accountEmail = email;
        accountCode = serverAuthCode;
    }

    /**
     * Google's sign-in (play-services-auth 20.7.0's SignInHubActivity, which hands the request to
     * Play services): the device's account is picked at once and kept as the last signed-in
     * account; with none, the sign-in is cancelled.
     */
    @Implements(className = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity", isInAndroidSdk = false)
    public static class GoogleSignInHub extends ShadowActivity {
        @RealObject private FragmentActivity hub;

        @Implementation
        protected void onCreate(Bundle saved) throws Throwable {
            // its base class's onCreate (as its super call)
            MethodHandles.privateLookupIn(hub.getClass(), MethodHandles.lookup())
                    .findSpecial(FragmentActivity.class, "onCreate", MethodType.methodType(void.class, Bundle.class), hub.getClass())
                    .invoke(hub, saved);
            if (accountEmail == null) {
                hub.setResult(Activity.RESULT_CANCELED);
            } else {
                // the account as Google's sign-in writes it (GoogleSignInAccount's parcel fields)
                Parcel p = Parcel.obtain();
                int header = SafeParcelWriter.beginObjectHeader(p);
                SafeParcelWriter.writeInt(p, 1, 3);
                SafeParcelWriter.writeString(p, 2, accountEmail, false);
                SafeParcelWriter.writeString(p, 4, accountEmail, false);
                SafeParcelWriter.writeString(p, 7, accountCode, false);
                SafeParcelWriter.writeLong(p, 8, System.currentTimeMillis() / 1000 + 3600);
                SafeParcelWriter.writeString(p, 9, accountEmail, false);
                SafeParcelWriter.writeTypedList(p, 10, new ArrayList<Scope>(), false);
                SafeParcelWriter.finishObjectHeader(p, header);
                p.setDataPosition(0);
                GoogleSignInAccount account = GoogleSignInAccount.CREATOR.createFromParcel(p);
                p.recycle();
                Storage.getInstance(hub).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
                hub.setResult(Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
            }
            hub.finish();
        }
    }

    /** GoogleSignInClient's sign-out and revoke: the last signed-in account is forgotten. */
    @Implements(className = "com.google.android.gms.auth.api.signin.GoogleSignInClient", isInAndroidSdk = false)
    public static class SignInClient {
        @RealObject private GoogleSignInClient client;

        @Implementation
        protected Task<Void> signOut() {
            Storage.getInstance(client.getApplicationContext()).clear();
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> revokeAccess() {
            return signOut();
        }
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
