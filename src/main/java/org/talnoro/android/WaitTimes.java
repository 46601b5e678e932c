/*
 * Shows a list of clinics with their wait times: an optional preferred clinic at the top, then
 * either the nearest five clinics or all of them. An enclosing activity group embeds it and calls
 * reloadAndRegisterReceiver when it becomes visible, which listens for the wait-time refresh
 * broadcast and on first display starts a location search. findMe requests fixes from the best
 * enabled provider under a 6-second timeout, and the listener keeps the most accurate recent fix.
 * stopUpdatingLocation converts that fix into rounded mile distances, re-sorts the shared
 * locations list and redraws it through reloadView. Tapping a row pushes a detail activity onto
 * the group's view stack.
 */
package org.talnoro.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.talnoro.android.model.DataAccess;
import org.talnoro.android.services.LocationRefreshService;
import org.talnoro.android.services.WaitTimesRefreshService;
import org.talnoro.android.utilities.LayoutUtil;
import org.talnoro.android.utilities.LocationUtil;
import org.talnoro.android.utilities.Logger;
import org.talnoro.android.utilities.WebTrendsUtil;
import org.talnoro.android.widgets.SegmentedRadioGroup;
import org.talnoro.android.widgets.WebImageView;
import org.joda.time.DateTime;
import org.joda.time.Duration;

