/*
 * Stores the user's "nearby" search choice (current location, home or work), the home and work ZIP
 * codes, the medical center and urgent care toggles and a preferred location id in the default
 * SharedPreferences, through one lazily created shared instance. A settings screen must call
 * enableZipValidation first, because processSelectedOption, withRevertOptionListener,
 * updateOptions, prepareForSaving and validateZips all use the validators it creates. Picking home
 * or work without a valid ZIP opens a dialog, and cancelling it restores the previous choice.
 * curOption holds the unsaved choice until prepareForSaving and updateOptions write it.
 * fetchHomeOrWorkLocation turns the stored ZIP for the chosen option into coordinates.
 */
package org.talnoro.android.locations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.NullArgumentException;
import org.apache.commons.lang.StringUtils;
import org.talnoro.android.R;
import org.talnoro.android.medications.InputZipField;
import org.talnoro.android.model.Location;
import org.talnoro.android.utilities.KeyboardManager;
import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.webview.NotificationPreferenceActivity;
import org.talnoro.android.widgets.TextViewCF;

import timber.log.Timber;

/**
 * Helper class for updating location query preferences
 */

public class LocationPreferenceHelper {
    /**
     * Tag passed to Timber when geocoding fails.
     */
    private static final String TAG = "LocationPrefHelper";


    /**
     * Option codes stored under the NEARBY key; CURRENT_LOCATION is what getNearbyOption returns
     * when nothing has been stored yet.
     */
    public static final int CURRENT_LOCATION = 1;
    public static final int HOME = 2;
    public static final int WORK = 3;
    /**
     * Unsaved selection; -1 means none has been made on this instance, so getCurOption falls back
     * to the stored value. The instance is shared, so a value set here stays until it is
     * overwritten.
     */
    private int curOption = -1;

    public static final String HOME_ZIP = "home_zip";
    public static final String WORK_ZIP = "work_zip";
    public static final String NEARBY = "NEARBY";
    public static final String PREFERRED_LOCATION = "PREFERRED_LOCATION";

    private SharedPreferences preferences;
    /**
     * Maps a location type key to its enabled flag; it is filled in the constructor and each entry
     * is written back by updateOptions under the same key.
     */
    private HashMap<String,Boolean> locationTypePreference;
    private static LocationPreferenceHelper instance;
    /**
     * Wrap the home and work ZIP EditTexts; both stay null until enableZipValidation runs.
     */
    private InputZipField homeZipValidator;
    private InputZipField workZipValidator;
    /**
     * Coordinates from the last successful geocoding; null until one succeeds, and left unchanged
     * when the ZIP is empty or the lookup fails.
     */
    private LatLng homeOrWorkLocation;

    /**
     * Rejects null preferences up front; both type flags default to true when they have never been
     * saved.
     */
    protected LocationPreferenceHelper(SharedPreferences sharedPreferences){
        if(sharedPreferences == null)
            throw new NullArgumentException("Parameter 'preferences' cannot be null");
        preferences = sharedPreferences;
        initLocationTypeMap(preferences.getBoolean("medicalcenter", true),
                preferences.getBoolean("urgentcare", true));
    }

    /**
     * Wraps each field in an InputZipField and pre-fills it with the stored ZIP, or "" when none
     * is stored, then returns this so withRevertOptionListener can be chained.
     */
    public LocationPreferenceHelper enableZipValidation(EditText homeZipField, EditText workZipField){
        homeZipValidator = InputZipField.createInput(homeZipField);
        workZipValidator = InputZipField.createInput(workZipField);
        homeZipField.setText(getHomeZip());
        workZipField.setText(getWorkZip());
        return this;
    }

    /**
     * Creates the instance on the first call only, from that caller's context; the context passed
     * on later calls is ignored.
     */
    public static LocationPreferenceHelper getInstance(Context context){
        if (instance == null)
            instance = new LocationPreferenceHelper(PreferenceManager.getDefaultSharedPreferences(context));
        return instance;
    }

    /**
     * True only when a preferred location id is stored, since a missing key reads as "".
     */
    public static boolean wereSettingsChanged(Activity activity) {
        LocationPreferenceHelper locationPreferenceHelper = getInstance(activity);
        return !locationPreferenceHelper.getPreferredLocation().isEmpty();
    }

