/*
 * Shows the nearest location card on a menu screen and drives a LauncherPresenter that looks it
 * up. onViewCreated creates the presenter, asks for location permission and binds one of two card
 * layouts, and every later method checks closestLocLayoutBinding and otherwise falls back to
 * pharmacyClosestLocationBinding. onResume reinitialises the presenter when location services are
 * on and registers a local receiver. Each of its refresh broadcasts, like each handled permission
 * reply, calls decrementInitialization, and onPause unregisters the receiver and stops updates.
 * The LocationView overrides fill the card through updateScreen and toggle the header and progress
 * bar, while taps on the card, phone and distance send an analytics action before acting.
 */
package org.talnoro.android.menu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.talnoro.android.GHApplication;
import org.talnoro.android.LauncherPresenter;
import org.talnoro.android.LocationView;
import org.talnoro.android.R;
import org.talnoro.android.databinding.ClosestLocLayoutBinding;
import org.talnoro.android.databinding.GncPharmacyClosestLocationBinding;
import org.talnoro.android.locations.LocationDetail;
import org.talnoro.android.menu.interfaces.ContentUpdater;
import org.talnoro.android.model.Location;
import org.talnoro.android.model.LocationViewHelper;
import org.talnoro.android.services.LocationRefreshService;
import org.talnoro.android.services.WaitTimesRefreshService;
import org.talnoro.android.utilities.DrawableBackgroundSelector;
import org.talnoro.android.utilities.LocationUtil;
import org.talnoro.android.utilities.NetworkUtil;
import org.talnoro.android.utilities.PhoneNumberUtil;
import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.utilities.UserAccountUtil;

/**
 * Subclasses supply the layout holding closest_loc_layout and the host, which must implement
 * ContentUpdater because a card tap casts it to collapse its content.
 */
public abstract class NearestLocationFragment<T extends ContentUpdater> extends BaseMenuFragment<T> implements LocationView {
    // for the permission request reply
    private static final int LOCATION_ACCESS_PERMISSION = 10;

    /**
     * Set in onViewCreated when the card found is the general layout; while it is null, every
     * method uses pharmacyClosestLocationBinding instead, so the two are never used together.
     */
    ClosestLocLayoutBinding closestLocLayoutBinding;
    GncPharmacyClosestLocationBinding pharmacyClosestLocationBinding;

    /**
     * Cached state returned by didUserAcceptPermissions: set from checkPermissions, raised to true
     * by onResume and by a granted reply, and cleared by processNoLocationPermission.
     */
    private boolean userAcceptsPermissions;

    /**
     * Created in onViewCreated and nulled in onDestroyView; the lifecycle and permission methods
     * call it without a null check, so they rely on running between those two points.
     */
    private LauncherPresenter presenter;

    private NetworkUtil networkUtil;

