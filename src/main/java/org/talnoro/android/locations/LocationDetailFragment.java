/*
 * Renders one Location (name, address, urgent care badge, hours and specialty rows, directions,
 * phone and preferred toggle) and connects each tap to an action: calling, adding a device
 * contact, toggling the stored preferred location, opening directions, or panning the host's map.
 * The location comes in through setLocation, either from the host or from saved state. setupUI
 * draws only when both the location and the root view exist, so the order of setLocation and view
 * creation does not matter. Adding a contact goes from the tap to a permission check, an optional
 * permission request and its result, and then addToContact. addToContact checks permissions and
 * duplicates again before running one ContactsContract batch insert. Taps on add-to-contact,
 * directions and specialty rows are reported through MobileCore analytics calls.
 */
package org.talnoro.android.locations;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.adobe.marketing.mobile.MobileCore;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talnoro.android.R;
import org.talnoro.android.databinding.FragmentLocationDetailBinding;
import org.talnoro.android.model.FacilityHours;
import org.talnoro.android.model.Location;
import org.talnoro.android.model.LocationViewHelper;
import org.talnoro.android.model.SpecialtyService;
import org.talnoro.android.utilities.Logger;
import org.talnoro.android.utilities.PhoneNumberUtil;
import org.talnoro.android.utilities.UIutil;

public class LocationDetailFragment extends BaseMapFragment {

  static String LOCATION_DETAIL_FRAGMENT_TAG = "locationDetailFragment";

  /**
   * The base class's binding cast once in onViewCreated; it is null before that, so no UI setter
   * may run earlier.
   */
  FragmentLocationDetailBinding fragmentLocationDetailBinding;

  /**
   * Built in setupUI as a fixed prefix plus the location name. It is both the new contact's
   * display name and the exact-match key for the duplicate check.
   */
  private String contactDisplayName;

  /**
   * Holds the last number passed to callOrSharePhoneNumber, from either the main phone tap or a
   * specialty row tap.
   */
  private String mPhoneNumber;

  /**
   * Bundle key under which selectedLocation survives recreation.
   */
  private static final String SELECTED_LOCATION_KEY = "selectionLocationKey";

  /**
   * Null until setLocation runs; while it is null, setupUI draws nothing.
   */
  private Location selectedLocation;

  /**
   * Root view from the base onCreateView. Its being non-null tells setLocation the UI can be
   * drawn, and the hours and specialty lists are looked up inside it.
   */
  private View view;
  /**
   * Parent of the root view, captured once and handed to MapFragmentHelper.resizeMap on pin taps.
   */
  private View parent;
  /**
   * Looked up in the host activity's fragment manager, not the child one; it is null when the host
   * has no R.id.mapview fragment.
   */
  private SupportMapFragment mapFragment;

  @Override public View onCreateView(
    LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    // Kept in a field so setLocation can tell whether the view exists yet.
    this.view = super.onCreateView(inflater, container, savedInstanceState);

    return view;
  }

  @Override public void onViewCreated(@NonNull View view,
    @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    fragmentLocationDetailBinding = (FragmentLocationDetailBinding) this.binding;
    // Read here because resizeMap later needs the container this fragment sits in.
    parent = (View) view.getParent();
    // Leaving slides out toward the start edge and entering slides in from the end edge; in a
    // left-to-right layout that is left and right.
    setExitTransition(createSlideTransition(Gravity.START));
    setEnterTransition(createSlideTransition(Gravity.END));

    mapFragment = (SupportMapFragment) requireActivity().getSupportFragmentManager()
      .findFragmentById(R.id.mapview);

    // The dragger handle is hidden when the map is not anchored, and always inside the standalone
    // LocationDetail screen.
    if (!MapFragmentHelper.isAnchored(getActivity()) || getActivity() instanceof LocationDetail) {
      fragmentLocationDetailBinding.mapListDraggerLayout.mapListDraggerIcon.setVisibility(View.GONE);
    }

    // Draws a location that was set before the view existed; if none is set yet, this returns at
    // once and a later setLocation draws it.
    setupUI();

    fragmentLocationDetailBinding.locationPhone.setOnClickListener(v -> onLocationPhoneTap());
    fragmentLocationDetailBinding.locationDetailAddToContacts
      .setOnClickListener(v -> onLocationAddContactTap());
    fragmentLocationDetailBinding.locationDetailSaveAsPreferred
      .setOnClickListener(v -> saveAsPreferredLocation());
    fragmentLocationDetailBinding.locationDirections
      .setOnClickListener(v -> onLocationDirectionsTap());
    fragmentLocationDetailBinding.locIconLayout.locationItemIconButton
      .setOnClickListener(v -> onPinClicked());
  }

