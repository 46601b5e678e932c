/*
 * Activity that loads locations from the data layer's location manifest, filters them by type
 * flags, and shows the result as numbered map markers and as a list in a MapListFragment bottom
 * sheet. onCreate builds the views, the list fragment and the fused location client, then
 * schedules the map; onMapReady configures the map, settles the filters and runs the first
 * refresh, and onResume repeats the refresh once the map exists. Each refresh sets distances from
 * a chosen origin, filters, sorts, hands the list to the fragment, fits the camera and then adds
 * markers. The locations, markers and locationMap fields are shared by these steps and by marker
 * clicks, which find their location through the marker id.
 */
package org.talnoro.android.locations;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.adobe.marketing.mobile.MobileCore;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.talnoro.android.ContentHandler;
import org.talnoro.android.ContentUpdateListener;
import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.databinding.ActivityLocationmapBinding;
import org.talnoro.android.model.BalloonOverlayType;
import org.talnoro.android.model.DataAccess;
import org.talnoro.android.model.LocationManifest;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.message.Message;
import org.talnoro.android.services.LocationRefreshService;
import org.talnoro.android.services.WaitTimesRefreshService;
import org.talnoro.android.utilities.LocationUtil;
import org.talnoro.android.utilities.Logger;
import org.talnoro.android.utilities.NetworkUtil;
import org.talnoro.android.utilities.PhoneNumberUtil;
import org.talnoro.android.utilities.UserAccountUtil;

/**
 * Acts as its own map, info window and connection callback and as the list container, so
 * MapListFragment reads the map, markers and online state back through the LocationListContainer
 * methods below.
 */
