/*
 * Shows and saves the account preferences screen. onCreateView fills the bound views with the
 * person's name, the login ID from the access token, the stored zip codes and biometric choice,
 * and the account links, then attaches click, toggle and text listeners. Each onResume fetches
 * account details in the background and writes email, phone and two-factor status into the views,
 * keeping twoFAStatus for the two-factor click. The host activity reads changedData through
 * hasChangedData and calls saveUserChanges. That call validates the zips, then endSaving stores
 * location and biometric choices and finishes the activity, either at once or after biometric
 * authentication succeeds.
 */
package org.talnoro.android.preferences;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.adobe.marketing.mobile.MobileCore;
import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.google.gson.JsonObject;

import epic.mychart.android.library.api.classes.WPAPIPersonManager;

import java.util.HashMap;
import java.util.Map;

import org.talnoro.android.Constants;
import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.authorization.LoginFeaturesHelper;
import org.talnoro.android.databinding.FragmentPreferencesBinding;
import org.talnoro.android.locations.LocationPreferenceHelper;
import org.talnoro.android.model.AccountDetails.AccountDetails;
import org.talnoro.android.model.ContentManifest;
import org.talnoro.android.model.DataAccess;
import org.talnoro.android.model.message.MessagePreferences;
import org.talnoro.android.repository.MidsRepository;
import org.talnoro.android.utilities.BiometricUtil;
import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.utilities.UserAccountUtil;
import org.kp.mdk.kpconsumerauth.controller.SessionController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The host must be a CustomPreferencesFragmentActivity, because onCreateView, on2faClicked and
 * endSaving cast the activity to it and would throw a ClassCastException otherwise.
 */
public class CustomPreferencesFragment extends PreferenceFragment implements EditableUserData{
    final static String TAG = "CustomPreferencesFragment";
    private final String PREF_LOG_TAG = "/Preferences";
    /**
     * Set only in bindUserInfo; it stays false when biometrics are not ready, and then the stored
     * member ID is not filled in.
     */
    private boolean rememberMeBiometric;
    private LocationPreferenceHelper locationPreferenceHelper;
    private FragmentPreferencesBinding fragmentPreferencesBinding;
    /**
     * Stays false until a successful account-details response sets it, so a two-factor click
     * before that response passes false to the activity.
     */
    private boolean twoFAStatus = false;
    /**
     * Read by the host through hasChangedData; set by the shared text watcher and by
     * onBiometricSignOnChanged.
     */
    private boolean changedData = false;
    private boolean isTextWatcherEnabled;
    /**
     * Kept so showLoadingView can tell whether a dialog is already up and hideLoadingView can
     * dismiss it.
     */
    private ProgressDialog progressDialog;

    //Retrofit and Repository
    private MidsRepository midsRepo = new MidsRepository();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the binding's root becomes the fragment's view and is reused
        // by every later method.
        fragmentPreferencesBinding = FragmentPreferencesBinding.inflate(inflater);
        View view = fragmentPreferencesBinding.getRoot();

        ((CustomPreferencesFragmentActivity) getActivity()).initToolbar();

        final String locationDetection        = getString(R.string.Preferences_location_detection_description);
        final String locationDetectionLinkTxt = getString(R.string.Preferences_location_detection_description_link);
        final String deleteAccountTxt         = getString(R.string.Preferences_delete_account_description);
        final String deleteAccountLinkTxt     = getString(R.string.Preferences_delete_account);

        // The same helper serves zip validation, the settings and notification links,
        // bindUserInfo, validation on save and endSaving.
        locationPreferenceHelper = LocationPreferenceHelper.getInstance(getActivity());

        locationPreferenceHelper.enableZipValidation(
                fragmentPreferencesBinding.homeZipCode,
                fragmentPreferencesBinding.workZipCode);

        locationPreferenceHelper.setLinkToSettings(
                getActivity(),
                locationDetection,
                locationDetectionLinkTxt,
                fragmentPreferencesBinding.locationDetectionDescription
        );

        setDeleteAccountAction(
                getActivity(),
                deleteAccountTxt,
                deleteAccountLinkTxt,
                fragmentPreferencesBinding.deleteAccountDescription);

        UIutil.setPatientImage(
                getContext(),
                fragmentPreferencesBinding.userImg,
                WPAPIPersonManager.getCurrentPerson());

        // Name
        fragmentPreferencesBinding.accountName.setText(WPAPIPersonManager.getCurrentPerson().getName());