    /**
     * Rejects null, empty and whitespace-only strings as well as "-1"; for example "  " gives
     * false and "42" gives true.
     */
    static boolean isPreferredLocationSet(String value){
        return !StringUtils.isBlank(value) && !"-1".equals(value);
    }


    private void initLocationTypeMap(boolean med_center_is_checked, boolean urgent_care_is_checked){
        locationTypePreference = new HashMap<>();
        locationTypePreference.put("medicalcenter",med_center_is_checked);
        locationTypePreference.put("urgentcare",urgent_care_is_checked);

        // drop the obsolete 'careclinic' entry
        if (locationTypePreference.containsKey("careclinic")) {
            locationTypePreference.remove("careclinic");
        }

        // default types if none are enabled
        if (!(
                locationTypePreference.get("medicalcenter")
                        || locationTypePreference.get("urgentcare")
        ))
        {
            // When both flags read false, medical centers are switched back on so at least one
            // type stays enabled; (false, false) becomes medicalcenter=true, urgentcare=false.
            locationTypePreference.put("medicalcenter", true);
        }
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers are what updateOptions
     * later saves.
     */
    HashMap<String,Boolean> getLocationTypePreference() {
        return locationTypePreference;
    }

    private int getNearbyOption(){
        return preferences.getInt(NEARBY,CURRENT_LOCATION);
    }

    /**
     * Prefers the unsaved selection; with curOption at -1 and NEARBY stored as 3, this returns
     * WORK.
     */
    int getCurOption(){
        return curOption == -1 ? getNearbyOption() : curOption;
    }

    /**
     * apply() writes asynchronously, but later reads from the same preferences already see the key
     * as removed, so getPreferredLocation returns "".
     */
    void clearPreferredLocation() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(PREFERRED_LOCATION);
        editor.apply();
    }

    String getPreferredLocation() {
        return getString(PREFERRED_LOCATION);
    }