  /**
   * Fills every view from selectedLocation. It can run again for a new location because both list
   * builders remove earlier rows first and urgent care visibility is set in both branches.
   */
  private void setupUI() {
    if (selectedLocation == null) {
      return;
    }
    contactDisplayName =
      String.format("NORTHWIND CLINICS %s", selectedLocation.getLocationName());

    fragmentLocationDetailBinding.locIconLayout.locationItemIconButton
      .setImageDrawable(new BitmapDrawable(requireContext().getResources(),
        selectedLocation.createMarkerBitmap(getContext())));
    fragmentLocationDetailBinding.locationName.setText(selectedLocation.getLocationName());
    fragmentLocationDetailBinding.locationAddress.setText(
      getString(R.string.LocationDetails_address, selectedLocation.getStreetAddress(),
        selectedLocation.getCityStateZip()));

    if (!selectedLocation.getProvidesUrgenCareService()) {
      fragmentLocationDetailBinding.locationUrgentcare.setVisibility(View.GONE);
    } else {
      fragmentLocationDetailBinding.locationUrgentcare.setVisibility(View.VISIBLE);
    }
    // Both list builders read selectedLocation and the view field, so they must stay after the
    // null check above.
    setupHoursList();
    setupSpecialtiesList();

    // The directions label embeds the location's distance to the chosen location.
    fragmentLocationDetailBinding.locationDirections.setText(
      getString(R.string.LocationDetail_get_directions,
        selectedLocation.getDistanceToChosenLocation()));
    fragmentLocationDetailBinding.locationPhone.setText(
      getString(R.string.LocationDetail_call_upper_case, PhoneNumberUtil
        .formatPhoneNumberString(selectedLocation.getMainPhoneNumber())));

    // Starts the preferred button in the state stored by LocationPreferenceHelper, matching what
    // saveAsPreferredLocation toggles later.
    updatePreferredStatus(LocationPreferenceHelper.getInstance(getContext())
      .isPreferredLocation(selectedLocation));
  }