        // With no access token the login ID view keeps its layout text; otherwise a claim without
        // a string value shows as empty text.
        if (GHApplication.getAccessToken() != null) {
            JWT accessToken = new JWT(GHApplication.getAccessToken());
            Claim claim = accessToken.getClaim("kpLoginID");
            fragmentPreferencesBinding.userName.setText((claim.asString()!=null)?claim.asString():"");
        }

        ContentManifest contentManifest = DataAccess.getInstance().getContentManifest();
        ContentManifest.unarchiveManifest();

        // The notification link is set only when the manifest carries message preferences;
        // otherwise that description view keeps its layout content.
        MessagePreferences messagePreferences = contentManifest.getContent().getMessagePreferences();
        if (messagePreferences != null) {
            String notificationPreferencesDescription = messagePreferences.getNotificationPreferencesDescription();
            String notificationPreferencesLinkTitle = messagePreferences.getNotificationPreferencesLinkTitle();
            String notificationPreferencesUrl = messagePreferences.getNotificationPreferencesUrl();

            locationPreferenceHelper.setLinkToNotificationPreferences(
                    getActivity(),
                    notificationPreferencesDescription,
                    notificationPreferencesLinkTitle,
                    notificationPreferencesUrl,
                    fragmentPreferencesBinding.notificationPreferencesDescription
            );
        }

        // Runs before the listeners and watchers below are attached, so its setText and setChecked
        // calls neither mark changes nor start the biometric handler.
        bindUserInfo();

        // Cleared here because the field outlives the view; a fragment shown again from the back
        // stack would otherwise keep the old flag.
        changedData = false;

