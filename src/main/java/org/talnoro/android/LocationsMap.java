/*
 * Shows a map with a pin for each location in the DataAccess manifest, each pin's subtitle being
 * that location's wait-time description, and can track the user's own position. A broadcast
 * receiver rebuilds the pins when location data is refreshed and updates only their subtitles when
 * wait times are refreshed. centerOnUsersLocation requests updates from every enabled provider and
 * starts a 10-second timeout; the first fix zooms to the user, and stopLocating reverses all of
 * this. The hosting activity group calls resumeLocatingAndRegisterReceiver and
 * stopLocatingAndUnregisterReceiver as this view is shown or hidden, so listening follows
 * visibility. The options menu is rebuilt from home and work ZIP codes read from the default
 * shared preferences.
 */
package org.talnoro.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.talnoro.android.map.FixedMyLocationOverlay;
import org.talnoro.android.map.LocationItemizedOverlay;
import org.talnoro.android.map.LocationOverlayItem;
import org.talnoro.android.model.DataAccess;
import org.talnoro.android.model.LocationManifest;
import org.talnoro.android.services.LocationRefreshService;
import org.talnoro.android.services.WaitTimesRefreshService;
import org.talnoro.android.utilities.LayoutUtil;
import org.talnoro.android.utilities.LocationUtil;
import org.talnoro.android.utilities.Logger;
import org.talnoro.android.utilities.WebTrendsUtil;
import org.json.JSONObject;

public class LocationsMap extends MapActivity
{
	private final String TAG_NAME = getClass().getName();
		
	private MapView mapView;
	private LocationManager locationManager;
	private ProgressBar myIndicator;
	
	private MyLocationOverlay myLocOverlay;
	private LocationItemizedOverlay locationOverlays;
	