public class WaitTimes extends Activity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Divides the metre result of Location.distanceTo to get miles; 3218.688 m becomes 2.0.
	 */
	private static final double METERS_PER_MILE = 1609.344d;
	/**
	 * onCreate also reads this value as the mode flag: whenever numberOfLocationsToShow equals it,
	 * the nearby segment is the one checked, even if the count came from "all" with exactly five
	 * clinics.
	 */
	private static final int NEARBY_LOCATION_COUNT = 5;
	private static final String TAG_NAME = WaitTimes.class.getName();

	/**
	 * Most accurate acceptable fix of the current search; findMe resets it to null, the listener
	 * replaces it, and stopUpdatingLocation reads it.
	 */
	private Location bestEffortAtLocation;
	private SegmentedRadioGroup nearbyButton;
	/**
	 * The fine criteria are tried first when choosing a provider, and the coarse ones are the
	 * fallback; the coarse ones also choose the provider for the last known position.
	 */
	private Criteria fine, coarse;
	private TextView preferredLocationTitle, nearbyLocationsTitle;
	private LinearLayout preferredClinicList, nearbyLocationsList;
	/**
	 * The list that is displayed and sorted in place, so its order is the row order: natural order
	 * after onCreate, then distance order after a fix.
	 */
	private List<org.talnoro.android.model.Location> locations;
	/**
	 * Saved in the instance state so that a recreated activity does not start an automatic search
	 * again.
	 */
	private boolean didInitialFindLocation;
	/**
	 * Either NEARBY_LOCATION_COUNT or the size of locations at the time of the tap; reloadView
	 * caps it at the current list size.
	 */
	private int numberOfLocationsToShow;
	private ProgressDialog findMeProgressDialog;
	private LocationManager locationManager;
	/**
	 * Created while the activity is constructed, so the timeout runs on that thread's looper.
	 */
	private final Handler handler = new Handler();
	/**
	 * Replaced from shared preferences on every reloadAndRegisterReceiver; "-1" matches the
	 * preference default used there.
	 */
	private String preferredClinicId = "-1";
	/**
	 * 7 dp converted to pixels once, when the activity is constructed; it is reused for row and
	 * detail padding.
	 */
	private final int listItemPadding = Math.round(LayoutUtil.dpToPixels(7));

	/**
	 * Posted for 6000 ms by findMe so a search always ends, even when no fix ever arrives.
	 */
	private final Runnable timeOutRunnable = new Runnable() {

		@Override
		public void run() {
			//Our location request has timed out.
			stopUpdatingLocation();
		}
	};

	/**
	 * Registered only while this list is the group's current view, so new wait times trigger a
	 * redraw only when they can be seen.
	 */
	private final BroadcastReceiver refreshServiceSuccessListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("org.talnoro.android.waittimes_refresh_service_success".equals(action))
			{
				Logger.LogDebug("org.talnoro.android.WaitTimes", "Received WaitTimesRefreshService success broadcast.", null);
				reloadView();
			}
		}
	};

	private final LocationListener locationListener = new LocationListener() {
		// A fix is kept only if it is at most 5 s old, has an accuracy and beats the current best.
		// For example, fixes of 40 m and then 25 m each replace the best one, a 30 m fix after
		// that is ignored, and an 8 m fix ends the search at once.
		public void onLocationChanged(Location location) {
			//Only fixes no more than 5 seconds old are accepted; the most accurate one is kept
			//until the timeout handler stops the updates.
			DateTime now = new DateTime();
			// Age of the fix in milliseconds, from the fix's own timestamp to the current time; a
			// fix stamped 7 s ago yields 7 standard seconds and is rejected.
			Duration timeSinceNow = new Duration(location.getTime(), now.getMillis());

			if (timeSinceNow.getStandardSeconds() <= 5 && location.hasAccuracy() 
					&& (bestEffortAtLocation == null || bestEffortAtLocation.getAccuracy() > location.getAccuracy())) {
				bestEffortAtLocation = location;

				// The timeout is removed here, so stopUpdatingLocation does not run a second time
				// for the same search.
				if (location.getAccuracy() <= 10){
					stopUpdatingLocation();
					handler.removeCallbacks(timeOutRunnable);
				}
			}
		}

		public void onProviderDisabled(String provider) {
			Logger.LogInfo("org.talnoro.android.WaitTimes LocationListener", provider + " location provider disabled.", null);
		}

		public void onProviderEnabled(String provider) {
			Logger.LogInfo("org.talnoro.android.WaitTimes LocationListener", provider + " location provider enabled.", null);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
			Logger.LogInfo("org.talnoro.android.WaitTimes LocationListener", "onStatusChanged: Provider:" + provider + " | Status:" + status, null);
		}
	};

	private final View.OnClickListener locationItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag holds the location id that createListItemContainer stored on the row.
			String locationId = (String)v.getTag();
			org.talnoro.android.model.Location selectedLocation = null;

			if (!StringUtils.isBlank(locationId)){
				// The id is looked up in the data-access manifest, not in the local list; when
				// nothing matches, the tap does nothing.
				for (org.talnoro.android.model.Location l : DataAccess.getInstance().getLocationManifest().getLocations()){
					if (l.getLocationId().equals(locationId)){
						selectedLocation = l;
						break;
					}
				}

				if (selectedLocation != null) {
					Intent i = new Intent(v.getContext(), LocationDetail.class);
					i.putExtra("location", selectedLocation);
					//Make the activities look like tabs
					View view = WaitTimesActivityGroup.group.getLocalActivityManager().startActivity("location_detail", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
					// replaceView pushes the detail view onto the group's history and unregisters
					// this activity's refresh receiver while it is hidden.
					WaitTimesActivityGroup.group.replaceView(view);
					GroupHealthTabHost.tabActivity.setTitle("Details");
				}
			}
		}

	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reacts only to the nearby/all segmented control.
		if (group.equals(nearbyButton)) {
			switch (checkedId) {
			case R.id.segment_nearby:
				WebTrendsUtil.logAnalyticEvent("/waitTimes/View5Nearest", "Show 5 nearest Clinics", "action", "NativeApp - Android");
				numberOfLocationsToShow = NEARBY_LOCATION_COUNT;
				nearbyLocationsTitle.setText(R.string.nearby_clinics_title);
				break;
			case R.id.segment_all:
				WebTrendsUtil.logAnalyticEvent("/waitTimes/ViewAll", "Show All Clinics", "action", "NativeApp - Android");
				// Captures the size at the moment of the tap, so the whole current list is shown.
				numberOfLocationsToShow = locations.size();
				nearbyLocationsTitle.setText(R.string.all_clinics_title);
				break;
			}

			// Redraws with the new count; the order of the list is not changed here.
			reloadView();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.waittimes);
		setTitle("Wait Times");
		didInitialFindLocation = false;
		numberOfLocationsToShow = NEARBY_LOCATION_COUNT;
		preferredLocationTitle = (TextView)findViewById(R.id.preferred_clinic_title);
		nearbyLocationsTitle = (TextView)findViewById(R.id.nearby_locations_title);
		preferredClinicList = (LinearLayout)findViewById(R.id.preferred_clinic_list);
		nearbyLocationsList = (LinearLayout)findViewById(R.id.nearby_locations_list);
		fine = new Criteria();
		fine.setAccuracy(Criteria.ACCURACY_FINE);

		coarse = new Criteria();
		coarse.setAccuracy(Criteria.ACCURACY_COARSE);

		// On recreation the saved array, count and search flag are restored; without a saved array
		// the manifest list is used, as on a fresh start.
		if (savedInstanceState != null){
			if (savedInstanceState.containsKey("locations")){
				// Arrays.asList gives a fixed-size list backed by the array, which still supports
				// the in-place sorts done later.
				this.locations = Arrays.asList (((org.talnoro.android.model.Location[])savedInstanceState.getSerializable("locations")));
			}
			else {
				this.locations = DataAccess.getInstance().getLocationManifest().getLocations();
			}

			if (savedInstanceState.containsKey("numberOfLocationsToShow"))
				this.numberOfLocationsToShow = savedInstanceState.getInt("numberOfLocationsToShow");

			if (savedInstanceState.containsKey("didInitialFindLocation"))
				this.didInitialFindLocation = savedInstanceState.getBoolean("didInitialFindLocation");

		}
		else{
			this.locations = DataAccess.getInstance().getLocationManifest().getLocations();
		}

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Natural-order sort used until a location fix supplies distances.
		Collections.sort(locations);

		nearbyButton = (SegmentedRadioGroup)findViewById(R.id.segmented_nearby_button);
		// The listener is attached before a segment is checked, so with standard RadioGroup
		// behaviour the initial check runs onCheckedChanged and sets the title and count.
		nearbyButton.setOnCheckedChangeListener(this);
		RadioButton all = (RadioButton)findViewById(R.id.segment_all);
		RadioButton nearby = (RadioButton)findViewById(R.id.segment_nearby);

		if (numberOfLocationsToShow == NEARBY_LOCATION_COUNT)
			nearby.setChecked(true);
		else
			all.setChecked(true);
	}

	/**
	 * Called by the activity group each time this list becomes the visible view. The receiver is
	 * registered before the refresh services are triggered so that a success broadcast is not
	 * missed, and the preference is read before the redraw.
	 */
	protected void reloadAndRegisterReceiver(){

		WebTrendsUtil.logAnalyticEvent("/waitTimes/view", "WaitTimes Content View", "view", "NativeApp - Android");

		IntentFilter receiverFilter = new IntentFilter();
		receiverFilter.addAction("org.talnoro.android.waittimes_refresh_service_success");
		registerReceiver(refreshServiceSuccessListener, receiverFilter);
		GHApplication.refreshIfNeeded(WaitTimesRefreshService.class); //| (Refresh Service) might have finished while we were away.  Try it.
		GHApplication.refreshIfNeeded(LocationRefreshService.class); //| (Refresh Service) might have finished while we were away.  Try it.

		// Read on every display so a preferred clinic changed in Settings appears when the user
		// returns.
		preferredClinicId = PreferenceManager.getDefaultSharedPreferences(this).getString("preferred_location", "-1");

		// Only the first display searches automatically; later searches come from the
		// refresh-distances menu item.
		if (didInitialFindLocation == false) {
			findMe();
		}

		reloadView();
	}

	/**
	 * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
	 * registered; that exception is logged here instead of being raised.
	 */
	protected void unregisterReceiver() {

		try{
			unregisterReceiver(refreshServiceSuccessListener);
		}
		catch (IllegalArgumentException e){
			//Error occurred trying to unregister.  Not sure if this ever happens.
			Logger.LogWarn(TAG_NAME, "Unregister Broadcast Receiver Failed.  It was never registered.", e);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//Save the list and display state
		outState.putSerializable("locations", locations.toArray(new org.talnoro.android.model.Location[0]));
		outState.putBoolean("didInitialFindLocation", didInitialFindLocation);
		outState.putInt("numberOfLocationsToShow", numberOfLocationsToShow);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Delegates so that the menu is rebuilt by the same code each time.
		return onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first stops items from being added again on each prepare.
		menu.clear();
		getMenuInflater().inflate(R.menu.wait_times_menu, menu);

		return true;
	}

	/**
	 * The activity group forwards menu selections here while this list is on top.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch(item.getItemId()){
		case R.id.wait_times_go_home: {
			Intent homeIntent = new Intent(this, Home.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			break;
		}
		case R.id.wait_times_settings:{
			Intent settingsIntent = new Intent(this, Preferences.class);
			startActivity(settingsIntent);
			break;
		}
		case R.id.refresh_distances:
			// Starts a new search, which re-sorts the clinics by distance.
			findMe();
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}

	private void findMe(){

		//Track the refresh
		WebTrendsUtil.logAnalyticEvent("waitTimes/FindMeAction", "Finding Nearby Medical Centers", "action", "NativeApp - Android");
		//This starts a loading animation and attempts to get a location from the location manager.
		//Once a location as been found, you stop listening, then sort the clinics by their distance
		//to the current location.  When this sort is completed, reloadView is called to update the 
		//display.
		bestEffortAtLocation = null;
		// Passing true limits the choice to enabled providers; null means no enabled provider
		// matches.
		String provider = locationManager.getBestProvider(fine, true);

		if (provider == null) provider = locationManager.getBestProvider(coarse, true);

		if (!StringUtils.isBlank(provider)) {
			// Dialogs are built on the parent activity, the group that hosts this embedded one.
			findMeProgressDialog = new ProgressDialog(this.getParent());
			findMeProgressDialog.setTitle("Loading");
			findMeProgressDialog.setMessage("Finding Nearby Medical Centers");
			// The dialog cannot be cancelled; stopUpdatingLocation is the only thing that
			// dismisses it.
			findMeProgressDialog.setCancelable(false);
			findMeProgressDialog.setIcon(0);
			findMeProgressDialog.show();
			// Updates at most every 500 ms, with no minimum movement, until they are removed.
			locationManager.requestLocationUpdates(provider, 500L, 0.0f, locationListener);
			handler.postDelayed(timeOutRunnable, 6000);
		} else {

			AlertDialog ad = new AlertDialog.Builder(this.getParent()).create();
			ad.setTitle(this.getString(R.string.location_services_disabled));
			ad.setMessage(this.getString(R.string.location_services_disabled_detail_waittimes));
			ad.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//Do nothing
				}
			});
			ad.show();
		}

		// Set on both branches so that a device with location disabled is not prompted again on
		// every resume.
		didInitialFindLocation = true; //This should run once when the activity is active.
	}

	/**
	 * Reached from the timeout or from an accurate fix. When no fix was accepted it falls back to
	 * the last known position of a coarse provider, which may be older than 5 s.
	 */
	private void stopUpdatingLocation() {
		//Called on timeout or once an accurate enough fix has arrived.
		locationManager.removeUpdates(locationListener);

		if (findMeProgressDialog != null) findMeProgressDialog.dismiss();

		if (bestEffortAtLocation == null) { //We got no fixes at all.  Get the last know position before sending.
			String lastKnownProvider = locationManager.getBestProvider(coarse, true);
			if (lastKnownProvider != null) bestEffortAtLocation = locationManager.getLastKnownLocation(lastKnownProvider);
		}

		if (bestEffortAtLocation != null) {
			//We got a fix / known position, go ahead and sort the clinics based on proximity to us.
			Location facilityLoc = new Location(locationManager.getBestProvider(fine, true));
			double lat, lng, dist;

			//Get distance to each facility
			for (org.talnoro.android.model.Location l : locations){
				lat = l.getLocationLatitude();
				lng = l.getLocationLongitude();
				facilityLoc.setLatitude(lat);
				facilityLoc.setLongitude(lng);

				// For example, 4023.36 m divided by 1609.344 gives 2.5 miles.
				dist = bestEffortAtLocation.distanceTo(facilityLoc) / METERS_PER_MILE;
				// The distance is rounded to a whole mile (2.5 becomes "3", 0.4 becomes "0") and
				// stored as an int, so nearby clinics can show "0 miles".
				String tempDist = String.format("%.0f",dist);
				l.setDistanceToCurrentLocation(Integer.parseInt(tempDist));
			}

			// Replaces the natural-order sort with distance order, so the first rows are the
			// nearest clinics.
			Collections.sort(locations, new org.talnoro.android.model.Location.LocationDistanceComparator());
		}

		// Redraws even when no position was found, which leaves the previous order and distances.
		reloadView();
	}

	/**
	 * Rebuilds both sections from preferredClinicId and the current order of locations.
	 */
	private void reloadView(){

		//Update the preferred clinic
		if (LocationUtil.isPreferredLocationSet(preferredClinicId))
		{
			//Figure out if they set a preferred location...
			org.talnoro.android.model.Location preferredClinic = null;

			// The preferred clinic is found by id in the local list; when no id matches, the
			// section keeps its previous contents and visibility.
			for (org.talnoro.android.model.Location l : locations) {
				if (l.getLocationId().equals(preferredClinicId)) {
					preferredClinic = l;
					break;
				}
			}

			if (preferredClinic != null)
			{
				// Old rows are removed first so that repeated reloads do not stack copies.
				preferredClinicList.removeAllViews();
				preferredLocationTitle.setVisibility(View.VISIBLE);
				preferredClinicList.setVisibility(View.VISIBLE);
				LinearLayout preferredClinicItem = createListItemContainer(preferredClinic);
				String imageUrl = preferredClinic.getImageUrl();
				WebImageView preferredClinicImage = createListItemImageView(imageUrl);
				preferredClinicItem.addView(preferredClinicImage);
				LinearLayout clinicDetails = createClinicDetails(preferredClinic);
				preferredClinicItem.addView(clinicDetails);
				preferredClinicList.addView(preferredClinicItem);
			}
		}
		else
		{
			//No preferred clinic set; hide that section.
			preferredLocationTitle.setVisibility(View.GONE);
			preferredClinicList.setVisibility(View.GONE);
		}

		//Update view
		nearbyLocationsList.removeAllViews();

		// Draws up to the first numberOfLocationsToShow entries in the current order of locations.
		int rowCount = Math.min(numberOfLocationsToShow, locations.size());
		// With 12 locations, nearby mode draws 5 rows and 4 dividers, and all mode draws 12 rows
		// and 11 dividers.
		for (int i = 0; i < rowCount; i++) {

			org.talnoro.android.model.Location l = locations.get(i);

			LinearLayout clinicListItem = createListItemContainer(l);
			String imageUrl = l.getImageUrl();
			WebImageView clinicImage = createListItemImageView(imageUrl);
			clinicListItem.addView(clinicImage);

			LinearLayout clinicDetails = createClinicDetails(l);
			clinicListItem.addView(clinicDetails);

			//Add to list
			nearbyLocationsList.addView(clinicListItem);

			// Dividers go only between rows, never after the last one.
			if (i < (rowCount - 1)) {
				View listItemDivider = new View(this);
				listItemDivider.setBackgroundColor(getResources().getColor(R.color.gray_border));
				nearbyLocationsList.addView(listItemDivider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
			}
		}
	}

	/**
	 * Builds a clickable horizontal row whose tag holds the location id that
	 * locationItemClickListener looks up.
	 */
	private LinearLayout createListItemContainer(org.talnoro.android.model.Location l) {
		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		container.setBackgroundResource(android.R.drawable.list_selector_background);
		container.setClickable(true);
		container.setFocusable(true);
		container.setPadding(listItemPadding, listItemPadding, listItemPadding, listItemPadding);
		container.setTag(l.getLocationId());
		container.setOnClickListener(locationItemClickListener);
		return container;
	}

	/**
	 * Image slot sized 62×43 dp and centred vertically in the row.
	 */
	private WebImageView createListItemImageView(String imageUrl) {
		//Add image
		WebImageView locationImage = new WebImageView(this, imageUrl, null, getResources().getDrawable(R.drawable.missing_location_image), false, true, 5);
		locationImage.setMinimumWidth(Math.round(LayoutUtil.dpToPixels(62)));
		locationImage.setMinimumHeight(Math.round(LayoutUtil.dpToPixels(43)));
		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(Math.round(LayoutUtil.dpToPixels(62)), Math.round(LayoutUtil.dpToPixels(43)));
		imageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		locationImage.setLayoutParams(imageLayoutParams);

		// A blank URL or the string "0" shows the placeholder drawable instead of starting a load.
		if (StringUtils.isBlank(imageUrl) || "0".equals(imageUrl)) {
			locationImage.setNoImageDrawable(R.drawable.missing_location_image);
		} else {
			locationImage.loadImage();
		}

		return locationImage;
	}

	/**
	 * Builds the right side of a row: the name on top, with the wait-time text below it and the
	 * distance and chevron aligned to the right.
	 */
	private LinearLayout createClinicDetails(org.talnoro.android.model.Location l) {

		LinearLayout detailContainer = new LinearLayout(this);
		LinearLayout.LayoutParams detailContainerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		detailContainer.setLayoutParams(detailContainerLayoutParams);
		detailContainer.setOrientation(LinearLayout.VERTICAL);
		detailContainer.setPadding(listItemPadding, 0, 0, 0);

		//Add name
		LinearLayout.LayoutParams detailTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		detailTextLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		TextView clinicName = new TextView(this);
		clinicName.setLayoutParams(detailTextLayoutParams);
		clinicName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); //Large font
		clinicName.setTextColor(Color.BLACK);
		clinicName.setTypeface( Typeface.defaultFromStyle( Typeface.BOLD) );
		clinicName.setText(l.getLocationName());
		clinicName.setGravity(Gravity.TOP | Gravity.LEFT);

		detailContainer.addView(clinicName);

		LinearLayout clinicInfoContainer = new LinearLayout(this);
		clinicInfoContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		clinicInfoContainer.setOrientation(LinearLayout.HORIZONTAL);

		//Add wait time
		TextView waitTimes = new TextView(this);
		waitTimes.setLayoutParams(detailTextLayoutParams);
		waitTimes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f); //Small font.  This looks better
		waitTimes.setTextColor(Color.BLACK);
		// The wait-time description comes from DataAccess by location id and is trimmed before it
		// is shown.
		waitTimes.setText(DataAccess.getInstance().getWaitTimeDescForLocationId(l.getLocationId(), true).trim());
		waitTimes.setGravity(Gravity.LEFT);

		clinicInfoContainer.addView(waitTimes);

		LinearLayout distanceContainer = new LinearLayout(this);
		distanceContainer.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams distanceContainerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		distanceContainerLayoutParams.gravity = Gravity.TOP;
		distanceContainerLayoutParams.setMargins(0, 0, 0, 0);
		distanceContainer.setGravity(Gravity.RIGHT);
		distanceContainer.setPadding(0, 0, 0, 0);
		distanceContainer.setLayoutParams(distanceContainerLayoutParams);

		//Add distance
		TextView distance = new TextView(this);
		distance.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f); //Small font.  This looks better
		distance.setTextColor(Color.BLACK);

		// A negative distance shows no text; 1 gives "1 mile" and any other value, including 0,
		// gives "N miles".
		if (l.getDistanceToCurrentLocation() >= 0) {
			if (l.getDistanceToCurrentLocation() == 1)
			{
				distance.setText(String.format("%s mile",l.getDistanceToCurrentLocation()));
			}
			else
			{
				distance.setText(String.format("%s miles",l.getDistanceToCurrentLocation()));
			}
		} else {
			distance.setText("");
		}

		distance.setGravity(Gravity.TOP | Gravity.RIGHT);

		distanceContainer.addView(distance);

		//Add chevron
		ImageView chevron = new ImageView(this);
		// A 38×30 dp chevron, padded on the left by twice the item padding.
		chevron.setLayoutParams(new LinearLayout.LayoutParams(Math.round(LayoutUtil.dpToPixels(38)), Math.round(LayoutUtil.dpToPixels(30))));
		chevron.setImageResource(R.drawable.chevron);
		chevron.setPadding(listItemPadding*2, 0, 0, 0);
		distanceContainer.addView(chevron);

		clinicInfoContainer.addView(distanceContainer);
		detailContainer.addView(clinicInfoContainer);

		return detailContainer;
	}
}