        //=============================================================================
        // OnClick Listeners
        fragmentPreferencesBinding.lookupMemberId.setOnClickListener(v ->
                onLookupMemberIdClicked());
        fragmentPreferencesBinding.forgotPassword.setOnClickListener(v ->
                onForgotPasswordClicked());
        fragmentPreferencesBinding.editTextAccountDetails.setOnClickListener(v ->
                onEditPasswordClicked());
        fragmentPreferencesBinding.editEmail.setOnClickListener(v ->
                onEditEmailClicked());
        fragmentPreferencesBinding.editPhone.setOnClickListener(v ->
                onEditPhoneNumberClicked());
        fragmentPreferencesBinding.updateSecurityText.setOnClickListener(v ->
                onUpdateSecurityQuesClicked());
        fragmentPreferencesBinding.constraint2fa.setOnClickListener(v ->
                on2faClicked());
        // Fires on every checked change, including setChecked(false) inside
        // onBiometricSignOnChanged and the endSaving callbacks, so turning the switch off in code
        // enters the handler once more.
        fragmentPreferencesBinding.bioSignOnSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                onBiometricSignOnChanged());

        // One watcher instance is shared by all four fields; only onTextChanged acts, so any typed
        // change in any of them marks the screen changed.
        TextWatcher bindingBioTextChanged = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changedData = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // The flag is reset when the view goes (onDestroyView), so watchers are added at most
        // once per view. This stops one edit from being counted through duplicate listeners.
        if (!isTextWatcherEnabled) {
            fragmentPreferencesBinding.memberIdBio.addTextChangedListener(bindingBioTextChanged);
            fragmentPreferencesBinding.passwordBio.addTextChangedListener(bindingBioTextChanged);

            fragmentPreferencesBinding.homeZipCode.addTextChangedListener(bindingBioTextChanged);
            fragmentPreferencesBinding.workZipCode.addTextChangedListener(bindingBioTextChanged);

            isTextWatcherEnabled = true;
        }

        return view;
    }

    /**
     * On supported hardware and SDK, a missing fingerprint shows the setup alert, and if it is
     * still missing afterwards the switch is forced off, stored as off and opted out. A switch
     * left off then opts out again, and changedData is set. On unsupported devices the switch is
     * forced off and stored as off, but changedData is not set.
     */
    void onBiometricSignOnChanged() {
        BiometricUtil util = new BiometricUtil(getActivity());
        if(util.isHardwareSupported() && util.isSdkVersionSupported()) {
            if (!util.isFingerprintAvailable()){
                util.showBiometricsNotSetupAlert();
                if (!util.isFingerprintAvailable()){
                    fragmentPreferencesBinding.bioSignOnSwitch.setChecked(false);
                    UserAccountUtil.setRememberMeBiometric(getContext(), false);
                    SessionController.INSTANCE.biometricOptOut();
                }
            }
            // Opt-out happens as soon as the switch is off, before any save; turning it back on
            // only opts in through endSaving.
            if (!fragmentPreferencesBinding.bioSignOnSwitch.isChecked())
                SessionController.INSTANCE.biometricOptOut();
            changedData = true;
        } else {
            util.showBiometricsNotSupportedAlert();
            fragmentPreferencesBinding.bioSignOnSwitch.setChecked(false);
            UserAccountUtil.setRememberMeBiometric(getContext(), false);
        }
    }

        /**
         * Delegates to the shared login helper, passing this screen's log tag.
         */
        void onLookupMemberIdClicked() {
        LoginFeaturesHelper.onLookupMemberIdClicked(getActivity(), PREF_LOG_TAG);
    }

    void onForgotPasswordClicked() {
        LoginFeaturesHelper.onForgotPasswordClicked(getActivity(), PREF_LOG_TAG);
    }

    /**
     * Records an analytics action whose name equals its context key, then hands off with the
     * localized title; the email, phone and security-question handlers below follow the same
     * pattern.
     */
    void onEditPasswordClicked(){
        Map<String, String> contextData = new HashMap<>();
        contextData.put("Account/Settings/EditPassword", "Edit Account link clicked");
        MobileCore.trackAction("Account/Settings/EditPassword", contextData);
        LoginFeaturesHelper.onEditPasswordClicked(getActivity(), getActivity().getString(R.string.update_password));
    }

    void onEditEmailClicked() {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("Account/Settings/EditEmail", "Edit Account link clicked");
        MobileCore.trackAction("Account/Settings/EditEmail", contextData);
        LoginFeaturesHelper.onEditEmailClicked(getActivity(), getActivity().getString(R.string.update_email));
    }

    void onEditPhoneNumberClicked() {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("Account/Settings/EditPhoneNumber", "Edit Account link clicked");
        MobileCore.trackAction("Account/Settings/EditPhoneNumber", contextData);
        LoginFeaturesHelper.onEditPhoneNumberClicked(getActivity(), getActivity().getString(R.string.update_phone_number));
    }

    void onUpdateSecurityQuesClicked() {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("Account/Settings/updateSecQues", "Edit Account link clicked");
        MobileCore.trackAction("Account/Settings/updateSecQues", contextData);
        LoginFeaturesHelper.onUpdateSecurityQuesClicked(getActivity(), getActivity().getString(R.string.update_sec_ques));
    }

    /**
     * Passes the last known enrollment value, so the activity decides the two-factor flow from
     * whatever the latest response set.
     */
    void on2faClicked() {
        ((CustomPreferencesFragmentActivity) getActivity()).gotoTwoFA(twoFAStatus);
    }

    /**
     * Shows the loading dialog, sends the account-details query in the background, and fills
     * email, phone and two-factor text from the reply. Every response, failure and thrown
     * exception dismisses the dialog, and each error path shows "unable" text in all three fields.
     */
    private void getAccountDetails(){

        showLoadingView();
        try {
            HashMap<String, String> httpHeaders = new HashMap<>();
            httpHeaders.put("Content-Type", "application/json");
            // Without a token the request is still sent, with only the content-type header.
            if (GHApplication.getAccessToken() != null) {
                httpHeaders.put("Authorization", "Bearer " + GHApplication.getAccessToken());
            }

            // Request body is a JSON object with one "query" property holding the query constant.
            JsonObject jo_query = new JsonObject();
            jo_query.addProperty("query", Constants.MIDS_GET_ACC_DETAILS);

            midsRepo.getAccountDetails(httpHeaders, jo_query.toString()).enqueue(
                    new Callback<AccountDetails>() {
                        @Override
                        public void onResponse(Call<AccountDetails> call, Response<AccountDetails> response) {
                            // Dismissed first so that every response branch, including a
                            // successful empty body, closes the dialog.
                            hideLoadingView();

                            if (response.isSuccessful()){
                                // A successful reply with no body changes nothing, so the views
                                // keep their earlier text.
                                if (response.body() != null) {
                                    //show account details
                                    try {
                                        // Email is written first, so it still shows if a later
                                        // field in the same reply throws.
                                        fragmentPreferencesBinding.emailDisplayText.setText(response.body().getData().getMy().email.toString());

                                        // Only the first phone entry is shown. The regex splits
                                        // after three digits, so "5551234" becomes "555-1234", and
                                        // with area code "206" the view shows "(206) 555-1234".
                                        // Numbers of three digits or fewer are left as they are.
                                        // An account without phones leaves the phone text empty.
                                        if (!response.body().getData().getMy().phones.isEmpty()) {
                                            String formattedPhoneNumber = response.body().getData().getMy()
                                                    .phones.get(0).phoneNumber.replaceFirst("(\\d{3})(\\d+)", "$1-$2");

                                            fragmentPreferencesBinding.phoneDisplayText.setText(
                                                    String.format("(%s) %s",
                                                            response.body().getData().getMy().phones.get(0).areaCode,
                                                            formattedPhoneNumber));
                                        }

                                        // A null field throws inside this try. The catch only
                                        // logs, so fields not yet set keep their earlier text and
                                        // twoFAStatus keeps its last value.
                                        twoFAStatus = response.body().getData().getMy().profile.mfaEnrolled;

                                        // The description follows the enrollment flag just read;
                                        // on2faClicked uses the same field.
                                        if (twoFAStatus)
                                            fragmentPreferencesBinding.tv2FADescription.setText(R.string.two_fa_used);
                                        else
                                            fragmentPreferencesBinding.tv2FADescription.setText(R.string.two_fa_unused);
                                    } catch (Exception ex) {
                                        Timber.tag(TAG).e(response.message());
                                    }

                                }
                            } else {
                                //handle failed response
                                Timber.tag(TAG).e(response.message());
                                // A non-success status leaves twoFAStatus at its previous value
                                // while the text reports it unknown.
                                fragmentPreferencesBinding.tv2FADescription.setText(R.string.unable_status_two_fa);
                                fragmentPreferencesBinding.emailDisplayText.setText(R.string.unable_email);
                                fragmentPreferencesBinding.phoneDisplayText.setText(R.string.unable_phone);
                            }
                        }

                        @Override
                        public void onFailure(Call<AccountDetails> call, Throwable t) {
                            // Called when the call cannot complete, for example on a network error
                            // or a body that cannot be converted.
                            Timber.tag(TAG).e(t.getMessage());
                            hideLoadingView();

                            fragmentPreferencesBinding.tv2FADescription.setText(R.string.unable_status_two_fa);
                            fragmentPreferencesBinding.emailDisplayText.setText(R.string.unable_email);
                            fragmentPreferencesBinding.phoneDisplayText.setText(R.string.unable_phone);
                        }
                    });
        } catch (Exception e) {
            // Covers exceptions thrown while building or enqueueing the request, before any
            // callback can run.
            Timber.tag(TAG).e(e);
            hideLoadingView();
            fragmentPreferencesBinding.tv2FADescription.setText(R.string.unable_status_two_fa);
            fragmentPreferencesBinding.emailDisplayText.setText(R.string.unable_email);
            fragmentPreferencesBinding.phoneDisplayText.setText(R.string.unable_phone);
        }
    }

    /**
     * Builds "label, blank line, link" and makes only the trailing link clickable. With a label
     * "Remove" and a link "Delete" the text has 14 characters and spanStartIndex is 14 - 6 = 8, so
     * the span covers characters 8 to 14. Tapping it asks the session controller to show account
     * deactivation.
     */
    private void setDeleteAccountAction(Context ctx, String textLabel, String textLink, TextView deleteAccountDescription){

        String textDescription = textLabel + "\n\n" + textLink;
        int spanStartIndex = textDescription.length() - textLink.length();

        SpannableString spanSettingsLink = new SpannableString(textDescription);
        spanSettingsLink.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(ctx, R.color.red_text));
            }

            @Override
            public void onClick(View widget) {
                SessionController.INSTANCE.showDeactivateAccount();
            }
        }, spanStartIndex, spanStartIndex + textLink.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // A normal-style span keeps the link text from picking up any other style.
        spanSettingsLink.setSpan(new StyleSpan(Typeface.NORMAL), spanStartIndex,
                spanStartIndex + textLink.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        deleteAccountDescription.setText(spanSettingsLink);
        // Without LinkMovementMethod, taps would not reach the ClickableSpan.
        deleteAccountDescription.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindUserInfo() {
        Activity activity = getActivity();

        // The stored remember-me value is applied only when the session controller reports
        // biometrics ready; otherwise the switch is greyed but left enabled.
        if (SessionController.INSTANCE.isBiometricsReadyToUse(activity)) {
            rememberMeBiometric = UserAccountUtil.getRememberMeBiometric(activity);
            fragmentPreferencesBinding.bioSignOnSwitch.setChecked(rememberMeBiometric);
        } else {
            rememberMeBiometric = false;
            fragmentPreferencesBinding.bioSignOnSwitch.setTextColor(0xFFCCCCCC);
        }
        // Zip fields are filled from the helper before the watchers exist, so these values do not
        // count as edits.
        fragmentPreferencesBinding.workZipCode.setText(locationPreferenceHelper.getWorkZip());
        fragmentPreferencesBinding.homeZipCode.setText(locationPreferenceHelper.getHomeZip());
        fragmentPreferencesBinding.workZipCode.setHintTextColor(getResources().getColor(R.color.grey_edittext));
        fragmentPreferencesBinding.homeZipCode.setHintTextColor(getResources().getColor(R.color.grey_edittext));

        // Member ID and password input are set up only when biometric remember-me is on.
        if (!rememberMeBiometric) return;
        fragmentPreferencesBinding.memberIdBio.setText(UserAccountUtil.getMemberIdFromStorageBiometric(activity));
        LoginFeaturesHelper.initPasswordTextInput(fragmentPreferencesBinding.passwordBio);
    }

    /**
     * Location choices are prepared, stored and fetched first, then both biometric flags are
     * stored from the switch. A checked switch starts opt-in and the activity finishes only when
     * authentication succeeds. On error or a rejected attempt the switch is unchecked, which runs
     * onBiometricSignOnChanged and its opt-out, and the screen stays open. An unchecked switch
     * opts out and finishes at once.
     */
    private void endSaving() {
        locationPreferenceHelper.prepareForSaving();
        locationPreferenceHelper.updateOptions(getActivity());
        locationPreferenceHelper.fetchHomeOrWorkLocationAsync(getActivity());

        //check the state of biometrics Bio Sign On toggle button
        UserAccountUtil.setRememberMeBiometric(getActivity(), (fragmentPreferencesBinding.bioSignOnSwitch.isChecked()));
        UserAccountUtil.setToggleForBiometricLogin(getActivity(), (fragmentPreferencesBinding.bioSignOnSwitch.isChecked()));

        if (fragmentPreferencesBinding.bioSignOnSwitch.isChecked()) {
            SessionController.INSTANCE.biometricOptIn(new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    fragmentPreferencesBinding.bioSignOnSwitch.setChecked(false);
                    UserAccountUtil.setRememberMeBiometric(getContext(), false);
                }
                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    // The flag is written true again because the earlier write could have been
                    // undone by a failed attempt in the same prompt.
                    UserAccountUtil.setRememberMeBiometric(getContext(), true);
                    getActivity().finish();
                }
                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    fragmentPreferencesBinding.bioSignOnSwitch.setChecked(false);
                    UserAccountUtil.setRememberMeBiometric(getContext(), false);
                }
            }, (CustomPreferencesFragmentActivity)getContext());
        } else {
            SessionController.INSTANCE.biometricOptOut();
            getActivity().finish();
        }
    }

    /**
     * Records a save action every time, even when validation then stops the save.
     */
    @Override
    public void saveUserChanges() {
        Map<String, String> contextData = new HashMap<>();
        contextData.put(PREF_LOG_TAG, "Preferences Save");
        MobileCore.trackAction(PREF_LOG_TAG, contextData);
        // Invalid zips end the save here; nothing is stored, and the activity is not finished.
        if (!locationPreferenceHelper.validateZips(getActivity())) return;

        endSaving();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view shown again after the back stack pops is new, and its fields need watchers.
        isTextWatcherEnabled = false;
    }

    /**
     * Account details are fetched again on every resume, so returning from the edit screens shows
     * fresh email, phone and two-factor values.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAccountDetails();
    }

    /**
     * The host uses this to decide whether unsaved changes exist.
     */
    @Override
    public boolean hasChangedData() {
        return changedData;
    }

    /**
     * A dialog is created only when none is showing; it is indeterminate and cannot be cancelled
     * by the user, so hideLoadingView is the way it closes.
     */
    protected void showLoadingView() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.Base_loading),
                    true, false);
        } else { // don't show more than one at a time
            return;
        }
    }

    /**
     * Safe to call when no dialog was ever shown or it is already dismissed.
     */
    protected void hideLoadingView() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
