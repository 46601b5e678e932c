/*
 * Shows a detail screen for one clinic location passed in through the launching intent, and lets
 * the user act on it. onCreate reads the location, then shows either a photo or a map with a
 * single pin, and builds address, hours and specialty rows in code. The options menu can add the
 * clinic to the device contacts, set or clear it as the preferred clinic in shared preferences, or
 * open the home or settings screens. Rows and menu actions log analytics events first. The phone
 * rows route through dialPhoneNumber, which asks for confirmation before placing the call. The
 * selected location, image URL, display name and image flag are set once in onCreate and read
 * later by the menu and click handlers.
 */
package org.talnoro.android;

import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.talnoro.android.imageloader.ImageLoader;
import org.talnoro.android.map.SingleLocationItemizedOverlay;
import org.talnoro.android.model.FacilityHours;
import org.talnoro.android.model.Location;
import org.talnoro.android.model.SpecialtyService;
import org.talnoro.android.utilities.LayoutUtil;
import org.talnoro.android.utilities.LocationUtil;
import org.talnoro.android.utilities.Logger;
import org.talnoro.android.utilities.PhoneNumberUtil;
import org.talnoro.android.utilities.WebTrendsUtil;
import org.talnoro.android.widgets.WebImageView;

public class LocationDetail extends MapActivity {

	/**
	 * Menu item ids used both when building the menu and in the switch in onMenuItemSelected; each
	 * must stay distinct.
	 */
	private static final int ADD_CONTACT = 0;
    private static final int SET_PREFERRED_CLINIC = 1;
    private static final int REMOVE_PREFERRED_CLINIC = 2;
    private static final int HOME = 3;
    private static final int SETTINGS = 4;
	
	/**
	 * Set in onCreate and reused as the key into the image cache when the photo is copied into a
	 * new contact.
	 */
	private String imageUrl;
    private Location selectedLocation;
    /**
     * Built once in onCreate; the same string is written as the contact name and used by
     * isClinicInContactsDb to detect an existing contact, so both paths must keep using this
     * field.
     */
    private String contactDisplayName;
    /**
     * True only when a usable image URL was found, meaning the photo view was shown instead of the
     * map; add-contact uses it to decide whether to attach a photo.
     */
    private boolean hasImage;
   
