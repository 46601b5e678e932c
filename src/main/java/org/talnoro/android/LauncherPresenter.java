/*
 * Finds the device location through the fused location client and shows the nearest clinic
 * location to a weakly held LocationView. reInit arms a three-count latch and starts a thread that
 * waits on it. Connection callbacks, an already-connected client, or outside callers of
 * decrementInitialization count the latch down. When it reaches zero, requestLocationUpdates runs
 * on the UI thread. It pushes the last known fix, subscribes for updates and starts a 30 second
 * timeout. Each accepted fix re-measures manifest locations, sorts them and sends one to the view,
 * hiding the spinner.
 */
package org.talnoro.android;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.talnoro.android.locations.InitListener;
import org.talnoro.android.locations.InitWaitingThread;
import org.talnoro.android.model.DataAccess;
import org.talnoro.android.model.LocationManifest;

import timber.log.Timber;

public class LauncherPresenter implements LocationListener, InitListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "LauncherPresenter";
    private static final int FASTEST_UPDATE_INTERVAL = 1000;
    private Location bestLocation;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created fresh with a count of three by each reInit; decrementInitialization does nothing
     * before the first reInit because the latch is still null.
     */
    private CountDownLatch initializationCountDown;
    /**
     * Replaced on each startTimeOutRunnable; it posts to the main looper so the timeout touches
     * the view on the UI thread.
     */
    private Handler mHandler;
    /**
     * Fires 30 seconds after updates are requested unless an accepted fix cancels it first, and
     * clears the progress header.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LocationView view = LauncherPresenter.this.view.get();
            if (view == null) return;
            view.hideProgressWithHeader();
        }
    };
    /**
     * Held weakly so the presenter does not keep the view alive; every use checks get() for null
     * and skips view work if it was collected.
     */
    private WeakReference<LocationView> view;
    /**
     * When true, the first "medicalcenter" location is preferred over the nearest one.
     */
    private boolean filter;
    /**
     * Manifest locations as last sorted by distance; getFilteredLocIndex reads this list.
     */
    private List<org.talnoro.android.model.Location> locations;

    public static LauncherPresenter createDefaultInstance(LocationView view) {
        return new LauncherPresenter(view, false);
    }

    public static LauncherPresenter createFilterInstance(LocationView view) {
        return new LauncherPresenter(view, true);
    }

    /**
     * Private so callers pick default or filter mode through the two factory methods.
     */
    private LauncherPresenter(LocationView view, boolean filter) {
        this.view = new WeakReference<>(view);
        this.filter = filter;
    }

    private void processNewLocation(final Location newLocation) {
        // Passing no LocationManager makes processPermissionResult return at once, so a last known
        // fix never triggers the turn-on-location dialog.
        processNewLocation(newLocation, null);
    }

    /**
     * Update the locations in the view.
     */
    private void updateClinicLocations() {
        LocationManifest manifest = DataAccess.getInstance().getLocationManifest();
        if (manifest != null && manifest.hasLocations() && bestLocation != null) {
            locations = manifest.getLocations();
            // Each entry gets its miles from bestLocation, for example 3218.688 m / 1609.344 = 2.0
            // miles.
            for (org.talnoro.android.model.Location location : locations) {
                // Distances are measured from bestLocation, so nothing is updated until it is
                // set.
                android.location.Location temp = location.getAndroidLocation(bestLocation.getProvider());
                // meters to miles
                location.setDistanceToChosenLocation(bestLocation.distanceTo(temp) / 1609.344);
            }
            Collections.sort(locations, new org.talnoro.android.model.Location.LocationDistanceComparator());

            // With no filter, or no "medicalcenter" match, index 0 of the sorted list is shown.
            int selectedLocationIndex = 0;
            if (filter) selectedLocationIndex = getFilteredLocIndex();

            LocationView view = this.view.get();
            if (view != null) view.updateScreen(locations.get(selectedLocationIndex));
        }
    }

    private int getFilteredLocIndex() {
        for (int i = 0; i < locations.size(); i++) {
            // Matching ignores case, so "MedicalCenter" and "MEDICALCENTER" both match; the first
            // match in sorted order wins.
            if (locations.get(i).getLocationType().equalsIgnoreCase("medicalcenter")) {
                return i;
            }
        }
        return 0;
    }

    private void processPermissionResult(LocationManager mLocationManager) {
        if (mLocationManager == null) return;
        Criteria hpCriteria = new Criteria();
        hpCriteria.setAccuracy(Criteria.ACCURACY_FINE);
        Criteria lpCriteria = new Criteria();
        lpCriteria.setAccuracy(Criteria.ACCURACY_COARSE);
        // Clearing the best fix here means the next fix is taken whatever its accuracy, because
        // the accuracy comparison needs a current best.
        bestLocation = null;

        // Only enabled providers are listed, so an empty list means location is switched off and
        // the user is asked to turn it on.
        List<String> providers = mLocationManager.getProviders(true);
        if (providers.isEmpty()) {
            LocationView view = this.view.get();
            if (view == null) return;
            view.showTurnOnLocationDialog();
        }
    }

    // Keeps the new location only if it is at least as accurate as the current best one
    private void updateLocationIfNeeded(Location newLocation) {
        if (bestLocation != null) {
            // Accuracy is a radius in meters, so smaller is better: with a best of 20 m, a 35 m
            // fix is dropped and a 15 m fix is kept.
            if (bestLocation.getAccuracy() < newLocation.getAccuracy()) return;
        }
        // A fix without an accuracy value is never kept, even when there is no best fix yet.
        if (!newLocation.hasAccuracy()) return;
        bestLocation = newLocation;

        // A kept fix cancels the pending timeout before it can hide the header.
        stopTimeOutRunnable();
        LocationView view = this.view.get();
        if (view != null) view.hideLocationProgress();
    }

    private void processNewLocation(Location newLocation, LocationManager locationManager) {
        // Order matters: the best fix must be chosen before distances are measured from it, and
        // the provider check runs last because it resets the best fix.
        updateLocationIfNeeded(newLocation);
        updateClinicLocations();
        processPermissionResult(locationManager);
    }

    private void createLocationRequest() {
        // Built once; requests high accuracy every 10 seconds but accept updates as often as
        // FASTEST_UPDATE_INTERVAL, 1000 ms.
        if (mLocationRequest != null) return;
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000)     // 10 seconds
                .setFastestInterval(FASTEST_UPDATE_INTERVAL);
    }

    public void buildGoogleApiClient() {
        LocationView view = this.view.get();
        if (view == null) return;
        // The client is built once and reused across reInit calls, with this presenter receiving
        // its connection callbacks.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(view.getContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        createLocationRequest();
        // An already connected client fires no new onConnected, so the latch is counted down here
        // instead.
        if (mGoogleApiClient.isConnected()) decrementInitialization();
        else mGoogleApiClient.connect();
    }

    private void waitForFinishLoading() {
        // Waits off the main thread so await() does not block the UI.
        new InitWaitingThread(this) {
            @Override
            public void run() {
                try {
                    initializationCountDown.await();
                    InitListener listener = this.listener.get();
                    if (listener == null) return;
                    listener.onInitFinished();
                } catch (InterruptedException fatal) {
                    // An interrupt logs the error and onInitFinished is not called, so no updates
                    // are requested.
                    Timber.tag(TAG).e(fatal);
                }
            }
        }.start();
    }

    @Override
    public void onInitFinished() {
        LocationView view = this.view.get();
        if (view == null) return;
        // Location requests and view updates are posted back to the UI thread from the waiting
        // thread.
        view.runOnUiThread(this::requestLocationUpdates);
    }

    public void stopUpdates() {
        // Removing updates needs a connected client, so the listener is removed before disconnect
        // and nothing happens when not connected.
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) return;
        removeLocationUpdates();
        mGoogleApiClient.disconnect();
    }

    private void removeLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    public void reInit() {
        LocationView view = this.view.get();
        // Three countdowns must arrive before location updates are requested; a new latch replaces
        // any earlier one.
        initializationCountDown = new CountDownLatch(3);
        // The waiting thread is started before the client is built so a countdown from an already
        // connected client is not missed.
        waitForFinishLoading();
        if (view.didUserAcceptPermissions()) buildGoogleApiClient();
    }

    @SuppressWarnings("all") //From InitListener
    private void requestLocationUpdates() {
        try {
            LocationView view = this.view.get();
            // Reached also after onConnectionSuspended or onConnectionFailed released the latch,
            // or after the refresh broadcasts did without permission (no client built), so it
            // bails when the client is not connected.
            if (view == null || mGoogleApiClient == null || !mGoogleApiClient.isConnected() || !view.didUserAcceptPermissions()) {
                return;
            }
            Location lastLocation =
                    LocationServices.FusedLocationApi.getLastLocation(
                            mGoogleApiClient);
            // The cached fix is shown at once, before any live update arrives.
            if (lastLocation != null) {
                processNewLocation(lastLocation);
            }

            // Removing first keeps a repeated call from leaving this listener registered twice.
            removeLocationUpdates();
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
            startTimeOutRunnable();
        } catch (SecurityException security) {
            Timber.tag(TAG).e(security);
        }
    }

    public void decrementInitialization() {
        if (initializationCountDown == null) return;
        initializationCountDown.countDown();
    }

    @Override
    public void onLocationChanged(Location location) {
        //FOUND LOCATION
        LocationView view = this.view.get();
        if (view == null || location == null) return;
        Context context = view.getContext();
        if (context == null) return;
        // The LocationManager lets processPermissionResult check whether any provider is enabled
        // after a live update.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        processNewLocation(location, locationManager);
        view.hideLocationProgress();
    }

    /* CONNECTION LISTENERS */

    @Override
    public void onConnected(Bundle bundle) {
        // Connected, suspended and failed all count the latch down, so a failed connection still
        // releases the waiting thread.
        decrementInitialization();
    }

    @Override
    public void onConnectionSuspended(int i) {
        decrementInitialization();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        decrementInitialization();
    }

    private void startTimeOutRunnable() {
        // Cancelling first keeps only one timeout pending when updates are requested again.
        stopTimeOutRunnable();
        LocationView view = this.view.get();
        if (view == null) return;
        view.showLocationSpinner();
        mHandler = new Handler(Looper.getMainLooper());
        // 30000 ms is the 30 second wait before the header progress is hidden without a fix.
        mHandler.postDelayed(timeoutRunnable, 30000);
    }

    public void stopTimeOutRunnable() {
        if (mHandler != null) {
            if (timeoutRunnable != null) mHandler.removeCallbacks(timeoutRunnable);
        }
    }
}
