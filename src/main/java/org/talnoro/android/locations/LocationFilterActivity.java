/*
 * Lets the user choose one of three map center options (current location, home ZIP or work ZIP)
 * and which location types to show, then returns the type choices to the caller. A caller launches
 * it with createIntent. getFilterMap reads either the pre-filled map from that intent or, when the
 * initial filter is NO_INITIAL_FILTER, the type preference held by LocationPreferenceHelper. The
 * center option is stored in the helper as an integer, and checkOption copies it onto the
 * checkboxes and ZIP fields. onPause hands the options to the helper, and onBackPressed returns
 * the filter map with RESULT_OK.
 */
package org.talnoro.android.locations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.adobe.marketing.mobile.MobileCore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.talnoro.android.BaseBackButtonActivity;
import org.talnoro.android.R;
import org.talnoro.android.databinding.LocationFiltersBinding;
import org.talnoro.android.utilities.KeyboardManager;
import org.talnoro.android.utilities.LocationUtil;
import org.talnoro.android.utilities.UIutil;

public class LocationFilterActivity extends BaseBackButtonActivity implements InvalidZipListener {
    /**
     * Extra keys. When the INITIAL_FILTER string equals NO_INITIAL_FILTER, the PRE_FILLED_FILTERS
     * map is ignored in favour of the stored preference. PRE_FILLED_FILTERS also keys the returned
     * map.
     */
    public static final String INITIAL_FILTER = "INITIAL_FILTER";
    public static final String NO_INITIAL_FILTER = "NO_INITIAL_FILTER";
    public static final String PRE_FILLED_FILTERS = "PRE_FILLED_FILTERS";

    private LocationFiltersBinding locationFiltersBinding;
    /**
     * Set in bindViews; checkOption and possibly getFilterMap need it, which is why onCreate calls
     * bindViews before updateLocationTypeFilters.
     */
    private LocationPreferenceHelper locationPreferenceHelper;

    /**
     * initialFilter must be non-null, because getFilterMap calls equals on it.
     */
    public static Intent createIntent(Context context, HashMap<String, Boolean> preFilledFilters, String initialFilter) {
        Intent intent = new Intent(context, LocationFilterActivity.class);
        intent.putExtra(PRE_FILLED_FILTERS, preFilledFilters);
        intent.putExtra(INITIAL_FILTER, initialFilter);

        return intent;
    }