    /*
    * Listener for refresh services
    * */
    private final BroadcastReceiver refreshServiceSuccessListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every one of the four actions registered in reloadAndRegisterReceiver counts down
            // the presenter's initialization the same way; the intent's action is not inspected.
            presenter.decrementInitialization();
        }
    };

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must exist before updateScreen runs, which reads it to choose between online and offline
        // display.
        networkUtil = new NetworkUtil(requireActivity());

        this.presenter = createPresenter();

        // Runs before the binding lookup; it may open the disclosure dialog or the system request,
        // whose reply arrives in onRequestPermissionsResult.
        checkPermissions();

        // Finds the binding attached to the closest_loc_layout view inside the fragment's root;
        // the type of that binding decides which branch every other method takes.
        ViewDataBinding binding = DataBindingUtil.findBinding(this.binding.getRoot().findViewById(R.id.closest_loc_layout));
        if(binding instanceof  ClosestLocLayoutBinding) {
            closestLocLayoutBinding = (ClosestLocLayoutBinding) binding;
            DrawableBackgroundSelector.create(closestLocLayoutBinding.phone, closestLocLayoutBinding.distance);

            closestLocLayoutBinding.distance.setOnClickListener(this::showDirections);
            closestLocLayoutBinding.phone.setOnClickListener(v -> showCallDialog());
        } else {
            // Any binding that is not the general layout is cast to the pharmacy type, so a third
            // binding type would throw here.
            pharmacyClosestLocationBinding = (GncPharmacyClosestLocationBinding) binding;
            DrawableBackgroundSelector.create(pharmacyClosestLocationBinding.phone, pharmacyClosestLocationBinding.distance);

            pharmacyClosestLocationBinding.distance.setOnClickListener(this::showDirections);
            pharmacyClosestLocationBinding.phone.setOnClickListener(v -> showCallDialog());
        }
    }

    /**
     * Package-visible factory, so a subclass can supply another presenter; the default instance is
     * given this fragment.
     */
    LauncherPresenter createPresenter() {
        return LauncherPresenter.createDefaultInstance(this);
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        // Runnables posted after the fragment has left its activity are dropped rather than run.
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(runnable);
    }

    private void showDirections(View button) {
        Map<String, String> analyticsData = new HashMap<>();
        analyticsData.put(getClickEventPath(), "Closest location distance");
        MobileCore.trackAction(getClickEventPath() + "/ClosestLocationDistance", analyticsData);
        // Analytics go out on every tap, but directions open only when updateScreen ran online and
        // stored the Location as this button's tag; offline the tag is null and the instanceof
        // check fails.
        if (button.getTag() instanceof  Location) {
            LocationViewHelper.showDirections((Location) button.getTag(), requireActivity());
        }
    }

    /**
     * Tracks the tap and lets the user call or share the phone number of the closest location.
     */
    private void showCallDialog() {
        // send analytics data
        Map<String, String> analyticsData = new HashMap<>();
        analyticsData.put(getClickEventPath(), "Closest location phone");
        MobileCore.trackAction(getClickEventPath() + "/ClosestLocationPhone", analyticsData);
        // The tag holds the raw main phone number set by updateScreen, not the formatted button
        // text; before the first updateScreen it is null and the tap only records analytics.
        if(closestLocLayoutBinding != null) {
            if( closestLocLayoutBinding.phone != null && closestLocLayoutBinding.phone.getTag() != null ) {
                String phone = String.valueOf(closestLocLayoutBinding.phone.getTag());
                PhoneNumberUtil.callOrSharePhoneNumber(getActivity(), phone);
            }
        } else {
            if( pharmacyClosestLocationBinding.phone != null && pharmacyClosestLocationBinding.phone.getTag() != null ) {
                String phone = String.valueOf(pharmacyClosestLocationBinding.phone.getTag());
                PhoneNumberUtil.callOrSharePhoneNumber(getActivity(), phone);
            }
        }
    }

    /**
     * Asks for location permission if it is missing and records whether it is granted.
     */
    private void checkPermissions() {
        boolean hasPermission = hasLocationPermission();
        // Nothing is asked while UserAccountUtil reports location content already showing; the
        // first request goes through the disclosure dialog and later ones straight to the system
        // request, both tagged with LOCATION_ACCESS_PERMISSION.
        if (!hasPermission && !UserAccountUtil.isLocationContentShowing()) {
            boolean wasLocationDisclosureShown = UserAccountUtil.getWasLocationDisclosureShown(requireContext());
            if (!wasLocationDisclosureShown) {
                LocationUtil.showLocationDisclosureDialog(requireContext(), requireActivity(), LOCATION_ACCESS_PERMISSION);
            } else {
                LocationUtil.requestFineORCoarseLocationPermission(requireActivity(), LOCATION_ACCESS_PERMISSION);
            }
        }
        // Records the state from before any request; a later grant is recorded by
        // onRequestPermissionsResult or onResume.
        userAcceptsPermissions = hasPermission;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onResume() {
        super.onResume();

        // Picks up a permission granted while the fragment was not resumed, but never lowers the
        // flag.
        if (hasLocationPermission()) {
            userAcceptsPermissions = true;
        }
        GHApplication.setCurMenuClass(this.getClass());

        // With location services off, the card and progress are hidden instead of reinitialising
        // the presenter.
        if (LocationUtil.isLocationEnabled(requireActivity())) {
            presenter.reInit();
        } else {
            hideClosestLocation();
            hideProgressWithHeader();
        }

        // Registered on each resume and unregistered in onPause, so refresh broadcasts are heard
        // only while resumed.
        reloadAndRegisterReceiver();

        GHApplication.refreshIfNeeded(LocationRefreshService.class);
        GHApplication.refreshIfNeeded(WaitTimesRefreshService.class);
    }

    @Override
    public void hideLocationProgress() {
       // Only the progress bar is hidden here; the header is handled by hideProgressWithHeader.
       if(closestLocLayoutBinding != null) {
           if(closestLocLayoutBinding.progressBar != null) {
               closestLocLayoutBinding.progressBar.setVisibility(View.GONE);
           }
       } else {
           if(pharmacyClosestLocationBinding.progressBar != null) {
               pharmacyClosestLocationBinding.progressBar.setVisibility(View.GONE);
           }
       }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Index 0 is read as the fine permission and index 1, only when exactly two results
        // arrive, as coarse; either grant counts. For example, results {DENIED, GRANTED} take the
        // grant branch, while {DENIED} alone goes to processNoLocationPermission.
        boolean isFinePermGranted = grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        if (requestCode == LOCATION_ACCESS_PERMISSION) {
            boolean isCoarsePermGranted = grantResults.length == 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (isFinePermGranted || isCoarsePermGranted) {
                userAcceptsPermissions = true;
                // A grant starts the presenter's location client at once instead of waiting for
                // the next onResume.
                presenter.buildGoogleApiClient();
            } else if (grantResults.length >= 1) { // an empty result means the request was interrupted
                processNoLocationPermission();
            }
            // Runs for every reply with this request code, whether granted, denied or empty, so
            // initialization drops once per reply, just as it does once per refresh broadcast.
            presenter.decrementInitialization();
        }
    }

    /**
     * Shows the explanation dialog only when the system still allows a rationale for either
     * permission; when neither applies, only the progress and empty header are hidden. The flag is
     * cleared in both cases.
     */
    private void processNoLocationPermission() {
        boolean shouldRequestFine = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        boolean shouldRequestCoarse = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

        if (shouldRequestFine || shouldRequestCoarse) {
            showTurnOnLocationDialog();
        } else {
            hideProgressWithHeader();
        }

        userAcceptsPermissions = false;
    }

    @Override
    public void updateScreen(Location chosenLocation) {
        // Showing every card part first matters: the offline branch below hides the label again,
        // and hideProgressWithHeader later keeps the header because the container is visible.
        showClosestLocation();
        boolean phoneIsOnline = networkUtil.isOnline();
        StringBuilder phone = new StringBuilder();
        // The formatted number, using the default locale's country, is only displayed; the raw
        // number goes into the phone tag for showCallDialog.
        phone.append(PhoneNumberUtils.formatNumber(chosenLocation.getMainPhoneNumber(), Locale.getDefault().getCountry()));
        if(closestLocLayoutBinding != null) {
            //setting name
            Objects.requireNonNull(closestLocLayoutBinding.locationTitle).setText(chosenLocation.getLocationName());
            //setting phone
            Objects.requireNonNull(closestLocLayoutBinding.phone).setText(getString(R.string.LocationDetail_call_upper_case, phone));
            closestLocLayoutBinding.phone.setTag(chosenLocation.getMainPhoneNumber());
            //setting address
            Objects.requireNonNull(closestLocLayoutBinding.locationAddress).setText(chosenLocation.getStreetAddress());
            //setting UC Icon
            Objects.requireNonNull(closestLocLayoutBinding.urgentCareLabel).setVisibility(chosenLocation.isUrgentCare() ? View.VISIBLE : View.GONE);

            // When offline, the distance button's tag is cleared. showDirections
            // only acts when that tag is a Location.
            if (!phoneIsOnline) {
                // Offline the distance label is hidden; online it reads the closest-location
                // string followed by the miles string in parentheses, so strings resolving to A
                // and B give "A (B)".
                Objects.requireNonNull(closestLocLayoutBinding.distance).setTag(null);
                //hiding location text
                Objects.requireNonNull(closestLocLayoutBinding.closestLocationLbl).setVisibility(View.GONE);
            } else {
                //adding distance
                Objects.requireNonNull(closestLocLayoutBinding.distance).setTag(chosenLocation);
                //showing distance text
                Objects.requireNonNull(closestLocLayoutBinding.closestLocationLbl).setVisibility(View.VISIBLE);
                //setting distance
                closestLocLayoutBinding.closestLocationLbl.setText(
                        getString(R.string.Home_closest_location)
                                .concat(" (" + getString(R.string.Home_miles_short, chosenLocation.getDistanceToChosenLocation()) + ")"));
            }

            // Each call replaces the container's listener, so a tap opens details for the most
            // recent location passed in.
            Objects.requireNonNull(closestLocLayoutBinding.locContainer).setOnClickListener(v -> locationContainerOnClick(chosenLocation));
            // Wait-time views are delegated to LocationViewHelper with the same online flag used
            // above.
            LocationViewHelper.setWaitTimesViews(chosenLocation, closestLocLayoutBinding.locContainer, getActivity(), phoneIsOnline, true);
        } else {
            //setting name
            Objects.requireNonNull(pharmacyClosestLocationBinding.locationTitle).setText(chosenLocation.getLocationName());
            //setting phone
            Objects.requireNonNull(pharmacyClosestLocationBinding.phone).setText(getString(R.string.LocationDetail_call_upper_case, phone));
            pharmacyClosestLocationBinding.phone.setTag(chosenLocation.getMainPhoneNumber());
            //setting address
            Objects.requireNonNull(pharmacyClosestLocationBinding.locationAddress).setText(chosenLocation.getStreetAddress());
            //setting UC Icon
            Objects.requireNonNull(pharmacyClosestLocationBinding.urgentCareLabel).setVisibility(chosenLocation.isUrgentCare() ? View.VISIBLE : View.GONE);

            // Mirrors the general-layout branch: offline clears the distance tag so showDirections
            // only logs, and online stores the Location and builds the "A (B)" label.
            if (!phoneIsOnline) {
                Objects.requireNonNull(pharmacyClosestLocationBinding.distance).setTag(null);
                //hiding location text
                Objects.requireNonNull(pharmacyClosestLocationBinding.closestLocationLbl).setVisibility(View.GONE);
            } else {
                //adding distance
                Objects.requireNonNull(pharmacyClosestLocationBinding.distance).setTag(chosenLocation);
                //showing distance text
                Objects.requireNonNull(pharmacyClosestLocationBinding.closestLocationLbl).setVisibility(View.VISIBLE);
                //setting distance
                pharmacyClosestLocationBinding.closestLocationLbl.setText(
                        getString(R.string.Home_closest_location)
                                .concat(" (" + getString(R.string.Home_miles_short, chosenLocation.getDistanceToChosenLocation()) + ")"));
            }

            Objects.requireNonNull(pharmacyClosestLocationBinding.locContainer).setOnClickListener(v -> locationContainerOnClick(chosenLocation));
            LocationViewHelper.setWaitTimesViews(chosenLocation, pharmacyClosestLocationBinding.locContainer, getActivity(), phoneIsOnline, true);
        }
    }

    @Override
    public void showLocationSpinner() {
        // Only makes the header visible; the progress bar and card are left as they are.
        if(closestLocLayoutBinding != null) {
            Objects.requireNonNull(closestLocLayoutBinding.closestLocHeader).setVisibility(View.VISIBLE);
        } else {
            Objects.requireNonNull(pharmacyClosestLocationBinding.closestLocHeader).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTurnOnLocationDialog() {
        // After the message, this hides the progress bar and, when no card is shown, the header.
        UIutil.showOkDialog(getActivity(),
                getString(R.string.Home_location_disabled),
                getString(R.string.Home_location_services_disabled_homescreen));

        hideProgressWithHeader();
    }

    /**
     * Hides the location progress bar, and the header too when no location is shown.
     */
    @Override
    public void hideProgressWithHeader() {
        // Either branch returns early when its progress bar or container is missing, so neither
        // the progress bar nor the header is touched.
        if(closestLocLayoutBinding != null) {
            if(closestLocLayoutBinding.progressBar == null || closestLocLayoutBinding.locContainer == null) {
                // no point in continuing compute if UI no longer available.
                return;
            }
        } else {
            if(pharmacyClosestLocationBinding.progressBar == null || pharmacyClosestLocationBinding.locContainer == null) {
                // no point in continuing compute if UI no longer available.
                return;
            }
        }
        hideLocationProgress();
        if(closestLocLayoutBinding != null) {
            // For example, after onResume ran hideClosestLocation the container is GONE, so the
            // header is hidden too; after updateScreen it is VISIBLE and the header stays.
            if (closestLocLayoutBinding.locContainer.getVisibility() != View.VISIBLE) {
                // no location shown, hide the header
                Objects.requireNonNull(closestLocLayoutBinding.closestLocHeader).setVisibility(View.GONE);
            }
        } else {
            if (pharmacyClosestLocationBinding.locContainer.getVisibility() != View.VISIBLE) {
                // no location shown, hide the header
                Objects.requireNonNull(pharmacyClosestLocationBinding.closestLocHeader).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called when user clicks on the Location Container to open the details of the location
     */
    private void locationContainerOnClick(Location chosenLocation) {
        // send analytics data
        Map<String, String> analyticsData = new HashMap<>();
        analyticsData.put(getClickEventPath(), "Closest location");
        // Unlike the phone and distance taps, this action is tracked under the bare click path.
        MobileCore.trackAction(getClickEventPath(), analyticsData);
        // The detail screen is started before the host collapses its content.
        startActivity(LocationDetail.createIntent(getActivity(), chosenLocation));
        ((ContentUpdater) host).forceCollapseAll();
    }

    /**
     * registers a broadcast receiver to listen for any broadcasted messages sent from the services
     */
    private void reloadAndRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Success and up-to-date actions from both refresh services are handled alike, and
        // LocalBroadcastManager keeps them within the app process.
        intentFilter.addAction("org.talnoro.android.location_refresh_service_success");
        intentFilter.addAction("org.talnoro.android.location_refresh_service_up_to_date");
        intentFilter.addAction("org.talnoro.android.waittimes_refresh_service_success");
        intentFilter.addAction("org.talnoro.android.waittimes_refresh_service_up_to_date");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(refreshServiceSuccessListener, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from unregistering is ignored, so stopUpdates still runs.
        try {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(refreshServiceSuccessListener);
        } catch (Exception ex) { /* no code needed*/ }
        presenter.stopUpdates();
    }

    public boolean hasLocationPermission() {
        int hasFineLocationPermission = ContextCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        int hasCoarseLocationPermission = ContextCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Either grant is enough; coarse alone counts as having permission.
        return hasFineLocationPermission == PackageManager.PERMISSION_GRANTED
                || hasCoarseLocationPermission == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Hides the label, container, phone and distance but not the header or progress bar;
     * hideProgressWithHeader then hides the header because the container is GONE.
     */
    private void hideClosestLocation() {
        if(closestLocLayoutBinding != null) {
            Objects.requireNonNull(closestLocLayoutBinding.closestLocationLbl).setVisibility(View.GONE);
            Objects.requireNonNull(closestLocLayoutBinding.locContainer).setVisibility(View.GONE);
            Objects.requireNonNull(closestLocLayoutBinding.phone).setVisibility(View.GONE);
            Objects.requireNonNull(closestLocLayoutBinding.distance).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(pharmacyClosestLocationBinding.closestLocationLbl).setVisibility(View.GONE);
            Objects.requireNonNull(pharmacyClosestLocationBinding.locContainer).setVisibility(View.GONE);
            Objects.requireNonNull(pharmacyClosestLocationBinding.phone).setVisibility(View.GONE);
            Objects.requireNonNull(pharmacyClosestLocationBinding.distance).setVisibility(View.GONE);
        }
    }

    /**
     * Reverses hideClosestLocation and is called at the start of updateScreen.
     */
    private void showClosestLocation() {
        if(closestLocLayoutBinding != null) {
            Objects.requireNonNull(closestLocLayoutBinding.closestLocationLbl).setVisibility(View.VISIBLE);
            Objects.requireNonNull(closestLocLayoutBinding.locContainer).setVisibility(View.VISIBLE);
            Objects.requireNonNull(closestLocLayoutBinding.phone).setVisibility(View.VISIBLE);
            Objects.requireNonNull(closestLocLayoutBinding.distance).setVisibility(View.VISIBLE);
        } else {
            Objects.requireNonNull(pharmacyClosestLocationBinding.closestLocationLbl).setVisibility(View.VISIBLE);
            Objects.requireNonNull(pharmacyClosestLocationBinding.locContainer).setVisibility(View.VISIBLE);
            Objects.requireNonNull(pharmacyClosestLocationBinding.phone).setVisibility(View.VISIBLE);
            Objects.requireNonNull(pharmacyClosestLocationBinding.distance).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter's timeout before dropping it; anything needing the presenter after
        // this waits for a new onViewCreated.
        presenter.stopTimeOutRunnable();
        presenter = null;
        super.onDestroyView();
    }

    @Override
    public Context getContext() {
        // Returns the activity rather than the fragment's own context, so it is null once the
        // fragment is detached.
        return getActivity();
    }

    @Override
    public boolean didUserAcceptPermissions() {
        // Returns the cached flag, not a fresh check; hasLocationPermission queries the current
        // state.
        return userAcceptsPermissions;
    }
}