    void setPreferredLocation(Location location) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREFERRED_LOCATION, location.getLocationId());
        editor.apply();
    }

    public String getHomeZip() {
        return getString(HOME_ZIP);
    }

    public String getWorkZip() {
        return getString(WORK_ZIP);
    }

    /**
     * Returns "" instead of null for a missing key, which lets callers call isEmpty and equals
     * directly.
     */
    private String getString(String stringKey){
        return preferences.getString(stringKey, "");
    }


    /**
     * Append a clickable link to the location settings below the given message
     *
     * @param context
     * @param message
     * @param linkText
     * @param messageView
     */
    public void setLinkToSettings(final Context context, final String message,
                                  String linkText, TextView messageView) {
        // The link starts after the message and the two line breaks; with message "Off" and link
        // "Settings", s has 13 characters and the span covers 5 to 13.
        String s = message+"\n\n"+linkText;
        int start = s.length() - linkText.length();
        SpannableString styledText = new SpannableString(s);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // open the Android Settings page to allow the user to enable location services
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

            // Overriding without calling super drops the default link color and underline, so the
            // link shows only in the app color.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.ocean_blue_two));
            }
        };
        styledText.setSpan(clickableSpan, start, start + linkText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        styledText.setSpan(new StyleSpan(Typeface.NORMAL), start, start + linkText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        messageView.setText(styledText);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Append a clickable link to the notification preferences below the given message
     *
     * @param context
     * @param message
     * @param linkText
     * @param descriptionURL
     * @param messageView
     */
    public void setLinkToNotificationPreferences(final Context context, final String message,
                                                 final String linkText, final String descriptionURL, TextView messageView) {
        // Same layout as setLinkToSettings; only the tap target differs and opens the notification
        // preference screen with descriptionURL and the link text as its title.
        String s = message +"\n\n"+linkText;
        int start = s.length() - linkText.length();
        SpannableString styledText = new SpannableString(s);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // open the notification preferences page
                context.startActivity(NotificationPreferenceActivity.createIntent(context,descriptionURL,linkText));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.ocean_blue_two));
            }
        };
        styledText.setSpan(clickableSpan, start, start + linkText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        styledText.setSpan(new StyleSpan(Typeface.NORMAL), start, start + linkText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        messageView.setText(styledText);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * Must follow enableZipValidation; before that the validators are null.
     */
    LocationPreferenceHelper withRevertOptionListener(InvalidZipListener listener) {
        homeZipValidator.setListener(listener);
        workZipValidator.setListener(listener);
        return this;
    }

    /**
     * Records the new option right away. It returns without a dialog for current location or when
     * the chosen ZIP is already valid. Otherwise it asks for the ZIP; for example, with stored
     * option 1 and an empty home ZIP, picking HOME sets curOption to 2, and cancelling the dialog
     * sets it back to 1 and reverts the UI selection.
     */
    void processSelectedOption(final Context context, int newOption,final View rootView, final ZipDialogCancelListener dialogCancelListener) {
        // Read before curOption is overwritten so the cancel path can restore it.
        int previousOption = getCurOption();
        curOption = newOption;

        if (newOption == CURRENT_LOCATION) {
            return;
        }

        boolean isHomeOption = newOption == HOME;
        final InputZipField inputZipField = isHomeOption ? homeZipValidator : workZipValidator;
        if(inputZipField.isValid())
            return;

        showEnterZipDialog(context,rootView,inputZipField
                ,context.getString(isHomeOption ? R.string.Preferences_home : R.string.Preferences_work)
                ,context.getString(isHomeOption ? R.string.Preferences_home_zip_code : R.string.Preferences_work_zip_code)
        ,()-> {
                    setCurOption(previousOption);
                    dialogCancelListener.revertOptionSelection();
        });
    }

    /**
     * Saves the current option, both ZIP field texts as typed (valid or not) and every type flag
     * in one batch.
     */
    public void updateOptions(Activity activity) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(NEARBY, getCurOption());

        edit.putString(HOME_ZIP, UIutil.getStringFromView(homeZipValidator.getEditText()));
        edit.putString(WORK_ZIP, UIutil.getStringFromView(workZipValidator.getEditText()));
        for (Map.Entry<String, Boolean> entry : locationTypePreference.entrySet()) {
            edit.putBoolean(entry.getKey(), entry.getValue());
        }
        edit.apply();
    }


    /**
     * Blocking geocoder call, so it must stay off the main thread. It uses the stored ZIPs, not
     * the field text, so new entries count only after updateOptions. For CURRENT_LOCATION the ZIP
     * stays "" and nothing happens.
     */
    public void fetchHomeOrWorkLocation(Context context){
        Geocoder geocoder = new Geocoder(context, Locale.US);
        String zip = "";
        switch (getCurOption()){
            case HOME:
                zip = getHomeZip();
                break;
            case WORK:
                zip = getWorkZip();
                break;
        }
        if (!zip.isEmpty()) {
            try {
                // Asks for at most one match; only the first address is used.
                List<Address> addresses = geocoder.getFromLocationName(zip, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    homeOrWorkLocation = new LatLng(address.getLatitude(), address.getLongitude());
                }
            } catch (IOException e) {
                Timber.tag(TAG).e(e);
            }
        }
    }

    /**
     * Runs the lookup on an AsyncTask. No callback signals completion, so getHomeOrWorkLocation
     * may still return the old value right after this call.
     */
    public void fetchHomeOrWorkLocationAsync(Context context){
        new HomeOrWorkLocationFetcher(context,this).execute();
    }

    /**
     * Falls back to CURRENT_LOCATION when home or work is chosen without a valid ZIP, so
     * updateOptions never saves such a choice; for example, WORK with an invalid work ZIP becomes
     * option 1.
     */
    public void prepareForSaving(){
        int curOption = getCurOption();
        if (curOption == CURRENT_LOCATION) {
            return;
        }

        final InputZipField zipField = curOption == HOME ? homeZipValidator : workZipValidator;
        if(zipField.isValid())
            return;
        this.curOption = CURRENT_LOCATION;
    }

    /**
     * The && short-circuits: if the home ZIP fails, its dialog is shown and the work ZIP is not
     * checked, so at most one dialog appears.
     */
    public boolean validateZips(Context context) {
        return isValidZip(context
                ,context.getString(R.string.Preferences_home),homeZipValidator)
        && isValidZip(context
                ,context.getString(R.string.Preferences_work),workZipValidator);
    }

    /**
     * An empty ZIP counts as valid because it is optional; only a non-empty ZIP that InputZipField
     * rejects shows the dialog and returns false.
     */
    private boolean isValidZip(Context context,String zipTitle,InputZipField inputField){
        boolean invalid = false;
        boolean zipWasEmpty = UIutil.getStringFromView(inputField.getEditText()).isEmpty();
        if(!inputField.isValid() && !zipWasEmpty)
            invalid = true;

        if (invalid) {
            UIutil.showOkDialog(context, context.getString(R.string.Preferences_fill_zip_codes,zipTitle));
        }
        return !invalid;
    }

    /**
     * The dialog cannot be dismissed from outside, so only Add or Cancel closes it. The context is
     * cast to Activity for hiding the keyboard, so it must be one. Add copies the typed ZIP into
     * the settings field and reverts the selection if it is still invalid.
     */
    private void showEnterZipDialog(Context context, View rootView, final InputZipField inputZipField, String zipLocationTitle
    ,String zipLocationTitleCap, final ZipDialogCancelListener listener) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MaterialAlertDialogStyle);
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.input_zip_dialog, null);

        String enteredZip = UIutil.getStringFromView(inputZipField.getEditText());
        final EditText inputEditText = dialogLayout.findViewById(R.id.zip_code);

        TextView messageTextView = dialogLayout.findViewById(R.id.message);
        messageTextView.setText(context.getString(R.string.Preferences_save_zip_code,zipLocationTitle));

        inputEditText.setHint(zipLocationTitleCap);
        inputEditText.setText(enteredZip);
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        // Applies the same ZIP input handling to the dialog field; the returned wrapper is not
        // kept.
        InputZipField.createInput(inputEditText);
        builder.setPositiveButton(R.string.Preferences_add, (dialog, which) -> {
            String newZip = UIutil.getStringFromView(inputEditText);
            // Setting the text on the bound field lets the isValid check below judge the new
            // value.
            inputZipField.getEditText().setText(newZip);
            KeyboardManager.hideKeyboard(rootView, (Activity) context);
            if(!inputZipField.isValid()){
                listener.revertOptionSelection();
            }

        }).setNegativeButton(R.string.Preferences_cancel, (dialog, which) -> {
                    KeyboardManager.hideKeyboard(rootView, (Activity) context);
                    listener.revertOptionSelection();
        });

        TextViewCF title = (TextViewCF)LayoutInflater.from(context).inflate(R.layout.alert_custom_bold_title, null);
        title.setText(context.getString(R.string.Preferences_add_location, zipLocationTitle.toLowerCase()));

        builder.setCustomTitle(title);

        AlertDialog dialog = builder.create();
        UIutil.formatSupDialogButtons(dialog, context);
        // Shows the keyboard once the dialog is on screen, when the field can take focus.
        dialog.setOnShowListener(shownDialog -> KeyboardManager.showKeyboard(inputEditText, context));
        dialog.show();
    }

    /**
     * True if the location is set as preferred location
     * @param location
     * @return
     */
    public boolean isPreferredLocation(Location location) {
        // A stored "" never matches a real id, and a null id gives false.
        return getPreferredLocation().equals(location.getLocationId());
    }

    public LatLng getHomeOrWorkLocation() {
        return homeOrWorkLocation;
    }

    public void setCurOption(int curOption) {
        this.curOption = curOption;
    }


    /**
     * Holds the context weakly so a pending task does not keep a finished activity alive; the
     * helper is held strongly.
     */
    private static class HomeOrWorkLocationFetcher extends AsyncTask<Void,Void,Void> {

        private WeakReference<Context> contextWeakReference;
        private LocationPreferenceHelper locationPreferenceHelper;



        public HomeOrWorkLocationFetcher(Context context,LocationPreferenceHelper helper){
            contextWeakReference=new WeakReference<>(context);
            locationPreferenceHelper=helper;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Skips the lookup when the context has already been garbage collected.
            if(contextWeakReference.get()!=null)
                locationPreferenceHelper.fetchHomeOrWorkLocation(contextWeakReference.get());
            return null;
        }
    }
}