public class LocationsMap extends PhoneNumberActivity implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.InfoWindowAdapter, GoogleMap.OnMapLoadedCallback, LocationListContainer, ContentUpdateListener,
        GoogleApiClient.ConnectionCallbacks {
    /**
     * Used both as a createIntent type argument and as the boolean extra key that marks the screen
     * as prefilled.
     */
    public static final String CLINICAL_LOC = "CLINICAL_LOC";
    public static final String URGENT_CARE = "URGENT_CARE";
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply under it carries replacement
     * filters under PRE_FILLED_FILTERS.
     */
    public static final int FILTER = 1;

    /**
     * Passed to the disclosure dialog and the permission request, and matched again in
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_ACCESS_PERMISSION = 1;
    private final String TAG = "LocationsMap";
    /**
     * Divides the metres from Location.distanceBetween to give miles, e.g. 3218.688 m becomes 2.0
     * miles.
     */
    private static final double METERS_PER_MILE = 1609.344;

    private GoogleMap map;
    /**
     * Cleared and refilled by addMarkersToMap in the same order as locations, so a marker's index
     * plus one equals its number label.
     */
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Marker id to location, filled in addMarkersToMap and read by displayLocationDetails when a
     * marker or its info window is clicked.
     */
    private Map<String, org.talnoro.android.model.Location> locationMap = new HashMap<>();
    /**
     * The filtered, sorted locations currently shown; LocationUpdater methods take a parameter of
     * the same name holding the unfiltered manifest list, so they reach this one through
     * LocationsMap.this.locations.
     */
    private final List<org.talnoro.android.model.Location> locations = new ArrayList<>();
    /**
     * Connected in onStart and disconnected in onStop; getLastKnownLocation reads the fused last
     * location through it.
     */
    private GoogleApiClient googleApiClient;

    private LocationUpdater locationUpdater;
    private NetworkUtil networkUtil;

    /**
     * Device origin for distances, filled lazily by getChosenLocation and reused on later
     * refreshes; set back to null when location permission is granted so the next refresh asks the
     * fused provider again.
     */
    private Location bestEffortAtLocation;

    // Last location returned by the fused location provider
    private Location lastKnownLocation = null;

    private BottomSheetBehavior bottomSheetBehavior;
    private ActivityLocationmapBinding activityLocationmapBinding;
    /**
     * Location type key to on/off flag; the keys written in this class are medicalcenter and
     * urgentcare. Filled from saved preferences, from the intent, or from the filter screen's
     * result.
     */
    private Map<String, Boolean> locationTypeFilters;
    private MapListFragment mapListFragment;

    /**
     * Both type flags start false and only the requested one is set true, e.g. URGENT_CARE gives
     * {medicalcenter=false, urgentcare=true} plus a true URGENT_CARE extra. An unknown type still
     * turns urgent care on but sets no boolean extra, so isPrefilledScreen returns false for it.
     */
    public static Intent createIntent(Context context, String whichLocationType) {
        Intent intent = new Intent(context, LocationsMap.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        Map<String, Boolean> prefilledFilters = new HashMap<>();
        prefilledFilters.put(
            "medicalcenter",
            false
        );
        prefilledFilters.put("urgentcare", false);
        switch (whichLocationType) {
            case URGENT_CARE:
                prefilledFilters.put("urgentcare", true);
                intent.putExtra("INITIAL_FILTER", whichLocationType);
                intent.putExtra(URGENT_CARE, true);
                break;
            case CLINICAL_LOC:
                prefilledFilters.put(
                    "medicalcenter",
                    true
                );
                intent.putExtra("INITIAL_FILTER", whichLocationType);
                intent.putExtra(CLINICAL_LOC, true);
                break;
            default:
                Log.e("NO LOCATION TYPE", "Location Type " + whichLocationType + " does not " +
                    "exist. Setting the location type to Urgent Care");
                prefilledFilters.put("urgentcare", true);
                intent.putExtra("INITIAL_FILTER", whichLocationType);
        }
        // The cast holds because HashMap is Serializable; onMapReady and setInitialFilter read
        // this map back only when INITIAL_FILTER is not NO_INITIAL_FILTER.
        intent.putExtra("PRE_FILLED_FILTERS", (Serializable) prefilledFilters);
        return intent;
    }

    /**
     * Marks the screen as unfiltered, so every refresh takes its filters from the saved location
     * type preference instead of an intent map.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LocationsMap.class);
        intent.putExtra("INITIAL_FILTER", "NO_INITIAL_FILTER");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    /**
     * The isDestroyed and isFinishing checks keep a late callback from registering onMapReady on
     * an activity that closed during the delay.
     */
    private void initMap() {
        // Delay adding the map view by 1.5 seconds so views that animate
        // on the screen are not hindered
        new Handler().postDelayed(() -> {
            SupportMapFragment mapFragment = ((SupportMapFragment)
                    getSupportFragmentManager().findFragmentById(R.id.mapview));

            if (!isDestroyed()
                    && !isFinishing()
                    && mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
        }, 1500);
    }

    /**
     * Location loading does not start here; it waits for onMapReady, which runs only after the
     * delay in initMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityLocationmapBinding = ActivityLocationmapBinding.inflate(getLayoutInflater());
        setContentView(activityLocationmapBinding.getRoot());
        View bottomSheet = findViewById(R.id.mapListContainer);
        String tagMapFragment = getString(R.string.baseLocationFragmentTag);
        String screenTitle;

        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            activityLocationmapBinding.locationmapContentLayout.errorText.setBackgroundColor(getResources().getColor(R.color.landscape_banner_bg));
        }

        // Reuses a fragment the FragmentManager restored after recreation, found by its tag, so a
        // second MapListFragment is not stacked on the first.
        mapListFragment = (MapListFragment) getSupportFragmentManager().findFragmentByTag(tagMapFragment);
        if (mapListFragment == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            mapListFragment = new MapListFragment();
            transaction.add(R.id.mapListContainer,mapListFragment,tagMapFragment);
            transaction.commit();
        }

        if (getIntent().getBooleanExtra("isFromFindFacility", false)) {
            screenTitle = getResources().getString(R.string.LocationsMap_find_a_facility);
        }else{
            screenTitle = getResources().getString(R.string.LocationsMap_locations);
        }
        initMap();
        setSupportActionBar(activityLocationmapBinding.toolbarLayout.toolbar);
        setActionBarTitleWithBackButton(screenTitle);

        networkUtil = new NetworkUtil(this);

        // Offline text is shown at once; updateData may later replace it, since both write the
        // same banner.
        if (!isOnline()) {
            showErrorView(getString(R.string.LocationsMap_offline));
        }

        // Must be set before isLocations is called by the list fragment, which compares against
        // this field.
        selectedMapListType = MapListType.Locations;
        // Only the action string reaches analytics, sent as an action under /Home/Locations.
        validateHeaderViews("Locations Tab",
                Color.BLACK, Color.LTGRAY,
                R.drawable.locations_list_selector_selected, R.drawable.locations_list_selector_deselected);

        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        // Registers for content updates so updateData runs when content arrives; onResume
        // registers again each time the screen returns.
        ContentHandler contentHandler = ContentHandler.getInstance();
        contentHandler.registerReceiver(this, this);
        contentHandler.requestContent();

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)bottomSheet.getLayoutParams();

        // Anchor the bottom sheet view to the map when required
        if (MapFragmentHelper.isAnchored(this)) {
            // Reuses a behavior already attached to the sheet's layout params, otherwise installs
            // a new one so the sheet can collapse and expand.
            if (params.getBehavior() == null) {
                bottomSheetBehavior = new BottomSheetBehavior();
                params.setBehavior(bottomSheetBehavior);
            } else {
                bottomSheetBehavior = (BottomSheetBehavior) params.getBehavior();
            }

            // Start with the bottom sheet view collapsed
            bottomSheetBehavior.setHideable(false);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            // Set the peek height once the bottom sheet view has been laid out
            ViewTreeObserver observer = bottomSheet.getViewTreeObserver();
            // Measured height is known only after layout; the listener removes itself after its
            // first pass so the peek height is set once, at a third of the sheet, e.g. 900 px
            // gives a 300 px peek.
            observer.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            bottomSheetBehavior.setPeekHeight(bottomSheet.getMeasuredHeight() / 3);
                            bottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        } else { // Otherwise unanchor the bottom sheet layout from the map
            params.setBehavior(null);
        }
    }

    /**
     * Back first pops a fragment back stack entry and collapses the sheet; the activity closes
     * only when the stack is empty.
     */
    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        if(manager.getBackStackEntryCount() > 0) {
            if(bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            manager.popBackStack();
        }else{
            super.onBackPressed();
        }
    }

    private boolean isUrgentCareScreen() {
        // These flags are read as boolean extras under the type names, which createIntent sets
        // for the urgent care and clinic location screens.
        return getIntent().getBooleanExtra(URGENT_CARE, false);
    }

    private boolean isClinicLocationsScreen() {
        return getIntent().getBooleanExtra(CLINICAL_LOC, false);
    }

    /**
     * True only for intents built by createIntent with URGENT_CARE or CLINICAL_LOC; such screens
     * skip the menu reset in onResume.
     */
    private boolean isPrefilledScreen() {
        return isUrgentCareScreen() || isClinicLocationsScreen();
    }

    @Override
    public void updateData(Content content) {
        showContentErrorMessageIfNeeded(content);
    }

    /**
     * With no wait-times notification nothing is shown; when offline, the offline text replaces
     * the server message.
     */
    private void showContentErrorMessageIfNeeded(@NonNull Content content) {
        Message userNotificationWaitTimes = content.getUserNotificationWaitTimes();
        if (userNotificationWaitTimes == null) {
            return;
        }

        String message = isOnline() ? userNotificationWaitTimes.getMessage() : getString(R.string.LocationsMap_offline);

        showErrorView(message);
    }

    private void showErrorView(String message) {
        activityLocationmapBinding.locationmapContentLayout.errorText.setText(message);
        activityLocationmapBinding.locationmapContentLayout.errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * onActivityResult runs before onResume, so filters returned from the filter screen are
     * applied by this refresh; panMap false fits the camera without the one second delay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isPrefilledScreen()) {
            GHApplication.resetCurMenuClass();
        }
        ContentHandler.getInstance().registerReceiver(this, this);
        // map is initialized asynchronously in onMapReady() callback, it may not have been called yet
        if (map != null) {
            locationUpdater.updateLocations(false);
        }
    }

    /**
     * Only the first grant result is read. The my-location layer is switched on or off to match,
     * and a grant clears the cached origin so the next refresh uses a real fix instead of a
     * fallback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isPermissionGranted = grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        if (requestCode == LOCATION_ACCESS_PERMISSION) {
            if (map != null) {
                map.setMyLocationEnabled(isPermissionGranted);
            }

            if (isPermissionGranted) {
                this.bestEffortAtLocation = null;
            }
        }
    }

    /**
     * A null number does nothing. Otherwise the number is kept in the base activity's rawNumber
     * field, logged as both an analytics action and a state, and then passed to PhoneNumberUtil to
     * call or share.
     */
    @Override
    public void dialPhoneNumber(String phone) {
        if (phone == null) {
            return;
        }

        rawNumber = phone;

        Map<String, String> data = new HashMap<>();
        data.put("/Home/Locations/List", "Phone");
        MobileCore.trackAction("/Home/Locations/List",data);
        MobileCore.trackState("/Home/Locations/List", data);

        PhoneNumberUtil.callOrSharePhoneNumber(this, phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stored on the intent as well, so a later setInitialFilter on a prefilled screen keeps
        // seeing these filters rather than the ones createIntent put there.
        if (requestCode == FILTER && resultCode == RESULT_OK) {
            locationTypeFilters = (HashMap<String, Boolean>) data.getSerializableExtra("PRE_FILLED_FILTERS");
            getIntent().putExtra("PRE_FILLED_FILTERS", (Serializable) locationTypeFilters);
        }
    }

    /**
     * Permission is requested only when neither fine nor coarse location is granted, through the
     * disclosure dialog if it has not yet been shown. The map is then configured and the first
     * refresh runs with panMap true, which delays the camera fit by one second.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        int permissionResultFine = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionResultCoarse = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionResultFine != PackageManager.PERMISSION_GRANTED &&
                permissionResultCoarse != PackageManager.PERMISSION_GRANTED) {
            if (!UserAccountUtil.getWasLocationDisclosureShown(LocationsMap.this)) {
                LocationUtil.showLocationDisclosureDialog(this, this, LOCATION_ACCESS_PERMISSION);
            } else {
                LocationUtil.requestFineORCoarseLocationPermission(this, LOCATION_ACCESS_PERMISSION);
            }
        } else {
            googleMap.setMyLocationEnabled(true);
        }

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.resetMinMaxZoomPreference();
        googleMap.stopAnimation();
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.setOnInfoWindowClickListener(this);
        googleMap.setOnMarkerClickListener(marker -> {
            // The marker click opens the collapsed detail (isExpand false); an info window click
            // opens it expanded.
            displayLocationDetails(marker, false);
            Map<String, String> data = new HashMap<>();
            data.put("/Home/Locations/Map", "Image Marker Clicked for Location Detail");
            MobileCore.trackAction("/Home/Locations/Map", data);
            return false; // lets the default marker click behaviour run
        });
        googleMap.setInfoWindowAdapter(this);
        // map is assigned only here, so onResume and updateLocations do nothing until this point.
        map = googleMap;
        map.setOnMapLoadedCallback(this);

        // On a prefilled screen the intent's filters are used only when none are held yet, so
        // filters already set by onActivityResult take precedence.
        if (getIntent().getStringExtra("INITIAL_FILTER").equals("NO_INITIAL_FILTER")) {
            locationTypeFilters = LocationPreferenceHelper.getInstance(this).getLocationTypePreference();
        } else {
            if (locationTypeFilters == null) {
                locationTypeFilters = (Map<String, Boolean>) getIntent().getSerializableExtra("PRE_FILLED_FILTERS");
            }
        }
        locationUpdater = new LocationUpdater();
        locationUpdater.updateLocations(true);
    }

    @Override
    protected void onStart() {
        // Connecting before super.onStart lets the fused provider be ready by the time a refresh
        // asks for the last location.
        googleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // nothing needed at this time
    }

    @Override
    public void onConnectionSuspended(int i) {
        // nothing needed at this time
    }

    /**
     * Opens the expanded detail and, when the sheet is anchored, expands the sheet too.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        displayLocationDetails(marker, true);

        if(bottomSheetBehavior != null) {
            // Show the bottom sheet after the click event
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        Map<String, String> data = new HashMap<>();
        data.put("/Home/Locations/Map", "Info Window Clicked for Expanded View Location Details");
        MobileCore.trackAction("/Home/Locations/Map",data);
    }

    /**
     * Looks up the model by the marker id stored in addMarkersToMap and hands it to the list
     * fragment to show.
     */
    private void displayLocationDetails(Marker marker, boolean isExpand) {
        findViewById(R.id.mapview).playSoundEffect(SoundEffectConstants.CLICK);
        org.talnoro.android.model.Location location = locationMap.get(marker.getId());
        mapListFragment.showLocationDetail(location, isExpand);
    }

    /**
     * getInfoWindow returns a view on every path, so the map uses that full window and does not
     * ask for contents.
     */
    @Override
    public View getInfoContents(Marker marker) {

        return null;
    }

    /**
     * The title is split on ':' and the second part shown, e.g. a title 'x:Main Clinic' displays
     * 'Main Clinic'. The snippet is hidden when the font scale is above 1.0.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View v = getLayoutInflater().inflate(R.layout.balloon_overlay, null);
        changeInfoWindowContentsLayout(v);

        String[] splitTitle = marker.getTitle().split(":");
        ((TextView) v.findViewById(R.id.balloon_item_title)).setText(splitTitle[1]);
        TextView snippet = v.findViewById(R.id.balloon_item_snippet);
        // don't show anything at the accessibility font sizes, it is too big and does not look good
        if (getResources().getConfiguration().fontScale > 1.0f) {
            snippet.setVisibility(View.GONE);
        } else {
            snippet.setText(marker.getSnippet());
        }
        return v;
    }

    /**
     * Shows the arrow and widens only the right padding to the expand button size, leaving the
     * other three paddings unchanged.
     */
    private void changeInfoWindowContentsLayout(View v) {
        View image = v.findViewById(R.id.location_details_arrow);
        image.setVisibility(View.VISIBLE);

        // constrain the text in the info window contents so the arrows don't run into the title/snippet text.
        LinearLayout contents = v.findViewById(R.id.info_window_contents);
        contents.setPadding(contents.getPaddingLeft(), contents.getPaddingTop(),
            this.getResources().getDimensionPixelSize(R.dimen.map_expand_button_size), contents.getPaddingBottom());
    }

    @SuppressWarnings("SameParameterValue")
    private void validateHeaderViews(String action, int favoritedOn, int favoritedOff, int listButtonOn,
                                     int listButtonOff) {
        Map<String, String> data = new HashMap<>();
        data.put("/Home/Locations", action);
        MobileCore.trackAction("/Home/Locations", data);
    }

    /**
     * Each camera move cancels the pending runnable and posts it again, so validateLocationsList
     * runs once the camera has been still for 750 ms; moves at 0, 300 and 600 ms give a single run
     * at 1350 ms.
     */
    @Override
    public void onMapLoaded() {
        map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            final int DELAY_LAST_MOVE_DETECTOR = 750; // msec
            // this attempts to determine the last event in a series of
            // camera move events:
            Handler lastCameraMoveDetector;

            @Override
            public void onCameraMove() {
                if (lastCameraMoveDetector != null) {
                    // remove any previously pending handler
                    lastCameraMoveDetector.removeCallbacks(movedCameraActions);
                } // end if
                // Setup new handler
                lastCameraMoveDetector = new Handler();
                // Execute the code if the camera doesn't move for DELAY_LAST_MOVE_DETECTOR msec
                lastCameraMoveDetector.postDelayed(movedCameraActions, DELAY_LAST_MOVE_DETECTOR);
            } // end onCameraMove

            Runnable movedCameraActions = () -> {
                // the camera has stopped moving
                validateLocationsList();
            };
        });
    }

    /**
     * Reads the projection, so it must run on the main thread after the map has loaded; the
     * debounced handler set in onMapLoaded provides both.
     */
    private void validateLocationsList() {
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        for (int i = 0; i < locations.size(); i++) {
            org.talnoro.android.model.Location location = locations.get(i);

            // Stop at the first location inside the visible region
            if (bounds.contains(new LatLng(location.getLocationLatitude(),
                    location.getLocationLongitude()))) {
                break;
            }
        }
    }

    @Override
    public boolean isOnline() {
        return networkUtil.isOnline();
    }

    @Override
    public boolean isLocations() {
        return selectedMapListType == MapListType.Locations;
    }

    @Override
    public GoogleMap getMap() {
        return map;
    }

    /**
     * Returns the live list itself, which each addMarkersToMap clears and refills.
     */
    @Override
    public List<Marker> getMarkers() {
        return markers;
    }

    /**
     * Moves the camera without animation to zoom 15. Raising the centre's latitude by 0.0005
     * degrees (about 55 m) puts the marker below screen centre, leaving space above it for the
     * info window.
     */
    @Override
    public void panCameraToLocation(@Nullable org.talnoro.android.model.Location selectedLocation) {
        Map<String, String> data = new HashMap<>();
        data.put("/Home/Locations/List", "Location Image Clicked");
        MobileCore.trackAction("/Home/Locations/List",data);

        GoogleMap map = getMap();

        if (map == null) {
            return;
        }

        // Get the LatLng shifted down to make vertical room for a popup info window.
        LatLng shifted = new LatLng(selectedLocation.getLocationLatitude() + .0005
                , selectedLocation.getLocationLongitude() );

        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(shifted, 15);
        map.moveCamera(center);
    }

    private enum MapListType {
        Locations,
        WaitTimes
    }

    private MapListType selectedMapListType;

    /**
     * Groups the steps of one refresh; all of its state lives in the outer activity's fields.
     */
    private class LocationUpdater {
        /**
         * Step order matters: distances are set before filtering and sorting because the
         * comparator falls back to distance, the list is sorted before the camera fit because that
         * fit takes its first two entries, and markers come last so their labels follow the sorted
         * order.
         */
        public void updateLocations(boolean panMap) {
            if (map == null) {
                return;
            }

            setInitialFilter();

            GHApplication.refreshIfNeeded(WaitTimesRefreshService.class);
            GHApplication.refreshIfNeeded(LocationRefreshService.class);

            DataAccess dataAccess = DataAccess.getInstance();
            LocationManifest locationManifest = dataAccess.getLocationManifest();
            // Without a manifest the refresh stops before clearing the map, so any markers already
            // shown stay.
            if (locationManifest == null) {
                return;
            }

            // Removes the previous markers before addMarkersToMap adds the new set.
            map.clear();

            // Compute distances each time in case location filter changes
            LatLng chosenLatLng = getChosenLocation();
            List<org.talnoro.android.model.Location> locations = locationManifest.getLocations();
            // Writes the distance onto the manifest's own location objects, so every later step
            // reads it from them.
            setLocationDistances(locations, chosenLatLng);
            filterLocations(locations);
            sortLocations(LocationsMap.this, LocationsMap.this.locations);

            mapListFragment.updateLocations(LocationsMap.this.locations);
            moveMapToIncludeChosenLocationAndMarkers(panMap);
            addMarkersToMap();
        }

        /**
         * Unfiltered screens reread preferences on every refresh so changes made elsewhere apply;
         * prefilled screens keep the held map and fall back to the intent only while it is null.
         */
        private void setInitialFilter() {
            if (getIntent().getStringExtra("INITIAL_FILTER").equals("NO_INITIAL_FILTER")) {
                locationTypeFilters = LocationPreferenceHelper.getInstance(LocationsMap.this).getLocationTypePreference();
            } else {
                if (locationTypeFilters == null) {
                    locationTypeFilters = (Map<String, Boolean>) getIntent().getSerializableExtra("PRE_FILLED_FILTERS");
                }
            }
        }

        /**
         * The device origin is used when getCurOption returns 1 or no home or work location is
         * saved; otherwise the saved location is the origin.
         */
        private LatLng getChosenLocation() {
            LatLng chosenLatLng = LocationPreferenceHelper.getInstance(LocationsMap.this).getHomeOrWorkLocation();
            if ((LocationPreferenceHelper.getInstance(LocationsMap.this).getCurOption()
                    == 1) || (chosenLatLng == null)) {
                if (bestEffortAtLocation == null) {
                    bestEffortAtLocation = getLastKnownLocation();
                }
                chosenLatLng = new LatLng(bestEffortAtLocation.getLatitude(), bestEffortAtLocation.getLongitude());
            }
            return chosenLatLng;
        }

        /**
         * distanceBetween puts metres in results[0], and the array holds three entries so the
         * bearings fit too, e.g. 8046.72 m is stored as 5.0 miles.
         */
        private void setLocationDistances(List<org.talnoro.android.model.Location> locations, LatLng chosenLatLng) {
            for (org.talnoro.android.model.Location location : locations) {
                double latitude = location.getLocationLatitude();
                double longitude = location.getLocationLongitude();
                float[] results = new float[3];
                Location.distanceBetween(chosenLatLng.latitude, chosenLatLng.longitude, latitude, longitude, results);
                double distanceInMiles = results[0] / METERS_PER_MILE;
                Logger.LogInfo(TAG, "raw distance = " + distanceInMiles, null);
                location.setDistanceToChosenLocation(distanceInMiles);
            }
        }

        /**
         * A type missing from the filter map is dropped, a type switched on is kept, and a type
         * switched off is kept only when urgentcare is on and the location provides urgent care.
         * With {medicalcenter=false, urgentcare=true}, a medical center offering urgent care is
         * kept and one without it is dropped. Each value is unboxed, so an urgentcare entry must
         * exist whenever a listed type is off.
         */
        private void filterLocations(List<org.talnoro.android.model.Location> locations) {
            LocationsMap.this.locations.clear();
            for (org.talnoro.android.model.Location location : locations) {
                if (locationTypeFilters.containsKey(location.getLocationType())) {
                    if (locationTypeFilters.get(location.getLocationType())) {
                        LocationsMap.this.locations.add(location);
                    } else if (locationTypeFilters.get("urgentcare")) {
                        // Only show if urgent care is provided
                        if (location.getProvidesUrgentCare()) {
                            LocationsMap.this.locations.add(location);
                        }
                    }
                }
            }
        }

        /**
         * 24-hour urgent care takes priority over plain urgent care, and everything else gets the
         * general balloon.
         */
        private void addMarkersToMap() {
            markers.clear();

            for (org.talnoro.android.model.Location location : LocationsMap.this.locations) {
                BalloonOverlayType balloonOverlayType = BalloonOverlayType.GENERAL;
                if (location.getProvides24HourUrgentCare()) {
                    balloonOverlayType = BalloonOverlayType.URGENT_CARE_24_7;
                } else if (location.getProvidesUrgentCare()) {
                    balloonOverlayType = BalloonOverlayType.URGENT_CARE;
                }

                // The label is the list position plus one, e.g. the third sorted location is
                // labelled 3, matching its index in the list view.
                location.setLocationNumberLabel(markers.size() + 1);
                Marker marker = map.addMarker(location.createMarker(LocationsMap.this,
                    balloonOverlayType));
                markers.add(marker);
                // Keyed by the new marker's id so clicks on it can find this location.
                locationMap.put(marker.getId(), location);
            }
        }

        /**
         * Preferred locations come first and each group is ordered by the parent distance
         * comparator, so a preferred place at 8 miles sorts ahead of a non-preferred one at 1
         * mile.
         */
        private void sortLocations(final Context context, List<org.talnoro.android.model.Location> locations) {
            Collections.sort(locations, new org.talnoro.android.model.Location.LocationDistanceComparator() {
                @Override
                public int compare(org.talnoro.android.model.Location o1, org.talnoro.android.model.Location o2) {
                    int result = 0;

                    // A preferred location is ordered before a location that is not preferred.
                    // All other pairs fall back to the distance comparison.
                    boolean preferred1 = LocationPreferenceHelper.getInstance(context).isPreferredLocation(o1);
                    boolean preferred2 = LocationPreferenceHelper.getInstance(context).isPreferredLocation(o2);
                    if (preferred1 != preferred2) {
                        result = preferred1 ? -1 : 1;
                    } else {
                        result = super.compare(o1, o2);
                    }

                    return result;
                }
            });
        }

        /**
         * Takes at most the first two sorted entries: with one location only that one, and with
         * none an empty list, so the bounds hold just the chosen point.
         */
        private List<org.talnoro.android.model.Location> getLocationsToFitOnMap() {
            int numLocationsToFit = 2;
            if (LocationsMap.this.locations.size() < numLocationsToFit) {
                numLocationsToFit = LocationsMap.this.locations.size();
            }

            List<org.talnoro.android.model.Location> locationsToFit = new ArrayList<>();

            for (int i = 0; i < numLocationsToFit; i++) {
                org.talnoro.android.model.Location location = LocationsMap.this.locations.get(i);
                // Only locations with a non-negative distance are included
                if (location.getDistanceToChosenLocation() >= 0.0) {
                    locationsToFit.add(location);
                }
            }

            return locationsToFit;
        }

        /**
         * Tries the fused provider first, then the last non-null fix remembered in
         * lastKnownLocation, then the default point from resources.
         */
        private Location getLastKnownLocation() {
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (location == null) {
                // Fall back to the cached location, or the default location from resources
                if (lastKnownLocation == null) {
                    return convertDefaultLatLngToLocation();
                }

                return lastKnownLocation;
            } else {
                // Remembered so a later null from the provider can fall back to this fix instead
                // of the default.
                lastKnownLocation = location;
                return lastKnownLocation;
            }
        }

        private Location convertDefaultLatLngToLocation() {
            Location bestEffortLocation = new Location("");
            LatLng defaultLatLng = getDefaultLocation();
            bestEffortLocation.setLatitude(defaultLatLng.latitude);
            bestEffortLocation.setLongitude(defaultLatLng.longitude);

            return bestEffortLocation;
        }

        /**
         * Both resources are resolved through TypedValue and read as floats, then widened to
         * doubles for the LatLng.
         */
        private LatLng getDefaultLocation() {
            Resources resources = getResources();
            TypedValue typedValue = new TypedValue();
            resources.getValue(R.integer.def_lat, typedValue, true);
            float defLatitude = typedValue.getFloat();
            resources.getValue(R.integer.def_lng, typedValue, true);
            float defLongitude = typedValue.getFloat();

            LatLng latlng = new LatLng(defLatitude, defLongitude);

            return latlng;
        }

        /**
         * When a location detail fragment is present, it moves the camera through onPinClicked and
         * no fit is made. Otherwise the bounds cover the origin and up to two nearest locations,
         * and when getCurOption returns 1 with a cached device fix, that fix replaces the saved
         * home or work point.
         */
        private void moveMapToIncludeChosenLocationAndMarkers(boolean animate) {
            LocationDetailFragment uncollapsedBalloon = (LocationDetailFragment)
                    LocationsMap.this.getSupportFragmentManager().findFragmentByTag(
                            LocationDetailFragment.LOCATION_DETAIL_FRAGMENT_TAG);
            if (uncollapsedBalloon != null) {
                /*
                 * If a marker has been clicked, a location detail fragment is in play and
                 * moves the camera itself.
                 */
                uncollapsedBalloon.onPinClicked();
                return;
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            LatLng home_work_chosen_LatLng = LocationPreferenceHelper.getInstance(LocationsMap.this).getHomeOrWorkLocation();
            if ((LocationPreferenceHelper.getInstance(LocationsMap.this).getCurOption()
                    == 1) && (bestEffortAtLocation != null)) {
                home_work_chosen_LatLng = new LatLng(bestEffortAtLocation.getLatitude(), bestEffortAtLocation.getLongitude());
            }

            // With no saved point and no cached fix there is nothing to centre on, so the camera
            // is left as it is.
            if (home_work_chosen_LatLng == null) {
                return;
            }
            List<org.talnoro.android.model.Location> locationsToFit = getLocationsToFitOnMap();
            builder.include(home_work_chosen_LatLng);

            // Also include the nearest locations
            for (org.talnoro.android.model.Location location : locationsToFit) {
                builder.include(new LatLng(location.getLocationLatitude(), location.getLocationLongitude()));
            }

            LatLngBounds bounds = builder.build();

            Drawable markerDrawable = ContextCompat.getDrawable(LocationsMap.this, R.drawable.location_norm_38);
            int height = Objects.requireNonNull(markerDrawable).getIntrinsicHeight();
            int width = markerDrawable.getIntrinsicWidth() / 2;
            // Half the marker width on each side and its full height on top keep pins, which are
            // drawn above their anchor, inside the view; a 40x60 drawable gives padding 20, 60,
            // 20, 0.
            map.setPadding(width, height, width, 0);

            // An inset in pixels between the border of the map and each location marker.
            int padding = (int) getResources().getDimension(R.dimen.item_padding);
            final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            // Only the first refresh from onMapReady passes true, and it waits one second before
            // animating.
            if (animate) {
                new Handler().postDelayed(() -> {
                    map.animateCamera(cameraUpdate);
                }, 1000);
            } else {
                map.animateCamera(cameraUpdate);
            }
        }

    }
}