	@Override
    protected boolean isRouteDisplayed() {
        // The map only shows a single pin and never a route, so this always reports false.
        return false;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_detail);
        setTitle("Details");
        
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The location arrives as a serialized object under the "location" key; if extras are
            // missing the field stays null.
            this.selectedLocation = (Location) extras.getSerializable("location");
        }
        
        // With no location, the screen is left with its empty layout and only a warning is logged;
        // every later path that uses selectedLocation assumes this branch was not taken.
        if (this.selectedLocation == null) {
        	Logger.LogWarn("org.talnoro.android.LocationDetail onCreate", "Failed to load location", null);
        } else {
	        this.contactDisplayName = String.format("Group Health %s", this.selectedLocation.getLocationName());
	        
	        WebImageView clinicImage = (WebImageView)this.findViewById(R.id.clinic_thumbnail);
	        MapView mapView = (MapView)this.findViewById(R.id.clinicmapview);
	        
	        this.imageUrl = this.selectedLocation.getImageUrl();
	        // A blank URL or the literal "0" both mean there is no photo, so the map is shown in
	        // its place.
	        if (StringUtils.isBlank(imageUrl) || "0".equals(imageUrl)) {
	        	this.hasImage = false;
	        	clinicImage.setVisibility(View.GONE);
	        	mapView.setVisibility(View.VISIBLE);
	        	
	        	MapController mc = mapView.getController();	        	
	
				GeoPoint clinicLocation = LocationUtil.createGeoPointFromDegrees(this.selectedLocation.getLocationLatitude(), this.selectedLocation.getLocationLongitude());
	
				mc.setCenter(clinicLocation);
				// Microdegrees are millionths of a degree, so the span asked for is 10,000 by
				// 20,000 microdegrees: twice as wide in longitude as in latitude around the
				// clinic.
				mc.zoomToSpan(LocationUtil.convertToMicroDegrees(0.01d), LocationUtil.convertToMicroDegrees(0.02d));
				
				Drawable pin = getResources().getDrawable(R.drawable.ghpin);
		    	// Bounds are relative to the geo point: shifting left by 7dp and putting the
		    	// bottom 4dp below the point moves the pin's tip onto the location. With a 28x40
		    	// pixel pin at one pixel per dp the bounds are (-7, -36, 21, 4).
		    	pin.setBounds(Math.round(LayoutUtil.dpToPixels(-7.0f)), 
		    			-pin.getIntrinsicHeight() + Math.round(LayoutUtil.dpToPixels(4.0f)), 
		    			pin.getIntrinsicWidth() + Math.round(LayoutUtil.dpToPixels(-7.0f)), 
		    			Math.round(LayoutUtil.dpToPixels(4.0f)));
	
		    	OverlayItem oi = new OverlayItem(clinicLocation, "", "");
		    	
		    	SingleLocationItemizedOverlay locOverlay = new SingleLocationItemizedOverlay(pin);
				locOverlay.addOverlay(oi);
				
				// The overlay must be added to the map's overlay list or the pin is never drawn.
				mapView.getOverlays().add(locOverlay);
	        } else {
	        	this.hasImage = true;
	        	mapView.setVisibility(View.GONE);
	        	clinicImage.setVisibility(View.VISIBLE);
	        	clinicImage.setImageUrl(imageUrl);
	        	// The URL must be set before loadImage is called, since loading reads it.
	        	clinicImage.loadImage();
	        }
			
			TextView clinicName = (TextView)this.findViewById(R.id.clinic_name);
			clinicName.setText(selectedLocation.getLocationName());
			
			// The three list builders run only when a location exists, since each reads
			// selectedLocation.
			setupInfoList();
			
			setupHoursList();
			
			setupSpecialtiesList();
        }
	}

	@Override
	protected void onStart() {
    	super.onStart();
    	// onStart runs on every return to the screen, so a view event is logged each time, not
    	// only on first creation; the null check skips logging when loading failed.
    	if (selectedLocation != null) {
    		WebTrendsUtil.logAnalyticEvent(String.format("/clinicDetail/view/%s/%s", selectedLocation.getLocationId(), selectedLocation.getLocationName()), "Clinic Detail Content View", "view", "NativeApp - Android");
    	}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Creation delegates to the prepare step so the menu is built by a single method.
		return onPrepareOptionsMenu(menu);
	}
	
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt each time it is prepared, so the set/remove item always
		// matches the preference as it stands now, after the user toggles it.
		menu.clear();
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// "-1" is the stored value meaning no preferred clinic, and it is also the default when
		// the key has never been written.
		String preferred_clinic = preferences.getString("preferred_location", "-1");
		
		menu.add(0, ADD_CONTACT, 0, "Add Contact").setIcon(R.drawable.ic_menu_invite);
		
		// Only one of the two preferred-clinic items appears: remove when this location's id is
		// the stored one, set otherwise.
		if (!"-1".equals(preferred_clinic) && preferred_clinic.equals(selectedLocation.getLocationId())) {
			menu.add(0, REMOVE_PREFERRED_CLINIC, 1, "Remove Preferred").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		} else {
			menu.add(0, SET_PREFERRED_CLINIC, 1, "Set Preferred").setIcon(android.R.drawable.ic_menu_add);
		}
		
		menu.add(0, HOME, 2, "Home").setIcon(R.drawable.ic_menu_home);
		menu.add(0, SETTINGS, 3, "Settings").setIcon(R.drawable.ic_menu_preferences);
		
		return true;
	}
	
	/**
	 * Each branch handles one item id from the menu built above; the method returns true for every
	 * item, including unknown ids.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefEditor;
		
		switch(item.getItemId()) {
			case ADD_CONTACT:
				// wtEvent and wtEventDesc are declared in this first case but remain in scope for
				// the whole switch, so later cases assign them again without declaring.
				String wtEvent = String.format("/clinicDetail/%s/%s/addLocationToContacts", selectedLocation.getLocationId(), selectedLocation.getLocationName());
				String wtEventDesc = String.format("Adding %s to Contacts.", selectedLocation.getLocationId());
				WebTrendsUtil.logAnalyticEvent(wtEvent, wtEventDesc, "action", "NativeApp - Android");
				// A contact whose display name already equals contactDisplayName blocks a second
				// insert, so repeated taps do not create duplicates.
				if (isClinicInContactsDb()) {
					Logger.LogDebug("org.talnoro.android.LocationDetail AddContact", "Contact already exists.", null);
					// Dialogs are built on the parent activity's context, so this screen is
					// expected to run inside a parent activity.
					AlertDialog ad = new AlertDialog.Builder(this.getParent()).create();
					ad.setTitle("Contact Alread Exists");
					ad.setMessage(String.format("%s has already been saved to your Contacts.", selectedLocation.getLocationName()));
					ad.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							//Nothing to do.
						}
					});
					ad.show();
				} else {
					String streetAddr = selectedLocation.getStreetAddress();
					String cityStateZip = selectedLocation.getCityStateZip();
					// The address fields are cut by position from the end, so the string must look
					// like "City, ST 12345". For "Seattle, WA 98101" (length 17) the code takes
					// 12..17 as the postal code "98101", 9..11 as the state "WA" and 0..7 as the
					// city "Seattle", skipping the comma and spaces.
					int len = cityStateZip.length();
					String postalCode = cityStateZip.substring(len - 5, len);
					String state = cityStateZip.substring(len - 8, len - 6);
					String city = cityStateZip.substring(0, len - 10);
					String phone = selectedLocation.getMainPhoneNumber();
					String url = selectedLocation.getUrl();
					
					List<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
					// The raw contact insert must stay first in the list, because every later row
					// uses back reference index 0 to get the id it creates. Null account type and
					// name make it a local contact, and disabled aggregation keeps it from being
					// merged with other contacts.
					ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
						.withValue(RawContacts.ACCOUNT_TYPE, null)
						.withValue(RawContacts.ACCOUNT_NAME, null)
						.withValue(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DISABLED)
						.build());
					
					ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID, 0)
						.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.DISPLAY_NAME, contactDisplayName)
						.build());
					
					ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
						.withValueBackReference(StructuredPostal.RAW_CONTACT_ID, 0)
						.withValue(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
						.withValue(StructuredPostal.STREET, streetAddr)
						.withValue(StructuredPostal.CITY, city)
						.withValue(StructuredPostal.REGION, state)
						.withValue(StructuredPostal.POSTCODE, postalCode)
						.withValue(StructuredPostal.TYPE, StructuredPostal.TYPE_OTHER)
						.build());
					
					ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
						.withValueBackReference(Phone.RAW_CONTACT_ID, 0)
						.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						.withValue(Phone.NUMBER, phone)
						.withValue(Phone.TYPE, Phone.TYPE_OTHER)
						.build());
					
					ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
						.withValueBackReference(Website.RAW_CONTACT_ID, 0)
						.withValue(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE)
						.withValue(Website.URL, url)
						.withValue(Website.TYPE, Website.TYPE_HOMEPAGE)
						.build());
					
					// The photo row is added only when the photo view was used; its bytes come
					// from the image cache under the same URL the view loaded.
					if (this.hasImage) {
						byte[] imageData = ImageLoader.getImageCache().get(this.imageUrl);
						ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
							.withValueBackReference(Photo.RAW_CONTACT_ID, 0)
							.withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE)
							.withValue(Photo.PHOTO, imageData)
							.build());
					}
					
					ContentResolver cr = getContentResolver();
					try {
						// The batch is applied as a single request; any exception from it is
						// caught below and reported to the user instead of crashing the screen.
						cr.applyBatch(ContactsContract.AUTHORITY, (ArrayList<ContentProviderOperation>)ops);
						
						AlertDialog ad = new AlertDialog.Builder(this.getParent()).create();
						ad.setTitle("Contact Saved");
						ad.setMessage(String.format("%s was saved to your Contacts.", selectedLocation.getLocationName()));
						ad.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								//Nothing to do.
							}
						});
						ad.show();
					} catch (Exception e) {
						Logger.LogError("org.talnoro.android.LocationDetail", "Failed to add contact to Android device.", e);
				
						AlertDialog ad = new AlertDialog.Builder(this.getParent()).create();
						ad.setTitle("Failed to Save Contact");
						ad.setMessage(String.format("An error occurred while attempting to save %s to your Contacts. Please try again later.", selectedLocation.getLocationName()));
						ad.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								//Nothing to do.
							}
						});
						ad.show();
					}
				}
		        
		        
				break;
			
			case SET_PREFERRED_CLINIC:
				 wtEvent = String.format("/clinicDetail/%s/%s/setPreferredLocation", selectedLocation.getLocationId(), selectedLocation.getLocationName());
				 wtEventDesc = String.format("Setting %s as a Preferred Clinic.", selectedLocation.getLocationId());
				 WebTrendsUtil.logAnalyticEvent(wtEvent, wtEventDesc, "action", "NativeApp - Android");
				 // Saving this location's id makes it the preferred clinic; the menu switches to
				 // the remove item the next time it is prepared.
				 prefEditor = preferences.edit();
		        
		        prefEditor.putString("preferred_location", selectedLocation.getLocationId());
		    		
		        prefEditor.commit();
		        
				break;
	
			case REMOVE_PREFERRED_CLINIC:
				wtEvent = String.format("/clinicDetail/%s/%s/removePreferredLocation", selectedLocation.getLocationId(), selectedLocation.getLocationName());
				wtEventDesc = String.format("Removing %s as a Preferred Clinic.", selectedLocation.getLocationId());
				WebTrendsUtil.logAnalyticEvent(wtEvent, wtEventDesc, "action", "NativeApp - Android");
				prefEditor = preferences.edit();
				
				// Writing "-1" rather than removing the key restores the "no preferred clinic"
				// value the menu checks for.
				prefEditor.putString("preferred_location", "-1");
				
				prefEditor.commit();
				
				break;
				
			case HOME:
				 Intent homeIntent = new Intent(this, Home.class);
				 // CLEAR_TOP closes the activities above an existing home screen in the task
				 // rather than stacking a new one on top.
				 homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 this.startActivity(homeIntent);
				
				break;
				
			case SETTINGS:
				 Intent settingsIntent = new Intent(this, Preferences.class);
				 this.startActivity(settingsIntent);
				
				break;
			default:
				break;
		}
		
		return true;
	}
	
	/**
	 * Builds two clickable rows, map and call, each with a fixed-width right-aligned label and a
	 * detail text, separated by a one-pixel divider.
	 */
	private void setupInfoList() {
		LinearLayout infoList = (LinearLayout)this.findViewById(R.id.clinic_address_list);
    	
    	// 7dp converted to pixels once and reused for every row's padding.
    	final int padding = Math.round(LayoutUtil.dpToPixels(7.0f));
    	LayoutParams params = null;
    	
    	//Street address
    	LinearLayout infoListItem = new LinearLayout(this);
    	infoListItem.setOrientation(LinearLayout.HORIZONTAL);
    	params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    	infoListItem.setLayoutParams(params);
    	// The system list selector gives the rows pressed and focused feedback like a standard
    	// list row.
    	infoListItem.setBackgroundResource(android.R.drawable.list_selector_background);
    	infoListItem.setClickable(true);
    	infoListItem.setFocusable(true);
    	infoListItem.setPadding(padding, padding, padding, padding);
    	infoListItem.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
				String wtEvent = String.format("/clinicDetail/%s/%s/mapLocation", selectedLocation.getLocationId(), selectedLocation.getLocationName());
				String wtEventDesc = String.format("Loading Native Google Map for Clinic: %s", selectedLocation.getLocationId());
				WebTrendsUtil.logAnalyticEvent(wtEvent, wtEventDesc, "action", "NativeApp - Android");
				
				// Opens the maps web address with the location's cid parameter through a plain
				// view intent, so any app that handles the URL can show it.
				String mapUrl = String.format("http://maps.google.com/maps?cid=%s", selectedLocation.getGoogleCID());
				
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
				startActivity(launchBrowser);
            }
    	});
    	
    	TextView label = new TextView(this);
    	// The label is 75dp wide, so the detail text starts at the same offset in both rows.
    	params = new LayoutParams(Math.round(LayoutUtil.dpToPixels(75.0f)), LayoutParams.WRAP_CONTENT);
    	label.setLayoutParams(params);
    	label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
    	label.setTextColor(this.getResources().getColor(R.color.blue_label));
    	label.setGravity(Gravity.TOP | Gravity.RIGHT);
    	label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    	label.setText("Map ");
    	infoListItem.addView(label);
    	
    	TextView detail = new TextView(this);
    	params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	detail.setLayoutParams(params);
    	detail.setGravity(Gravity.TOP | Gravity.LEFT);
    	detail.setTextColor(Color.BLACK);
    	detail.setPadding(padding, 0, 0, 0);
    	// Street address and city/state/zip are shown on two lines.
    	detail.setText(String.format("%s \n%s", selectedLocation.getStreetAddress(), selectedLocation.getCityStateZip()));
    	infoListItem.addView(detail);
    	infoList.addView(infoListItem);
    	
    	//Row divider
    	View listItemDivider = new View(this);
    	listItemDivider.setBackgroundColor(this.getResources().getColor(R.color.gray_border));
    	// A one-pixel-high view stretched across the list serves as the divider.
    	params = new LayoutParams(LayoutParams.FILL_PARENT, 1);
    	infoList.addView(listItemDivider, params);
    	
    	//Phone number
    	LinearLayout infoListItem1 = new LinearLayout(this);
    	infoListItem1.setOrientation(LinearLayout.HORIZONTAL);
    	params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    	infoListItem1.setLayoutParams(params);
    	infoListItem1.setBackgroundResource(android.R.drawable.list_selector_background);
    	infoListItem1.setClickable(true);
    	infoListItem1.setFocusable(true);
    	// The raw, unformatted number is kept in the view's tag; the click handler reads it back
    	// so it can dial the raw form and show the formatted one.
    	infoListItem1.setTag(selectedLocation.getMainPhoneNumber());
    	infoListItem1.setPadding(padding, padding, padding, padding);
    	infoListItem1.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
				String wtEvent = String.format("/clinicDetail/%s/%s/callClinic", selectedLocation.getLocationId(), selectedLocation.getLocationName());
				String wtEventDesc = String.format("Calling Clinic: %s", selectedLocation.getLocationId());
				WebTrendsUtil.logAnalyticEvent(wtEvent, wtEventDesc, "action", "NativeApp - Android");
				
				final String phoneNumber = (String)v.getTag();
				String formattedNumber = PhoneNumberUtil.formatPhoneNumberStringWithExtension(phoneNumber);
			    
            	// Dialing is not started here; dialPhoneNumber first shows a confirmation dialog.
            	dialPhoneNumber(formattedNumber, phoneNumber);
            	
            	
            }
    	});
    	
    	TextView label1 = new TextView(this);
    	params = new LayoutParams(Math.round(LayoutUtil.dpToPixels(75.0f)), LayoutParams.WRAP_CONTENT);
    	label1.setLayoutParams(params);
    	label1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
    	label1.setTextColor(this.getResources().getColor(R.color.blue_label));
    	label1.setGravity(Gravity.TOP | Gravity.RIGHT);
    	label1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    	label1.setText("Call ");
    	infoListItem1.addView(label1);
    	
    	TextView detail1 = new TextView(this);
    	params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	detail1.setLayoutParams(params);
    	detail1.setGravity(Gravity.TOP | Gravity.LEFT);
    	detail1.setTextColor(Color.BLACK);
    	detail1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
    	detail1.setPadding(padding, 0, 0, 0);
    	detail1.setText(PhoneNumberUtil.formatPhoneNumberStringWithExtension(selectedLocation.getMainPhoneNumber()));
    	infoListItem1.addView(detail1);
    	infoList.addView(infoListItem1);
	}
	
	/**
	 * Adds one row per department with its name in bold and its hours below, or hides the list
	 * when there are none.
	 */
	private void setupHoursList() {
		List<FacilityHours> hours = this.selectedLocation.getHoursOfOperation();
		LinearLayout hoursList = (LinearLayout)this.findViewById(R.id.clinic_hours_list);
		
		//If there are no hours to display, just hide the list.
		if (!hours.isEmpty()) {
			int padding = Math.round(LayoutUtil.dpToPixels(7.0f));
	    	LayoutParams params = null;
	    	
			for (int i = 0; i < hours.size(); i++) {
				FacilityHours h = hours.get(i);
				
				// Semicolons and pipes, along with any whitespace around them, become line breaks,
				// then outer whitespace is trimmed; "M-F 8-5 ; Sat 9-1|Sun closed" becomes three
				// lines.
				String fixedUpHours = h.getHoursOfOperation().replaceAll("\\s*;\\s*", "\n").replaceAll("\\s*\\|\\s*", "\n");
				fixedUpHours = fixedUpHours.trim();
				
				LinearLayout hoursListItem = new LinearLayout(this);
				hoursListItem.setOrientation(LinearLayout.VERTICAL);
		    	params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		    	hoursListItem.setLayoutParams(params);
		    	hoursListItem.setPadding(padding, padding, padding, padding);
		    	
		    	TextView deptName = new TextView(this);
		    	params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    	deptName.setLayoutParams(params);
		    	deptName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
		    	deptName.setTextColor(Color.BLACK);
		    	deptName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		    	deptName.setText(h.getDepartmentName());
		    	hoursListItem.addView(deptName);
		    	
		    	TextView hoursOfOperation = new TextView(this);
		    	params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    	hoursOfOperation.setLayoutParams(params);
		    	hoursOfOperation.setTextColor(Color.BLACK);
		    	hoursOfOperation.setText(fixedUpHours);
		    	hoursOfOperation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
		    	hoursListItem.addView(hoursOfOperation);
		    	
		    	hoursList.addView(hoursListItem);
		    	
		    	//Row divider. (don't show divider after last item)
		    	if (i < hours.size() - 1) {
			    	View listItemDivider = new View(this);
			    	listItemDivider.setBackgroundColor(this.getResources().getColor(R.color.gray_border));
			    	params = new LayoutParams(LayoutParams.FILL_PARENT, 1);
			    	hoursList.addView(listItemDivider, params);
		    	}
			}
		} else {
			// An empty list is hidden entirely rather than shown as an empty box.
			hoursList.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Adds one tappable row per specialty service, showing its name and formatted phone; tapping a
	 * row dials that service's own number.
	 */
	private void setupSpecialtiesList() {
		List<SpecialtyService> specialtyServices = this.selectedLocation.getSpecialtyServices();
		TextView specialtiesLabel = (TextView)this.findViewById(R.id.specialty_services_list_title);
		LinearLayout specialtiesList = (LinearLayout)this.findViewById(R.id.clinic_specialty_services_list);
		
		if (!specialtyServices.isEmpty()) {
			int padding = Math.round(LayoutUtil.dpToPixels(7.0f));
	    	LayoutParams params = null;
	    	
			for (int i = 0; i < specialtyServices.size(); i++) {
				// ss and serviceName are final so the click listener created in this iteration
				// keeps this iteration's values.
				final SpecialtyService ss = specialtyServices.get(i);
				final String serviceName = ss.getServiceName();
				
				LinearLayout specialtyListItem = new LinearLayout(this);
				specialtyListItem.setOrientation(LinearLayout.VERTICAL);
				params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				specialtyListItem.setLayoutParams(params);
		    	specialtyListItem.setClickable(true);
		    	specialtyListItem.setFocusable(true);
		    	specialtyListItem.setBackgroundResource(android.R.drawable.list_selector_background);
		    	specialtyListItem.setPadding(padding, padding, padding, padding);
		    	// As with the main phone row, the tag carries the raw number for the click
		    	// handler.
		    	specialtyListItem.setTag(ss.getServicePhoneNumber());
		    	specialtyListItem.setOnClickListener(new OnClickListener() {
					@Override
		            public void onClick(View v) {
						String wtEvent = String.format("/clinicDetail/%s/%s/callSpecialtyService", selectedLocation.getLocationId(), selectedLocation.getLocationName());
						String wtEventDesc = String.format("Calling Clinic: %s Specialty Service %s", selectedLocation.getLocationId(), serviceName);
						WebTrendsUtil.logAnalyticEvent(wtEvent, wtEventDesc, "action", "NativeApp - Android");
						
						String phoneNumber = (String)v.getTag();
						String formattedNumber = PhoneNumberUtil.formatPhoneNumberStringWithExtension(phoneNumber);
	            	
		            	dialPhoneNumber(formattedNumber, phoneNumber);
		            	
		            	
		            }
		    	});
		    	
		    	TextView specialtyName = new TextView(this);
		    	params = new LayoutParams(Math.round(LayoutParams.WRAP_CONTENT), LayoutParams.WRAP_CONTENT);
		    	specialtyName.setLayoutParams(params);
		    	specialtyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
		    	specialtyName.setTextColor(Color.BLACK);
		    	specialtyName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		    	// Pipes in the service name, with surrounding whitespace, become line breaks, so a
		    	// combined name shows as several lines.
		    	String fixedServiceName = serviceName.replaceAll("\\s*\\|\\s*", "\n");
		    	fixedServiceName = fixedServiceName.trim();
		    	specialtyName.setText(fixedServiceName);
		    	specialtyListItem.addView(specialtyName);
		    	
		    	TextView specialtyPhone = new TextView(this);
		    	params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    	specialtyPhone.setLayoutParams(params);
		    	specialtyPhone.setTextColor(Color.BLACK);
		    	specialtyPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
		    	specialtyPhone.setText(PhoneNumberUtil.formatPhoneNumberStringWithExtension(ss.getServicePhoneNumber()));
		    	specialtyListItem.addView(specialtyPhone);
		    	
		    	specialtiesList.addView(specialtyListItem);
		    	
		    	//Row divider. (don't show divider after last item)
		    	if (i < specialtyServices.size() - 1) {
			    	View listItemDivider = new View(this);
			    	listItemDivider.setBackgroundColor(this.getResources().getColor(R.color.gray_border));
			    	params = new LayoutParams(LayoutParams.FILL_PARENT, 1);
			    	specialtiesList.addView(listItemDivider, params);
		    	}
		    }
		} else {
			// With no services, the section title is hidden too, so no heading is left over an
			// empty list.
			specialtiesList.setVisibility(View.GONE);
			specialtiesLabel.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Queries the contacts provider for contacts whose display name exactly equals
	 * contactDisplayName and reports whether at least one matched.
	 */
	private boolean isClinicInContactsDb() {
		ContentResolver cr = getContentResolver();
		Cursor cur = cr.query(
        	Contacts.CONTENT_URI,
        	new String[] {Contacts.DISPLAY_NAME},
        	Contacts.DISPLAY_NAME + " = ?",
        	new String[] {this.contactDisplayName},
        	null
        );
		
		// One or more matching rows means the contact exists; the cursor is closed before
		// returning so it is not left open.
		boolean found = !(cur.getCount() < 1);
		cur.close();
		return found;
	}
	
	/**
	 * Splits the raw number at its first 'x' into the number and an extension, builds a tel: URI,
	 * and asks the user to confirm before calling. For "2065550100x42" the URI is
	 * "tel:2065550100;42"; with no 'x' it is "tel:" plus the raw number.
	 */
	private void dialPhoneNumber(String formattedNumber, final String rawNumber) {
		boolean hasExtension = false;
		String dialNumber = rawNumber;
		String extension = "";
		
		int extensionStart = rawNumber.indexOf('x');
		if (extensionStart > -1) {
			hasExtension = true;
			
			// Everything after the 'x' is the extension and everything before it is dialed; a
			// trailing 'x' gives an empty extension.
			extension = rawNumber.substring(extensionStart + 1);
        	dialNumber = rawNumber.substring(0, extensionStart);
		}
		
		// s is final because the Call button's listener reads it after this method has returned.
		final String s = (hasExtension ? String.format("tel:%s;%s", dialNumber, extension) : String.format("tel:%s", dialNumber));
		
		AlertDialog ad = new AlertDialog.Builder(this.getParent()).create();
		// The dialog title shows the formatted number while the URI uses the raw digits.
		ad.setTitle(formattedNumber);
		ad.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	//Nothing to do.
	        }
		});
		ad.setButton(DialogInterface.BUTTON_POSITIVE, "Call", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	try {
	        		// ACTION_CALL places the call directly once the user taps Call in the dialog;
	        		// any failure to start it is logged with the raw number and the dialog simply
	        		// closes.
	        		Intent callIntent = new Intent(Intent.ACTION_CALL);
	     			callIntent.setData(Uri.parse(s));
	     			startActivity(callIntent);
     		  	} catch (Exception e) {
     		  		Logger.LogError("org.talnoro.LocationDetail Call Failed", String.format("Failed to dial number: %s. With error message: %s.", rawNumber, e.getMessage()), e);
     		  	}
	        }
		});
		ad.show();
	}
}
