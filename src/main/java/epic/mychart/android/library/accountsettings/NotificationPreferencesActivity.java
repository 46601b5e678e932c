/*
 * Lets a user edit an email address and phone number and save them through AccountSettingsService,
 * returning the cleaned values or verification flags to the caller. onCreate fills initialEmail
 * and initialPhone from a "queryparameters" Parameter list or from plain "email"/"phone" extras,
 * and setupViews only prefills the fields if those values are already set when it runs. The save
 * button's listener validates the email, disables the button while the save is pending and
 * re-enables it on every failure path. Back presses compare the fields against the initial values
 * to decide whether to warn about unsaved changes.
 */
package epic.mychart.android.library.accountsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brivitra.patientengagement.core.mychartweb.WebSessionManager;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;
import epic.mychart.android.library.alerts.AlertManager;
import epic.mychart.android.library.alerts.models.ContactInfo;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customobjects.MyChartServerError;
import epic.mychart.android.library.dialogs.DialogUtil;
import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.StringHelper;
import epic.mychart.android.library.utilities.ValidationUtils;
import epic.mychart.android.library.webapp.Parameter;

import java.util.ArrayList;

/**
 * The Update Settings page, where a user can update their contact info.
 */
public class NotificationPreferencesActivity extends TitledMyChartActivity {

    /**
     * Bound in setupViews and read later by the back-press check, the accessibility delegates and
     * the save listener.
     */
    private EditText emailEditText;
    private EditText phoneEditText;
    private Button saveButton;

    /**
     * Baseline values from the launching intent; either stays null when no source supplied it,
     * which handleBackPressed treats as "field should be empty".
     */
    private String initialEmail;
    private String initialPhone;

    /**
     * Creates an intent for this activity with the given contact info values.
     * @param context The current context
     * @param contactInfo The contact info to pass to the activity
     */
    public static Intent createIntent(Context context, ContactInfo contactInfo) {
        // Extras are added only for non-blank values, so a phone of "  " leaves no "phone" extra
        // and onCreate reads null for it.
        Intent result = new Intent(context, NotificationPreferencesActivity.class);

        if (!StringUtils.isNullOrWhiteSpace(contactInfo.getEmail())) {
            result.putExtra("email", contactInfo.getEmail());
        }

        if (!StringUtils.isNullOrWhiteSpace(contactInfo.getPhoneNumber())) {
            result.putExtra("phone", contactInfo.getPhoneNumber());
        }

        return result;
    }

    /**
     * Handle cancel button clicks
     */
    @Override
    public void handleCancel() {
        // No result is set before finishing, so the caller receives RESULT_CANCELED.
        finish();
    }

    /**
     * Listen for back button clicks
     */
    @Override
    public boolean handleBackPressed() {
        // Checks if the values have been changed
        String email = emailEditText.getText().toString();
        String phone = phoneEditText.getText().toString();
        // Checks if the initial values are null or not
        boolean emailUnchanged = initialEmail == null ? email.isEmpty() : StringHelper.areEqual(initialEmail, email);
        boolean phoneUnchanged = initialPhone == null ? phone.isEmpty() : StringHelper.areEqual(initialPhone, phone);
        // Returns false when both fields match their baselines, and true once the unsaved-changes
        // dialog has been shown.
        if (emailUnchanged && phoneUnchanged) {
            return false;
        }
        showUnsavedChangesDialog(R.string.wp_personalize_unsaved_updates_message,
                R.string.wp_activity_preferences_alert_title_unsaved_changes,
                R.string.wp_personalize_unsaved_updates_save_button,
                R.string.wp_personalize_unsaved_updates_discard_button);
        return true;
    }

    /**
     * Handles a click or a tap on the save button in the action bar for this activity.
     */
    @Override
    public void handleSave() {
        // Routes the action-bar save through the button's listener so both paths share the same
        // validation; the enabled check stops a second save while one is pending, since the
        // listener disables the button until a callback re-enables it.
        if (saveButton.isEnabled()) {
            saveButton.callOnClick();
        }
    }