    // Options: 1 = current location, 2 = home zip, 3 = work zip
    private void checkOption(boolean clearText) {
        // Options 1 to 3 leave exactly one center box checked, and any other value clears all
        // three. With clearText false only the boxes change and the ZIP fields keep their
        // visibility. With true, the home field shows only for option 2 and the work field only
        // for option 3.
        int curOption = locationPreferenceHelper.getCurOption();

        locationFiltersBinding.nearCurrentLocation.setChecked(curOption == 1);
        locationFiltersBinding.nearHomeZip.setChecked(curOption == 2);
        locationFiltersBinding.nearWorkZip.setChecked(curOption == 3);

        if (!clearText) {
            return;
        }

        locationFiltersBinding.homeZipCode.setVisibility(curOption == 2 ? View.VISIBLE : View.GONE);
        locationFiltersBinding.workZipCode.setVisibility(curOption == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Any id other than the first two falls through to option 3, because default shares the work
     * ZIP case. checkOption(true) runs right after the helper call and again whenever the helper
     * invokes the callback.
     */
    protected void onMapCenterPreferenceSelect(View view) {
        final int viewId = view.getId();
        int containerId;
        switch (viewId) {
            case R.id.nearCurrentLocation_container:
                containerId = 1;
                break;
            case R.id.nearHomeZip_container:
                containerId = 2;
                break;
            default:
            case R.id.nearWorkZip_container:
                containerId = 3;
                break;
        }

        locationPreferenceHelper.processSelectedOption(this, containerId, locationFiltersBinding.locationScrollView, () -> checkOption(true));
        checkOption(true);
        // Runs after checkOption so it reads the updated checkbox states.
        collectProximityFilterData();
        if(locationFiltersBinding.nearCurrentLocation.isChecked()) {
            //if near current location is selected, then hide keyboard
            KeyboardManager.hideKeyboard(locationFiltersBinding.locationScrollView, this);
        }
    }

    private void collectProximityFilterData() {
        StringBuilder builder = new StringBuilder();
        // Work is checked before home, and neither means current location. For example, a checked
        // work box sends "Work Zip Clicked" as both an action and a state.
        if (locationFiltersBinding.nearWorkZip.isChecked()) {
            builder.append("Work Zip ");
        } else if (locationFiltersBinding.nearHomeZip.isChecked()) {
            builder.append("Home Zip ");
        } else {
            builder.append("Current Location ");
        }
        Map<String, String> data = new HashMap<>();
        data.put("/Home/Locations/Filter/Nearby", builder.append("Clicked").toString());
        MobileCore.trackAction("/Home/Locations/Filter/Nearby", data);
        MobileCore.trackState("/Home/Locations/Filter/Nearby", data);

    }

    private Map<String, Boolean> getFilterMap(){
        // Reads the intent on every call. onLocationTypeFilterSelect writes into whatever map this
        // returns, and onBackPressed returns it as the result.
        String initialFilter = getIntent().getStringExtra(INITIAL_FILTER);
        Map<String, Boolean> initialFilters = (Map)getIntent().getSerializableExtra(PRE_FILLED_FILTERS);
        if(initialFilter.equals(NO_INITIAL_FILTER)){
            initialFilters = locationPreferenceHelper.getLocationTypePreference();
        }
        return initialFilters;
    }

    protected void onLocationTypeFilterSelect(View view) {
        KeyboardManager.hideKeyboard(locationFiltersBinding.locationScrollView, this);
        boolean checked = ((CheckBox) view).isChecked();
        int id = view.getId();
        StringBuilder builder = new StringBuilder();
        if(id == R.id.filterMedicalCenters){
            getFilterMap().put("medicalcenter", checked);
            builder.append("Medical Centers");
        } else if(id == R.id.filterUrgentCare){
            getFilterMap().put("urgentcare", checked);
            builder.append("Urgent Care");
        }

        // At least one type must stay selected. If this click left both unchecked, a dialog shows
        // and the clicked box and its map entry go back to true. Analytics still report the click
        // itself, e.g. unchecking the last box sends "Urgent Care unselected".
        if(!locationFiltersBinding.filterMedicalCenters.isChecked() && !locationFiltersBinding.filterUrgentCare.isChecked()) {
            UIutil.showOkDialog(this,
                    getString(R.string.Preferences_unable_to_set),
                    getString(R.string.Preferences_select_at_least_one));
            if(id == R.id.filterMedicalCenters){
                getFilterMap().put("medicalcenter", true);
            } else if(id == R.id.filterUrgentCare){
                getFilterMap().put("urgentcare", true);
            }
            ((CheckBox)view).setChecked(true);
        }
        builder.append(" " + (checked ? "selected" : "unselected"));
        Map<String, String> data = new HashMap<>();
        data.put("/Home/Locations/Filter/LocationType", builder.toString());
        MobileCore.trackAction("/Home/Locations/Filter/LocationType", data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationFiltersBinding = LocationFiltersBinding.inflate(getLayoutInflater());
        setContentView(locationFiltersBinding.getRoot());
        setSupportActionBar(locationFiltersBinding.toolbarLayout.toolbar);
        setActionBarTitleWithBackButton(R.string.Preferences_filter_locations);
        // bindViews must come before updateLocationTypeFilters, since the filter map may come from
        // the helper it sets up.
        bindViews();

        final View scrollView = findViewById(R.id.location_scroll_view);
        scrollView.requestFocus();
        this.updateLocationTypeFilters();
        locationFiltersBinding.nearCurrentLocationContainer.setOnClickListener(this::onMapCenterPreferenceSelect);
        locationFiltersBinding.nearHomeZipContainer.setOnClickListener(this::onMapCenterPreferenceSelect);
        locationFiltersBinding.nearWorkZipContainer.setOnClickListener(this::onMapCenterPreferenceSelect);
        locationFiltersBinding.filterMedicalCenters.setOnClickListener(this::onLocationTypeFilterSelect);
        locationFiltersBinding.filterUrgentCare.setOnClickListener(this::onLocationTypeFilterSelect);
    }

    private void updateLocationTypeFilters() {
        // Both keys must be present, because the Boolean values are unboxed for setChecked.
        locationFiltersBinding.filterMedicalCenters.setChecked(getFilterMap().get("medicalcenter"));
        locationFiltersBinding.filterUrgentCare.setChecked(getFilterMap().get("urgentcare"));
    }

    private void bindViews() {
        locationPreferenceHelper = LocationPreferenceHelper.getInstance(this);
        // Registers this activity as the revert listener, so an invalid ZIP calls invalidZipInput.
        locationPreferenceHelper.enableZipValidation(
                locationFiltersBinding.homeZipCode, locationFiltersBinding.workZipCode)
                .withRevertOptionListener(this);

        //prefill the location with one set in preferences
        checkOption(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so coming back from system settings updates the label. When
        // services are off, the detection hint gets a settings link.
        boolean locationServicesEnabled = LocationUtil.isLocationEnabled(this);
        locationFiltersBinding.nearCurrentLocationText.setText(getString(locationServicesEnabled ?
                R.string.Preferences_current_location :
                R.string.Preferences_def_loc_desc));

        locationFiltersBinding.locationDetection.setVisibility(locationServicesEnabled ? View.GONE : View.VISIBLE);
        if (locationServicesEnabled) return;

        String before = getString(R.string.Preferences_allow_location_detection);
        String after = getString(R.string.Preferences_location_detection_description_link);
        locationPreferenceHelper.setLinkToSettings(this, before, after, locationFiltersBinding.locationDetection);
    }

    @Override
    protected void onPause() {
        // Runs on every pause, not only on back, so the helper gets the choices however the user
        // leaves.
        locationPreferenceHelper.updateOptions(this);
        locationPreferenceHelper.fetchHomeOrWorkLocation(this);
        super.onPause();
    }

    @Override
    public void invalidZipInput() {
        // An invalid ZIP falls back to option 1. checkOption(false) updates only the boxes and
        // leaves ZIP field visibility unchanged.
        locationPreferenceHelper.setCurOption(1);
        checkOption(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The up button goes through onBackPressed, so it returns the same result as the back
            // key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed(){
        findViewById(R.id.filterProgressBar).setVisibility(View.VISIBLE);
        Intent intent = new Intent();
        intent.putExtra(PRE_FILLED_FILTERS, (Serializable) getFilterMap());
        // The result must be set before super.onBackPressed finishes the activity.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }
}