  @Override public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // A null selectedLocation is stored as null and restores to an empty screen.
    outState.putSerializable(SELECTED_LOCATION_KEY, selectedLocation);
  }

  /**
   * Runs after onViewCreated, so view is already set and setLocation redraws immediately with the
   * restored location.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      setLocation((Location) savedInstanceState.getSerializable(SELECTED_LOCATION_KEY));
    }
  }

  /**
   * Stores the location and redraws only if the view exists; otherwise onViewCreated draws it
   * later.
   */
  public void setLocation(Location location) {
    selectedLocation = location;
    if (view != null) {
      setupUI();
    }
  }

  /**
   * Builds one row per FacilityHours entry below the fixed header, each showing the department
   * name and formatted hours. It reads the view field, so it must run after onCreateView.
   */
  private void setupHoursList() {
    List<FacilityHours> facilityHours = selectedLocation.getHoursOfOperation();
    LinearLayout layout = view.findViewById(R.id.clinic_hours_list);

    if (!facilityHours.isEmpty()) {
      layout.setVisibility(View.VISIBLE);
      // at least one child should exist because of header
      if (layout.getChildCount() > 1) {
        // With the header plus three old rows, the count is 4, so three views are removed starting
        // at index 1, leaving only the header.
        layout.removeViews(1, layout.getChildCount() - 1);
      }

      LayoutInflater inflater = LayoutInflater.from(getContext());
      for (int i = 0; i < facilityHours.size(); i++) {

        FacilityHours facility = facilityHours.get(i);

        String dptHours = facility.getHoursOfOperationFormatted();

        ViewGroup rowContainer =
          (ViewGroup) inflater.inflate(R.layout.location_detail_list_item, null);

        TextView dptName = rowContainer.findViewById(R.id.locationDetailItemTitle);
        TextView dptHoursTV = rowContainer.findViewById(R.id.locationDetailItemDescription);

        dptName.setText(facility.getDepartmentName());
        dptHoursTV.setText(dptHours);

        // Rows are appended in list order, so the display order follows getHoursOfOperation.
        layout.addView(rowContainer);
      }
    } else {
      // An empty list hides the whole section, header included; rows from an earlier location stay
      // attached but are not shown.
      layout.setVisibility(View.GONE);
    }
  }

  /**
   * Same rebuild pattern as setupHoursList, but each row can be clicked to call that specialty's
   * number.
   */
  private void setupSpecialtiesList() {
    LinearLayout layout = view.findViewById(R.id.clinic_specialties_list);
    List<SpecialtyService> services = selectedLocation.getSpecialtyServices();

    if (!services.isEmpty()) {
      layout.setVisibility(View.VISIBLE);
      if (layout.getChildCount() > 1) {
        layout.removeViews(1, layout.getChildCount() - 1);
      }
      LayoutInflater inflater = LayoutInflater.from(getContext());
      for (int i = 0; i < services.size(); i++) {

        SpecialtyService specService = services.get(i);
        String serviceName = specService.getServiceName();
        String servicePhone = specService.getServicePhoneNumber();

        LinearLayout rowContainer =
          (LinearLayout) inflater.inflate(R.layout.location_detail_list_item, null);

        // serviceName and servicePhone are captured for each row, so each row reports and dials
        // its own service even though mPhoneNumber is shared.
        rowContainer.setOnClickListener(view -> {

          String actionString =
            String.format("Calling Clinic: %s Specialty Service %s", selectedLocation.getLocationId(),
              serviceName);
          String stateString = "/Home/Locations/Details";
          Map<String, String> analyticsData = new HashMap<>();
          analyticsData.put(stateString, actionString);
          MobileCore.trackAction(stateString, analyticsData);
          mPhoneNumber = servicePhone;
          PhoneNumberUtil.callOrSharePhoneNumber(getContext(), mPhoneNumber);
        });

        TextView serviceNameTV = rowContainer.findViewById(R.id.locationDetailItemTitle);
        TextView servicePhoneTV = rowContainer.findViewById(R.id.locationDetailItemDescription);

        serviceNameTV.setText(serviceName);
        // The row shows the number formatted with its extension, while a click passes the raw
        // getServicePhoneNumber value.
        servicePhoneTV.setText(
          PhoneNumberUtil.formatPhoneNumberStringWithExtension(specService.getServicePhoneNumber()));

        layout.addView(rowContainer);
      }
    } else {
      // Only hides the section; the rows already attached remain, out of sight.
      layout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onRequestPermissionsResult(
    int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Only the first result is checked. In the request from onLocationAddContactTap that is
    // READ_CONTACTS, so addToContact checks both permissions again before writing.
    boolean permissionGranted =
      grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    // Other request codes are ignored.
    switch (requestCode) {
      case LocationDetail.PERMISSIONS_REQUEST_READ_WRITE_CONTACTS:
        if (permissionGranted) {
          addToContact();
        } else {
          UIutil.showOkDialog(getContext(), R.string.LocationDetail_contact_not_added,
            R.string.LocationDetail_contacts_permissions_denied);
        }
        break;
    }
  }

  /**
   * Takes the location's main number and calls it or offers to share it, depending on
   * PhoneNumberUtil.
   */
  public void onLocationPhoneTap() {
    mPhoneNumber = selectedLocation.getMainPhoneNumber();
    PhoneNumberUtil.callOrSharePhoneNumber(getContext(), mPhoneNumber);
  }

  /**
   * Reports the tap as both an action and a state. With both contacts permissions it either
   * reports an existing contact or inserts a new one; otherwise it requests both permissions, and
   * the flow continues in onRequestPermissionsResult.
   */
  public void onLocationAddContactTap() {
    String actionString = "Add to Contacts";
    String stateString = "/Home/Locations/Details";
    Map<String, String> analyticsData = new HashMap<>();
    analyticsData.put(stateString, actionString);
    MobileCore.trackAction(stateString, analyticsData);
    MobileCore.trackState(stateString, analyticsData);

    // Both permissions are needed because the duplicate query reads contacts and the insert writes
    // them.
    if (canWriteContacts() && canReadContacts()) {
      if (isClinicInContactsDb()) {
        Logger.LogDebug("org.talnoro.android.locations.LocationDetail AddContact",
          "Contact already exists.", null);
        UIutil.showOkDialog(getContext(), R.string.LocationDetail_contact_exists,
          String.format("%s has already been saved to your Contacts.",
            selectedLocation.getLocationName()));
      } else {
        addToContact();
      }
    } else {
      requestPermissions(new String[]{
          Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS },
        LocationDetail.PERMISSIONS_REQUEST_READ_WRITE_CONTACTS);
    }
  }

  /**
   * Toggles the preferred status. If this location is preferred, the preference is cleared;
   * otherwise it replaces whatever was stored. The button is then updated to match.
   */
  public void saveAsPreferredLocation() {
    if ((LocationPreferenceHelper.getInstance(getContext())
      .isPreferredLocation(selectedLocation))) {
      LocationPreferenceHelper.getInstance(getContext()).clearPreferredLocation();
      updatePreferredStatus(false);
    } else {
      LocationPreferenceHelper.getInstance(getContext()).setPreferredLocation(selectedLocation);
      updatePreferredStatus(true);
    }
  }

  /**
   * true shows the minus icon with the selected text; false shows the plus icon with the
   * save-as-preferred text. The icon is placed on the left and the other three sides are cleared.
   */
  private void updatePreferredStatus(boolean preferredStatus) {
    fragmentLocationDetailBinding.locationDetailSaveAsPreferred
      .setCompoundDrawablesWithIntrinsicBounds(
        preferredStatus ? R.drawable.ic_minus_16 : R.drawable.ic_plus_16, 0, 0, 0);
    fragmentLocationDetailBinding.locationDetailSaveAsPreferred.setText(preferredStatus ?
      getString(R.string.LocationDetails_preferred_selected) :
      getString(R.string.LocationDetails_save_as_preferred));
  }

  private boolean canReadContacts() {
    return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) ==
      PackageManager.PERMISSION_GRANTED;
  }

  private boolean canWriteContacts() {
    return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CONTACTS) ==
      PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Counts contacts whose display name equals contactDisplayName exactly; a null cursor counts as
   * not found. Needs READ_CONTACTS and a contactDisplayName already built by setupUI.
   */
  private boolean isClinicInContactsDb() {
    Cursor cursor = requireActivity().getContentResolver()
      .query(ContactsContract.Contacts.CONTENT_URI, new String[]{ ContactsContract.Data.DISPLAY_NAME },
        ContactsContract.Data.DISPLAY_NAME + " = ?", new String[]{ contactDisplayName }, null);

    if (cursor == null) {
      return false;
    }
    // Only the count is needed, so the cursor is closed before returning.
    boolean isClinicInDb = cursor.getCount() > 0;
    cursor.close();
    return isClinicInDb;
  }

  /**
   * Inserts the location as a new device contact after repeating the permission and duplicate
   * checks, because onRequestPermissionsResult can call it directly.
   */
  private void addToContact() {
    if (!(canWriteContacts() && canReadContacts())) {
      UIutil.showOkDialog(getContext(), R.string.LocationDetail_contact_not_added,
        R.string.LocationDetail_contacts_permissions_denied);
      return;
    }

    if (isClinicInContactsDb()) {
      Logger.LogDebug("org.talnoro.android.locations.LocationDetail AddContact",
        "Contact already exists.", null);
      UIutil.showOkDialog(getContext(), R.string.LocationDetail_contact_exists,
        String.format(getString(R.string.LocationDetail_contact_already_saved),
          selectedLocation.getLocationName()));
      return;
    }

    // City, state and ZIP are cut from the end of getCityStateZip. For example, "Springfield, IL
    // 62704" has length 21, so zip = substring(16) = "62704", state = substring(13, 15) = "IL",
    // city = substring(0, 11) = "Springfield". Strings shorter than 10 characters make substring
    // throw.
    String fullAddress = selectedLocation.getStreetAddress();
    String cityStateZip = selectedLocation.getCityStateZip();
    int cityStateZipLength = cityStateZip.length();
    String zipCode = cityStateZip.substring(cityStateZipLength - 5);
    String state = cityStateZip.substring(cityStateZipLength - 8, cityStateZipLength - 6);
    String city = cityStateZip.substring(0, cityStateZipLength - 10);
    String phoneNumber = selectedLocation.getMainPhoneNumber();
    String url = selectedLocation.getUrl();

    // Five insert operations applied together: one raw contact, then name, postal address, phone
    // and website rows.
    ArrayList<ContentProviderOperation> contact = new ArrayList<>();

    // Operation 0 creates a raw contact with no account and aggregation disabled, so it is kept
    // apart from existing contacts. Every later row uses back reference 0 to take its new id.
    contact.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
      .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
      .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
      .withValue(ContactsContract.RawContacts.AGGREGATION_MODE,
        ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED).build());

    // The display name is the same string the duplicate check searches for, so a second add is
    // caught.
    contact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
      .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
      .withValue(ContactsContract.Data.MIMETYPE,
        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
      .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactDisplayName)
      .build());

    // Add address
    contact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
      .withValueBackReference(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID, 0)
      .withValue(ContactsContract.Data.MIMETYPE,
        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
      .withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, fullAddress)
      .withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, city)
      .withValue(ContactsContract.CommonDataKinds.StructuredPostal.REGION, state)
      .withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, zipCode)
      .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
        ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER)
      .build());

    // Add phone number
    contact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
      .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
      .withValue(ContactsContract.Data.MIMETYPE,
        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
      .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
      .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER)
      .build());

    // Add website
    contact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
      .withValueBackReference(ContactsContract.CommonDataKinds.Website.RAW_CONTACT_ID, 0)
      .withValue(ContactsContract.Data.MIMETYPE,
        ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
      .withValue(ContactsContract.CommonDataKinds.Website.URL, url)
      .withValue(ContactsContract.CommonDataKinds.Website.TYPE,
        ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE)
      .build());

    ContentResolver contentResolver = requireActivity().getContentResolver();
    try {
      // Any exception from the batch is caught below, logged, and shown to the user as a
      // save-failed dialog.
      contentResolver.applyBatch(ContactsContract.AUTHORITY, contact);
      UIutil.showOkDialog(getContext(), R.string.LocationDetail_contact_saved,
        String.format("%s was saved to your Contacts.", selectedLocation.getLocationName()));
    } catch (Exception e) {
      Logger.LogError("org.talnoro.android.locations.LocationDetail",
        "Failed to add contact to Android device.", e);
      UIutil.showOkDialog(getContext(), R.string.LocationDetail_contact_save_failed,
        String.format(
          "An error occurred while attempting to save %s to your Contacts. Please try again later.",
          selectedLocation.getLocationName()));
    }
  }

  /**
   * Reports the tap to analytics before LocationViewHelper opens directions for the selected
   * location.
   */
  void onLocationDirectionsTap() {
    String actionString = "Directions";
    String stateString = "/Home/Locations/Details";
    Map<String, String> analyticsData = new HashMap<>();
    analyticsData.put(stateString, actionString);
    MobileCore.trackAction(stateString, analyticsData);

    LocationViewHelper.showDirections(selectedLocation, requireContext());
  }

  /**
   * Does nothing unless the host activity is a LocationListContainer. Otherwise it asks the host
   * to pan the camera to this location, then resizes the map using this fragment's item view, its
   * parent and the map fragment, which may be null.
   */
  public void onPinClicked() {
    FragmentActivity activity = getActivity();

    if (activity == null || !(activity instanceof LocationListContainer)) {
      return;
    }

    LocationListContainer container = (LocationListContainer) activity;
    container.panCameraToLocation(selectedLocation);
    MapFragmentHelper.resizeMap(fragmentLocationDetailBinding.locationDetailsItemView, parent,
      mapFragment, getContext());
  }

  /**
   * Layout the base class inflates in its onCreateView; its binding becomes
   * fragmentLocationDetailBinding.
   */
  @Override protected int getLayoutId() {
    return R.layout.fragment_location_detail;
  }
}