    @Override
    protected void setupViews() {
        setTitle(getString(R.string.wp_notification_preferences_title));

        View root = findViewById(R.id.wp_notification_update_root);
        emailEditText = findViewById(R.id.wp_email_edittext);
        phoneEditText = findViewById(R.id.wp_phone_edittext);
        saveButton = findViewById(R.id.wp_notification_savebutton);

        // The theme can be null, so the branded background is applied only when both the root view
        // and a theme exist.
        IPETheme currentTheme = ContextProvider.getThemeForCurrentOrganization();
        if (root != null && currentTheme != null) {
            root.setBackgroundColor(currentTheme.getBrandedColor(this, IPETheme.BrandedColor.BACKGROUND_COLOR));
        }

        final TextView emailHeader = findViewById(R.id.wp_email_header);
        // The header announces its own text plus the email field's current value, read each time
        // node info is built so it follows edits; an empty field "" yields the header text, a
        // newline, then the empty-field accessibility string.
        emailHeader.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info)
            {
                super.onInitializeAccessibilityNodeInfo(host, info);
                String emailValue = emailEditText.getText().toString();
                if(StringUtils.isNullOrWhiteSpace(emailValue)) {
                    emailValue = getString(R.string.wp_account_settings_empty_field_accessibility_text);
                }
                info.setContentDescription(emailHeader.getText() + "\n" + emailValue);
            }
        });

        final TextView phoneHeader = findViewById(R.id.wp_phone_header);
        // Same announcement scheme as the email header, using the phone field's value.
        phoneHeader.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info)
            {
                super.onInitializeAccessibilityNodeInfo(host, info);
                String phoneValue = phoneEditText.getText().toString();
                if(StringUtils.isNullOrWhiteSpace(phoneValue)) {
                    phoneValue = getString(R.string.wp_account_settings_empty_field_accessibility_text);
                }
                info.setContentDescription(phoneHeader.getText() + "\n" + phoneValue);
            }
        });

        // An empty baseline shows a hint instead of setting text, so the field starts truly empty
        // and matches the back-press check.
        if (StringHelper.isNullOrEmpty(initialEmail)) {
            emailEditText.setHint(R.string.wp_notificationpreferences_email);
        } else {
            emailEditText.setText(initialEmail);
        }
        if (StringHelper.isNullOrEmpty(initialPhone)) {
            phoneEditText.setHint(R.string.wp_notificationpreferences_phone);
        } else {
            phoneEditText.setText(initialPhone);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before anything else so repeated taps or handleSave cannot start a
                // second save; the early return below and both failure callbacks must re-enable
                // it.
                saveButton.setEnabled(false);
                final String email = StringHelper.clean(emailEditText.getText().toString());
                // An empty email skips validation so the user can clear it; only a non-empty value
                // that fails ValidationUtils.isValidEmail shows the alert.
                if (!StringHelper.isNullOrEmpty(email) && !ValidationUtils.isValidEmail(email)) {
                    DialogUtil.showAlert(
                            NotificationPreferencesActivity.this,
                            getString(R.string.wp_generic_alert_title),
                            getString(R.string.wp_notificationpreferences_alert_validemail));
                    saveButton.setEnabled(true);
                    return;
                }

                // The phone is not validated here; a rejected phone comes back through
                // onSaveFailed with isError false.
                final String phone = StringHelper.clean(phoneEditText.getText().toString());

                AccountSettingsService.saveContactInfo(email, phone, new AccountSettingsService.SaveCallback() {
                    @Override
                    public void onSaved(final boolean emailVerificationNeeded, final boolean mobileVerificationNeeded, final boolean verifyLaunched) {
                        // Alerts are refreshed for the patient at index 0 before the result is
                        // chosen, on every success path.
                        AlertManager.getInstance().refreshForPatient(NotificationPreferencesActivity.this, AppUtils.getPatientAtIndex(0));

                        final Intent intent = new Intent();
                        // The verification prompt is considered only when the server supports
                        // contact verification and the save did not already launch verification;
                        // otherwise the activity returns the cleaned values directly.
                        if (BaseFeatureType.CONTACT_VERIFICATION.isServerSupported() && !verifyLaunched) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(NotificationPreferencesActivity.this);
                            String alertMessage = null;
                            // Both flags set gives the combined popup and
                            // "launch_contact_verification"; email only (true, false) gives the
                            // email popup and "launch_email_verification"; mobile only gives
                            // "launch_mobile_verification".
                            if (emailVerificationNeeded && mobileVerificationNeeded) {
                                alertMessage = getString(R.string.wp_contact_verification_popup_both);
                                intent.putExtra("launch_contact_verification", true);
                            } else if (emailVerificationNeeded) {
                                alertMessage = getString(R.string.wp_contact_verification_popup_email);
                                intent.putExtra("launch_email_verification", true);
                            } else if (mobileVerificationNeeded) {
                                alertMessage = getString(R.string.wp_contact_verification_popup_mobile);
                                intent.putExtra("launch_mobile_verification", true);
                            }
                            // When neither flag is set alertMessage stays null, so this returns
                            // the same RESULT_OK payload as the non-verification branch without
                            // showing a dialog.
                            if (StringHelper.isNullOrEmpty(alertMessage)) { // Nothing needs verification
                                intent.putExtra("email", email);
                                intent.putExtra("phone", phone);
                                setResult(RESULT_OK, intent);
                                finish();
                                return;
                            }
                            // Verify returns RESULT_OK with an intent that carries only the chosen
                            // verification flag, not the email or phone values.
                            builder.setMessage(alertMessage).setPositiveButton(getString(R.string.wp_contact_verification_verify_button), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    WebSessionManager.getSessionPatientContext();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }).setNegativeButton(getString(R.string.wp_contact_verification_later_button), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Later finishes without setting a result, so the caller gets
                                    // RESULT_CANCELED and none of the verification flags.
                                    finish();
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Do nothing, nothing was modified.
                                }
                            });
                            // Cancelling the dialog only closes it; the activity stays open.
                            builder.create().show();
                        } else {
                            intent.putExtra("email", email);
                            intent.putExtra("phone", phone);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onSaveFailed(boolean isError) {
                        // isError true shows the generic save-failure message, while false is
                        // treated as an invalid phone and shows the phone alert.
                        if (isError) {
                            DialogUtil.showMessage(
                                    NotificationPreferencesActivity.this,
                                    getString(R.string.wp_notificationpreferences_failed_to_save));
                        } else {
                            DialogUtil.showAlert(
                                    NotificationPreferencesActivity.this,
                                    getString(R.string.wp_generic_alert_title),
                                    getString(R.string.wp_notificationpreferences_alert_validphone));
                        }
                        // Re-enabled so the user can correct the input and try again.
                        saveButton.setEnabled(true);
                    }

                    @Override
                    public void onServerError(MyChartServerError serverError) {
                        // Server errors show the same generic failure message as an isError
                        // failure.
                        DialogUtil.showMessage(
                                NotificationPreferencesActivity.this,
                                getString(R.string.wp_notificationpreferences_failed_to_save));
                        saveButton.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * The layout used by this activity.
     */
    @Override
    protected int getLayoutResourceId() {
        // Supplies the layout that contains the view ids looked up in setupViews.
        return R.layout.wp_act_notification_preferences_update;
    }

    /**
     * No state is saved; on recreation onCreate reads the baselines from the intent again, and
     * edits made in the fields are not stored here.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {}

    @Override
    protected void saveState(Bundle outState) {}

    @Override
    protected Object getRetainedObject() {
        return null;
    }

    @Override
    protected boolean restoreRetainedObject(Object savedInstanceObject) {
        return false;
    }

    @Override
    protected boolean showsDeleteOption() {
        return false;
    }

    @Override
    protected boolean needsRefresh() {
        return false;
    }

    @Override
    protected boolean showsSaveOption() {
        return true;
    }

    @Override
    public void handleDone() {}

    @Override
    protected void loadData() {}

    @Override
    protected void refreshData() {}

    @Override
    protected boolean hasLoadedData() {
        return false;
    }

    //Region Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceData) {
        super.onCreate(savedInstanceData);

        Intent intent = getIntent();
        if (intent != null) {
            // Query parameters are checked first, with names matched case-insensitively; a later
            // duplicate overwrites an earlier one, so [EMAIL=a, email=b] leaves initialEmail as
            // "b".
            ArrayList<Parameter> params = intent.getParcelableArrayListExtra("queryparameters");
            if (params != null) {
                for (Parameter param : params) {
                    if ("email".equalsIgnoreCase(param.getName())) {
                        initialEmail = param.getValue();
                    }
                    if ("phone".equalsIgnoreCase(param.getName())) {
                        initialPhone = param.getValue();
                    }
                }
            }

            // The plain extras are used only when the parameters gave no value or an empty one,
            // which covers intents built by either createIntent overload.
            if (StringHelper.isNullOrEmpty(initialEmail)) {
                initialEmail = intent.getStringExtra("email");
            }
            if (StringHelper.isNullOrEmpty(initialPhone)) {
                initialPhone = intent.getStringExtra("phone");
            }
        }
    }

    //endregion

    public static Intent createIntent(Context context, String email, String phone) {
        // Unlike the ContactInfo overload, this one puts the extras even when null or blank; a
        // null extra reads back as null in onCreate and is then treated as no baseline.
        Intent result = new Intent(context, NotificationPreferencesActivity.class);

        result.putExtra("email", email);
        result.putExtra("phone", phone);

        return result;
    }
}