	/**
	 * While true, the next location fix zooms and animates the map to the user and then sets this
	 * back to false.
	 */
	private boolean zoomMapOnUsersLocation;	
	/**
	 * True from centerOnUsersLocation until stopLocating; the pause and resume methods check it to
	 * decide whether updates must be restarted.
	 */
	private boolean isLocating;
	private final Handler locationTimeoutHandler = new Handler();
	/**
	 * Posted 10000 ms after updates are requested and removed by the first fix, so it runs only
	 * when no fix arrives in time.
	 */
	private final Runnable timeOutRunnable = new Runnable() {
		public void run() {

			stopLocating();

			// The dialog uses the parent activity as its context because this activity runs inside
			// an activity group.
			AlertDialog ad = new AlertDialog.Builder(getParent()).create();
			ad.setTitle(getString(R.string.location_unavailable));
			ad.setMessage(getString(R.string.location_unavailable_detail));
			ad.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					return;
				} });
			ad.show();
		}
	};

	private String workZip;
	private String homeZip;
	
	/**
	 * Menu item ids matched in onMenuItemSelected; GO_TO_SETTINGS can be the id of up to three
	 * items at once.
	 */
	private static final int NEAR_HOME_ZIP = 0;
	private static final int NEAR_WORK_ZIP = 1;
	private static final int GO_TO_SETTINGS = 2;
	private static final int HOME = 3;

	
	private final BroadcastReceiver refreshServiceSuccessListener = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action = intent.getAction();

			// These action strings must match the ones added to the IntentFilter in
			// resumeLocatingAndRegisterReceiver.
			if( "org.talnoro.android.location_refresh_service_success".equals(action) ) {
				Logger.LogDebug("org.talnoro.android.LocationsMap", "Received LocationRefreshService success broadcast.", null);
				updateLocations();
			}
			else if ("org.talnoro.android.waittimes_refresh_service_success".equals(action) ) {
				Logger.LogDebug("org.talnoro.android.LocationsMap", "Received WaitTimesRefreshService success broadcast.", null);
				updateWaitTimes();
			}
		}
	};
	
	
	
	
	private final LocationListener locationListener = new LocationListener() {
		
		@Override
		public void onLocationChanged(Location location) {
			
			// Any fix cancels the timeout, even when no zoom is pending.
			locationTimeoutHandler.removeCallbacks(timeOutRunnable);
			
			if( zoomMapOnUsersLocation ) {
				myLocOverlay.enableMyLocation();
				
				MapController mapController = mapView.getController();
				GeoPoint myGeoPoint = LocationUtil.createGeoPointFromDegrees(location.getLatitude(), location.getLongitude());
				// Sets a span of 0.288 degrees in both directions, then centres on the fix.
				mapController.zoomToSpan(
						LocationUtil.convertToMicroDegrees(0.288), 
						LocationUtil.convertToMicroDegrees(0.288));
				mapController.animateTo(myGeoPoint);
				
				zoomMapOnUsersLocation = false;
				// The progress indicator is hidden only after the first zoom.
				myIndicator.setVisibility(View.GONE);
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			Logger.LogInfo("org.talnoro.android.LocationsMap LocationListener", provider + " location provider disabled.", null);
		}

		@Override
		public void onProviderEnabled(String provider) {
			Logger.LogInfo("org.talnoro.android.LocationsMap LocationListener", provider + " location provider enabled.", null);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
			Logger.LogInfo("org.talnoro.android.LocationsMap LocationListener", 
					"onStatusChanged: Provider:" + provider + " | Status:" + status, null);
		}
	};
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationmap);
		setTitle("Locations");

		zoomMapOnUsersLocation = false;
		isLocating = false;
		
		myIndicator = (ProgressBar) findViewById(R.id.progress_mylocation);
		myIndicator.setVisibility(View.GONE);
		
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);

		// Set up the overlay that will display arrows and shading for the user's location.
		myLocOverlay = new FixedMyLocationOverlay(this, mapView);
		// The overlay stays disabled until locating starts.
		myLocOverlay.disableMyLocation();
		mapView.getOverlays().add(myLocOverlay);
		
		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

		// Pins are built from whatever manifest is loaded now; later refresh broadcasts rebuild
		// them.
		updateLocations();
		
		
		// With a provider on, locating starts at once and centerOnUsersLocation wires the button
		// itself; otherwise the button is wired so the user can start after turning a provider on.
		if( ! getEnabledLocationProviders().isEmpty() ) {
			centerOnUsersLocation();
		}
		else {
			final Button findMeButton = (Button) findViewById(R.id.button_showlocation);
			findMeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					centerOnUsersLocation();
				}
			});
		}
		
		
		MapController mapController = mapView.getController();
		// The map is animated here after locating may have begun; a later fix still zooms, because
		// zoomMapOnUsersLocation is true while locating.
		GeoPoint seattleGeoPoint = new GeoPoint(47331377,-120036621);  //latitude (47.331377) * 1E6,  longitude (-120.036621) * 1E6
		mapController.animateTo(seattleGeoPoint);
		mapController.zoomToSpan(
				LocationUtil.convertToMicroDegrees(6.35),
				LocationUtil.convertToMicroDegrees(6.35));

	}
	



	
	protected void resumeLocatingAndRegisterReceiver() {
		
		// Restarts updates only when locating was left on and the overlay was disabled by
		// stopLocatingAndUnregisterReceiver. Here updates use a 0 ms minimum interval and a 10 m
		// minimum distance, unlike the 500 ms and 0 m used in centerOnUsersLocation. If every
		// provider has been turned off meanwhile, an alert is shown instead.
		if( isLocating && ! myLocOverlay.isMyLocationEnabled() ) {
			List<String> locationProviders = getEnabledLocationProviders();
			if( ! locationProviders.isEmpty() ) {
				
				for( String locationProvider : locationProviders ) {
					locationManager.requestLocationUpdates(locationProvider, 0L, 10f, locationListener );
				}
				
				myLocOverlay.enableMyLocation();
				locationTimeoutHandler.postDelayed(timeOutRunnable, 10000);
				
			} else {
				
				showLocationServicesAlertDialog();
			}
			
		}
		
		/* Register a broadcast receiver so we get an intent when the location refresh service is finished */
		IntentFilter receiverFilter = new IntentFilter();
		receiverFilter.addAction("org.talnoro.android.location_refresh_service_success");
		receiverFilter.addAction("org.talnoro.android.waittimes_refresh_service_success");
		registerReceiver(refreshServiceSuccessListener, receiverFilter);
		
		
		// Asks the application to refresh both data sets if needed; the receiver is registered
		// first so the success broadcasts can reach it.
		GHApplication.refreshIfNeeded(WaitTimesRefreshService.class);
		GHApplication.refreshIfNeeded(LocationRefreshService.class);
	}




	protected void stopLocatingAndUnregisterReceiver() {
		
		// Unlike stopLocating, isLocating is left true, which is exactly the condition
		// resumeLocatingAndRegisterReceiver checks in order to restart.
		if( isLocating ) {
			locationManager.removeUpdates(locationListener);
			locationTimeoutHandler.removeCallbacks(timeOutRunnable);
			myLocOverlay.disableMyLocation();
		}
		
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; that case is logged and ignored.
		try {
			unregisterReceiver(refreshServiceSuccessListener);
		}
		catch (IllegalArgumentException e) {
			Logger.LogWarn(TAG_NAME, "Unregister Broadcast Receiver Failed.  It was never registered.", e);
		}
	}

	
	
	@Override
	protected void onDestroy() {
	 
		super.onDestroy();
		// Cancels a pending timeout so its dialog cannot appear after destruction.
		locationTimeoutHandler.removeCallbacks(timeOutRunnable);
		stopLocating();

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The menu is built by onPrepareOptionsMenu, which clears and rebuilds it each time it
		// opens, so ZIP codes changed in Settings appear the next time the menu is shown.
		return onPrepareOptionsMenu(menu);
	}

	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		menu.clear();
		
		updateZipCodes();
		
		// A blank ZIP code gives an Add item that opens Settings instead; order values 0 and 1
		// keep the home slot before the work slot either way.
		if( ! StringUtils.isBlank(homeZip) ) {
			menu.add(0, NEAR_HOME_ZIP, 0, "Near Home").setIcon(R.drawable.ic_menu_mylocation);
		}
		else {
			MenuItem item = menu.add(0, GO_TO_SETTINGS, 0,"Add Home ZIP");
			item.setIcon(android.R.drawable.ic_menu_add);
		}
		
		if( ! StringUtils.isBlank(workZip) ) {
			menu.add(0, NEAR_WORK_ZIP, 1, "Near Work").setIcon(R.drawable.ic_menu_mylocation);
		}
		else {
			MenuItem item = menu.add(0, GO_TO_SETTINGS, 1,"Add Work ZIP");
			item.setIcon(android.R.drawable.ic_menu_add);
		}


		menu.add(0, HOME, 2, "Home").setIcon(R.drawable.ic_menu_home);
		menu.add(0, GO_TO_SETTINGS, 3,"Settings").setIcon(R.drawable.ic_menu_preferences);
        
		return true;	
	}
	
	
	
	
	/**
	 * Tries the platform Geocoder first with at most one result. Only if it throws does it fall
	 * back to the JSON lookup in LocationUtil, which centres the map only when the response has a
	 * "results" key. Both paths zoom to a span of 0.1 degrees.
	 */
	private void centerOnZip(String zipCode) {
		Geocoder gc = new Geocoder(this);
		List<Address> addresses = new ArrayList<Address>();
		Address addr;
		MapController mc = mapView.getController();

		try {
			addresses = gc.getFromLocationName(zipCode , 1);  

			// An empty result only logs a warning; the fallback is not tried, because nothing was
			// thrown.
			if( ! addresses.isEmpty() ) {

				addr = addresses.get(0);

				double latitude = addr.getLatitude();    
				double longitude = addr.getLongitude();

				mc.zoomToSpan(LocationUtil.convertToMicroDegrees(0.1),
						LocationUtil.convertToMicroDegrees(0.1));
				mc.animateTo(LocationUtil.createGeoPointFromDegrees(latitude, longitude));
			}
			else {
				Logger.LogWarn(TAG_NAME, "Unable to find map location for zip code: " + zipCode, null);
			}
		}
		catch (Exception e) {
			Logger.LogWarn(TAG_NAME, "Call to Google Geocoder service failed.", e);

			try {
				JSONObject locationJSON = LocationUtil.getLocationInfo(zipCode);

				if (locationJSON.has("results")) {
					GeoPoint centerPoint = LocationUtil.getGeoPoint(locationJSON);
					
					mc.zoomToSpan(LocationUtil.convertToMicroDegrees(0.1),
							LocationUtil.convertToMicroDegrees(0.1));
					mc.animateTo(centerPoint);
				} 
			}
			catch (Exception ie) {
				Logger.LogWarn(TAG_NAME, "Call to Google Geocoding REST service failed.", ie);
			}
		}
	}
	
	
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Intent i;
		
		// The event is always reported as handled; GO_TO_SETTINGS serves the Add Home ZIP, Add
		// Work ZIP and Settings items alike.
		switch (item.getItemId()) {
		
			case NEAR_HOME_ZIP:
				WebTrendsUtil.logAnalyticEvent("/locations/nearHomeClicked", "Near home menu option tapped.", "action", "NativeApp - Android");
				// homeZip holds the value loaded when the menu was last prepared, and this item
				// exists only when that value was not blank.
				centerOnZip(homeZip);
				break;
			case NEAR_WORK_ZIP:
				WebTrendsUtil.logAnalyticEvent("/locations/nearWorkClicked", "Near work menu option tapped.", "action", "NativeApp - Android");
				centerOnZip(workZip);
				break;
			case GO_TO_SETTINGS:
				i = new Intent(this, Preferences.class);
				startActivity(i);
				break;
			case HOME:
				i = new Intent(this, Home.class);
				// FLAG_ACTIVITY_CLEAR_TOP returns to an existing Home activity in the task and
				// removes the activities above it.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				break;
			default:
				break;
		}
		
		return true;
	}
	

	

	
	private void updateZipCodes() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Missing keys yield empty strings, which the isBlank checks treat as unset.
		homeZip = preferences.getString("home_zip", "");
		workZip = preferences.getString("work_zip", "");
	}
	
	
	protected boolean isRouteDisplayed() {
		/* this activity never displays routes */
		return false;
	}
	
	
	private void updateLocations() {
		
		LocationManifest locationManifest = DataAccess.getInstance().getLocationManifest();
		// A null manifest leaves any existing pins unchanged.
		if( locationManifest == null ) {
			Logger.LogError("org.talnoro.android.LocationsMap", "The locations manifest failed to load or was empty!", null);
		}
		else
		{
			Logger.LogDebug("org.talnoro.android.LocationsMap", "Location manifest loaded: " +
					"APIVersion " + locationManifest.getJSONApiVersion() + " | " +
					"LastUpdated " + locationManifest.getJSONLastUpdatedDate().toString(), null);
			
			// The old overlay is removed before a new one is built so pins are not drawn twice.
			if( locationOverlays != null && locationOverlays.size() > 0 ) {
				mapView.getOverlays().remove(locationOverlays);
			}
			
			Drawable pin = getResources().getDrawable(R.drawable.ghpin);
			// The bounds keep the pin's intrinsic size but place its bottom edge 4 dp below the
			// geo point and its left edge 7 dp to the left of it. For example, with an intrinsic
			// height of h, top = -h + 4dp and bottom = 4dp, a height of exactly h.
			pin.setBounds(
					Math.round(LayoutUtil.dpToPixels(-7)),
					(-pin.getIntrinsicHeight())+Math.round(LayoutUtil.dpToPixels(4)),
					pin.getIntrinsicWidth()+Math.round(LayoutUtil.dpToPixels(-7)),
					Math.round(LayoutUtil.dpToPixels(4)) );
			locationOverlays = new LocationItemizedOverlay(pin, mapView);

			for( org.talnoro.android.model.Location l : locationManifest.getLocations() ) {

				GeoPoint point = LocationUtil.createGeoPointFromDegrees(l.getLocationLatitude(), l.getLocationLongitude());

				// The facility id is stored on the item so updateWaitTimes can look up the wait
				// time again later.
				LocationOverlayItem loi = new LocationOverlayItem(point, l.getLocationName(), DataAccess.getInstance().getWaitTimeDescForLocationId(l.getLocationId(), false));
				loi.setFacilityId(l.getLocationId());
				loi.setUrgentCare(l.getProvidesUrgentCare());
				loi.setTwentyFourBySeven(l.getProvides24HourUrgentCare());

				locationOverlays.addOverlay(loi);
			}
			
			// The location overlay itself butts up against our custom overlay
			locationOverlays.setBalloonBottomOffset(Math.round(LayoutUtil.dpToPixels(35)));
			mapView.getOverlays().add(locationOverlays);
			
		
		}

	}
	

	
	
	private void updateWaitTimes() {

		Logger.LogDebug("org.talnoro.android.LocationsMap", "Updating wait times on overlays", null);

		LocationOverlayItem loi;
		// Does nothing until updateLocations has built locationOverlays. Only item subtitles are
		// changed; no items are added or removed.
		for( int i = 0; locationOverlays != null && i < locationOverlays.size(); i++ ) {
			// The cast holds because updateLocations adds only LocationOverlayItem instances.
			loi = (LocationOverlayItem) locationOverlays.getItem(i);
			loi.setSubTitle(DataAccess.getInstance().getWaitTimeDescForLocationId(loi.getFacilityId(), false));
		}

	}
			
	
	/**
	 * GPS is listed before network; the list is empty when both are off, which callers use to
	 * decide whether to show the alert.
	 */
	private List<String> getEnabledLocationProviders() {
		List<String> enabledLocationProviders = new ArrayList<String>();
		 
	    if( locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
	      enabledLocationProviders.add(LocationManager.GPS_PROVIDER);
	    }

	    if( locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) ) {
	      enabledLocationProviders.add(LocationManager.NETWORK_PROVIDER);
	    }

	    return enabledLocationProviders;
	}
	
	
	private void centerOnUsersLocation() {
		WebTrendsUtil.logAnalyticEvent("/locations/centerOnUsersLocation", "'Locate Me' button tapped.", "action", "NativeApp - Android");
    	
		List<String> locationProviders = getEnabledLocationProviders();

		if( ! locationProviders.isEmpty() ) {
    		
    		for( String locationProvider : locationProviders ) {
    			// A 500 ms minimum interval and a 0 m minimum distance let a fix arrive even when
    			// the user is not moving.
    			locationManager.requestLocationUpdates( locationProvider, 500L, 0.0f, locationListener );
    		}

    		// With isLocating set, pausing and resuming this view stops and then restarts these
    		// updates.
    		isLocating = true;
    		zoomMapOnUsersLocation = true;
    		myLocOverlay.enableMyLocation();
    		
    		locationTimeoutHandler.postDelayed(timeOutRunnable, 10000);
    		

    		/* Change the appearance and onClick event listener of the center on user's location button
    		 * so that tapping it again stops locating.
    		 */
    		Button findMeButton = (Button) findViewById(R.id.button_showlocation);
    		// While locating, tapping the button stops it; stopLocating puts back the original
    		// background and the start listener.
    		findMeButton.setBackgroundResource(R.drawable.findme_highlight_button);
    		findMeButton.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				locationTimeoutHandler.removeCallbacks(timeOutRunnable);
    				stopLocating();
    			}
    		});
    		
    		myIndicator.setVisibility(View.VISIBLE);
    	}
    	else {
    		//location providers disabled
    		showLocationServicesAlertDialog();
    	}
	}
	
	
	
	
	private void showLocationServicesAlertDialog() {
		AlertDialog ad = new AlertDialog.Builder(getParent()).create();
		ad.setTitle(LocationsMap.this.getString(R.string.location_services_disabled));
		ad.setMessage(LocationsMap.this.getString(R.string.location_services_disabled_detail_locations));
		ad.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			} });
		ad.show();
	}
	
	

	
	private void stopLocating() {
		
		isLocating = false;
		// Setting this to true means the next time locating runs, its first fix zooms again.
		zoomMapOnUsersLocation = true;

		myIndicator.setVisibility(View.GONE);
		myLocOverlay.disableMyLocation();
		
		/* set the center on user's location button appearance and onClick event back to the default */
		Button findMeButton = (Button) findViewById(R.id.button_showlocation);
		findMeButton.setBackgroundResource(R.drawable.findme_button);
		findMeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				centerOnUsersLocation();
			}
		});
		
		// Removes this listener from every provider it was registered with.
		locationManager.removeUpdates(locationListener);
	}
}
