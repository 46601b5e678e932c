package epic.mychart.android.library.accountsettings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.ui.buttons.CoreButton;
import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;
import epic.mychart.android.library.alerts.AlertManager;
import epic.mychart.android.library.customactivities.MyChartActivity;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.MyChartServerError;
import epic.mychart.android.library.general.CustomStrings;
import epic.mychart.android.library.general.PatientAccess;
import epic.mychart.android.library.prelogin.TermsConditionsService;
import epic.mychart.android.library.timer.InactivityTimer;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.AuditLogger;
import epic.mychart.android.library.utilities.ColorUtil;

/**
 * The Password Change Activity, which allows a user to reset their password, or change their password if it has expired.
 */
public class PasswordChangeActivity extends MyChartActivity implements  PasswordService.PasswordResetCallback, PasswordService.ServerErrorCallback {
    /**
     * Different modes that indicate why the user is changing their password.
     */
    public enum PasswordChangeType {
        /**
         * Unknown - default value.
         */
        Unknown(0),
        /**
         * Password reset - user is changing their password.
         */
        PasswordReset(2),
        /**
         * Password expiry - user's current password has expired, and they are changing it.
         */
        PasswordExpiryRef(3);

        /**
         * Any unmatched number, including 1, maps to Unknown.
         */
        public static PasswordChangeType getEnum(int value) {
            for (PasswordChangeType t : values()) {
                if (t.getValue() == value) {
                    return t;
                }
            }
            return Unknown;
        }

        private int _value;
        private PasswordChangeType(int value)
        {
            _value = value;
        }

        public int getValue()
        {
            return _value;
        }
    }

        /**
     * Intent constant used to pass a PasswordChangeType enum to the intent that started this Activity.
     */
    public static final String PASSWORD_CHANGE_TYPE_EXTRA = "PASSWORDCHANGETYPE";

    /**
     * Initiate a proper PasswordChangeActivity intent.
     *
     * @param context the activity context
     * @param passwordChangeType a passwordChangeType enum identifying what flavor of PasswordChangeActivity we should perform
     * @return a proper Intent for PasswordChangeActivity
     */
    public static Intent putChangeType(Context context, PasswordChangeType passwordChangeType) {
        // The enum travels as a Serializable extra, not as its int value; onCreate casts it back.
        // Without this extra, changeType is null and the switch in setupViews throws
        // NullPointerException.
        Intent intent = new Intent(context, PasswordChangeActivity.class);
        intent.putExtra(PASSWORD_CHANGE_TYPE_EXTRA, passwordChangeType);
        return intent;
    }

    /**
     * Add the password change type to an existing intent.
     *
     * @param intent the activity intent
     * @param passwordChangeType a passwordChangeType enum identifying what flavor of PasswordChangeActivity we should perform
     */
    public static void putChangeType(Intent intent, PasswordChangeType passwordChangeType) {
        intent.putExtra(PASSWORD_CHANGE_TYPE_EXTRA, passwordChangeType);
    }

    private PasswordChangeType changeType;
    private NestedScrollView rootView;
    private LinearLayout oldPasswordSection;
    private EditText oldPasswordEditText;
    private EditText newPasswordEditText;
    private EditText confirmPasswordEditText;

    private TextView oldPasswordHeader;
    private TextView newPasswordHeader;
    private TextView confirmPasswordHeader;

    private TextView passwordSubtitle;

    private CoreButton submitButton;
    private View loadingView;

    /**
     * Set by finishWorkflow so onDestroy does not send a second passwordChangeFinished broadcast.
     */
    private boolean workflowComplete;

    /**
     * Tell the user if their password reset was successful.
     * @param response an object that contains the Password Status code.
     */
    @Override
    public void onPasswordResetResponse(PasswordResetResponse response) {
        loadingView.setVisibility(View.GONE);
        showResetResult(response);
    }

    /**
     * A generic exception was returned from the server.  Display the exception message
     * received from the server.  If we have no message or a funny message, display a generic error.
     * @param serverError The contents of the server error which needs to be parsed.
     */
    @Override
    public void onPasswordResetError(MyChartServerError serverError) {
        loadingView.setVisibility(View.GONE);
        showServerError(serverError, true);
    }

    /**
     * Tell the user their password was reset successfully.
     * @param response an object that contains the Password Status code.
     */
    @Override
    public void onPasswordExpiryResponse(PasswordResetResponse response) {
        loadingView.setVisibility(View.GONE);
        showResetResult(response);
    }

    /**
     * A generic exception was returned from the server.  Display the exception message
     * received from the server.  If we have no message or a funny message, display a generic error.
     * @param serverError The contents of the server error which needs to be parsed.
     */
    @Override
    public void onPasswordExpiryError(MyChartServerError serverError) {
        loadingView.setVisibility(View.GONE);
        showServerError(serverError, true);
    }

    /**
     * Get references to appropriate views for further processing.  Also fill in some of their data.
     */
    @Override
    protected void setupViews() {
        loadingView = findViewById(R.id.password_loading);
        rootView = findViewById(R.id.wp_password_change_root_view);
        oldPasswordSection = findViewById(R.id.wp_old_password_section);
        passwordSubtitle = findViewById(R.id.wp_password_change_password_subtitle);

        oldPasswordHeader = findViewById(R.id.wp_old_password_header);
        newPasswordHeader = findViewById(R.id.wp_new_password_header);
        confirmPasswordHeader = findViewById(R.id.wp_confirm_password_header);

        oldPasswordEditText = findViewById(R.id.wp_old_password_edittext);
        newPasswordEditText = findViewById(R.id.wp_new_password_edittext);
        confirmPasswordEditText = findViewById(R.id.wp_confirm_password_edittext);

        submitButton = (CoreButton)findViewById(R.id.wp_password_change_submit_button);

        IPETheme currentTheme = ContextProvider.getThemeForCurrentOrganization();
        if (currentTheme != null) {
            rootView.setBackgroundColor(currentTheme.getBrandedColor(this, IPETheme.BrandedColor.BACKGROUND_COLOR));
        }

        // Set the title and visibility of elements on screen based on the change type
        switch (changeType) {
            // If we're handling an expired password, hide the old password field.
            case PasswordExpiryRef:
                // The expired path never asks for the old password, because changeExpiredPassword
                // takes only the new one.
                setTitle(CustomStrings.getString(this, CustomStrings.StringType.EXPIRED_PASSWORD_TITLE));

                oldPasswordSection.setVisibility(View.GONE);
                break;
            // Unknown matches no case, so no title is set and the old password section stays
            // visible.
            case PasswordReset:
                setTitle(CustomStrings.getString(this, CustomStrings.StringType.PASSWORD_RESET_TITLE));
                break;
        }

        setupHeader(new PatientAccess(AppUtils.getCurrentPatient()), AppUtils.getCurrentPatient());

        passwordSubtitle.setText(CustomStrings.getString(this, CustomStrings.StringType.PASSWORD_REQUIREMENTS));

        // Make last text box call the same functionality as the submit button
        confirmPasswordEditText.setImeActionLabel(getString(R.string.wp_settings_password_change_submit_button), KeyEvent.KEYCODE_ENTER);
        confirmPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard action buttons deliver a null event. That path submits and
                // consumes the action without the submit button's blank-confirm check;
                // validateInputs still rejects blank fields for both known types.
                if (((null == event) || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))) {
                    submitPasswordChange();
                    return true;
                }
                return false;
            }
        });

        confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the warning background that validateInputs sets on a mismatch.
                confirmPasswordEditText.setBackgroundColor(ColorUtil.getColor(PasswordChangeActivity.this, R.color.wp_White));
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only submit the password if the Confirm Password field isn't blank
                if (!StringUtils.isNullOrWhiteSpace(confirmPasswordEditText.getText())) {
                    submitPasswordChange();
                } else {
                    Toast.makeText(PasswordChangeActivity.this, getString(R.string.wp_verifypassword_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        InactivityTimer.start();
    }

    /**
     * Store any values from the Intent that started the activity.
     * @param savedInstanceState The state of the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // setupViews, validateInputs and submitPasswordChange all branch on this value.
            changeType = (PasswordChangeType)intent.getSerializableExtra(PASSWORD_CHANGE_TYPE_EXTRA);
        }
        setContentView(R.layout.wp_act_password_change_activity);

        // Only initialize the action bar if there is one to initialize.
        if (!MyChartManager.shouldHideToolBar()) {
            setupActionBar();
        }
    }

    /***
     * Create the logout button on the right side of the title bar (if enabled by branding), so the user can get out of this
     * activity if there is some reason they can't use this Activity, or don't want to.  This assists in the case where the
     * user is unable to remember their 'old' password as well.
     * @param menu activity context menu
     * @return the result of the superclass menu creation
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Inflating only when the item is missing keeps a second logout entry out of the menu.
        boolean logoutExists = menu.findItem(R.id.myc_postloginmenu_logout) != null;

        if (!logoutExists && getResources().getBoolean(R.bool.Branding_Enable_Logout_Button)) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.wp_post_login, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Make sure the workflow is finished when the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Leaving by any route other than finishWorkflow, such as back, logout or system
        // destruction, still sends one failure broadcast with GENERIC_ERROR. Listeners therefore
        // get one passwordChangeFinished broadcast from this instance.
        if (!workflowComplete) {
            finishWorkflow(false, LoginHelper.LoginResultCode.GENERIC_ERROR);
        }
    }

    @Override
    protected boolean hasLoadedData() {
        return false;
    }

    @Override
    protected boolean needsRefresh() {
        return false;
    }

    @Override
    protected boolean isAuthenticationActivity() {
        return true;
    }

    /**
     * Logout the user when the logout button was selected
     * @param item menu item selected on Action Bar
     * @return the result of the superclass handling
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout if we press the logout button.
        if (item.getItemId() == R.id.myc_postloginmenu_logout) {
            logout();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Verify the session when the activity starts, unless it is already finishing.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // A finishing activity skips session verification.
        if(!isFinishing()) {
            verifySession();
        }
    }

    /**
     * Initiate a password change request.  If the change type is a password expiry, handle appropriately, otherwise attempt the standard change request.
     */
    private void submitPasswordChange() {
        // For Unknown, the inputs are validated but no request is sent and the loading view stays
        // hidden.
        if (validateInputs()) {
            if (changeType == PasswordChangeType.PasswordExpiryRef) {
                loadingView.setVisibility(View.VISIBLE);
                PasswordService.changeExpiredPassword(newPasswordEditText.getText().toString(), this);
            } else if (changeType == PasswordChangeType.PasswordReset) {
                loadingView.setVisibility(View.VISIBLE);
                PasswordService.changePassword(oldPasswordEditText.getText().toString(), newPasswordEditText.getText().toString(), this);
            }
        }
    }

    /**
     * Verify that the client has entered the same password twice, and if that check is successful, also verify that the password is different from the old one.
     * @return result of input validation.
     */
    private boolean validateInputs() {
        // Ensure the Password and Verify Password fields match, prior to requesting the password change.
        if (!newPasswordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
            Toast.makeText(this, getString(R.string.wp_settings_password_confirm_not_same), Toast.LENGTH_SHORT).show();
            IPETheme currentTheme = ContextProvider.getThemeForCurrentOrganization();
            if (currentTheme != null) {
                confirmPasswordEditText.setBackgroundColor(currentTheme.getBrandedColor(this, IPETheme.BrandedColor.WARNING_BACKGROUND_COLOR));
            }
            return false;
        }

        // Expiry checks only the new and confirm fields. Reset also needs the old password and
        // rejects an exact, case-sensitive match between old and new.
        if (changeType == PasswordChangeType.PasswordExpiryRef) {
            if (StringUtils.isNullOrWhiteSpace(newPasswordEditText.getText().toString()) || StringUtils.isNullOrWhiteSpace(confirmPasswordEditText.getText().toString())) {
                Toast.makeText(PasswordChangeActivity.this, getString(R.string.wp_settings_password_fields_blank), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (changeType == PasswordChangeType.PasswordReset) {
            if (StringUtils.isNullOrWhiteSpace(oldPasswordEditText.getText().toString()) || StringUtils.isNullOrWhiteSpace(newPasswordEditText.getText().toString()) || StringUtils.isNullOrWhiteSpace(confirmPasswordEditText.getText().toString())) {
                Toast.makeText(PasswordChangeActivity.this, getString(R.string.wp_settings_password_fields_blank), Toast.LENGTH_SHORT).show();
                return false;
            }

            // Make sure that the old password and the new password aren't the same, prior to requesting the password change.
            if (oldPasswordEditText.getText().toString().equals(newPasswordEditText.getText().toString())) {
                Toast.makeText(this, getString(R.string.wp_settings_password_fields_same), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /***
     * Shows a message based on the result of the password change attempt
     * @param result a PasswordResetResponse specifying if the reset was successful or not.  Will display a message accordingly
     */
    private void showResetResult(final PasswordResetResponse result) {
        String errorMessage;

        switch(result.getStatus()) {
            // The stored credentials are updated with the new password as typed. Both callbacks
            // finish the activity and differ only in the message.
            case PasswordStatusSuccess: // Only continue if there was a success
                // This updates the authentication tokens with the new password
                PasswordService.updateCredentials(PasswordChangeActivity.this, AppUtils.getCurrentUsername(), newPasswordEditText.getText().toString(), new PasswordService.PasswordChangeCallback() {
                    @Override
                    public void onSuccess() {
                        finishWithMessage(getString(R.string.wp_settings_password_change_success_message));
                    }

                    @Override
                    public void onError() {
                        finishWithMessage(getString(R.string.wp_password_update_issue_updating_auth_tokens));
                    }
                });
                // Return instead of break so that success skips the error dialog below.
                return;
            case PasswordStatusErrorIncorrectOld:
                errorMessage = getString(R.string.wp_settings_password_error_incorrect_old);
                break;

            case PasswordStatusErrorIncorrectLength:
                // The server sends the limits. For example, min 8 and max 20 become the arguments
                // "8" and "20".
                errorMessage = getString(R.string.wp_settings_password_error_length,
                        String.valueOf(result.getMinLength()), String.valueOf(result.getMaxLength()));
                break;

            case PasswordStatusErrorAlphanumeric:
                errorMessage = getString(R.string.wp_settings_password_error_alphanumeric);
                break;

            case PasswordStatusErrorCase:
                errorMessage = getString(R.string.wp_settings_password_error_upperandlowercase);
                break;

            case PasswordStatusErrorSpecialCharacters:
                errorMessage = getString(R.string.wp_settings_password_error_special_character);
                break;

            case PasswordStatusErrorID:
                errorMessage = getString(R.string.wp_settings_password_error_id);
                break;

            case PasswordStatusTooManyAttempts:
                errorMessage = getString(R.string.wp_settings_password_error_too_many_attempts);
                break;

            case PasswordStatusExpired:
                errorMessage = getString(R.string.wp_settings_password_expired);
                break;

            case PasswordStatusErrorReusedTooSoon:
                errorMessage = getString(R.string.wp_settings_password_reused_too_soon);
                break;

            default:
                errorMessage = getString(R.string.wp_settings_password_error_unknown);
                break;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(PasswordChangeActivity.this).create();
        // Outside touches cannot dismiss the dialog. The OK button's null listener only dismisses
        // it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(getString(R.string.wp_settings_password_error_title));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.wp_generic_ok), (DialogInterface.OnClickListener) null);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dismiss listener runs for OK and for back alike, so too many attempts always
                // ends in logout.
                if (result.getStatus() == PasswordResetResponse.PasswordStatus.PasswordStatusTooManyAttempts) {
                    logout();
                }
            }
        });
        alertDialog.setMessage(errorMessage);
        alertDialog.show();
    }

    /**
     * Displays a toast message of the specified text and ends the activity.
     * @param message to display to the user
     */
    private void finishWithMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // Only expiry goes through finishWorkflow. In the reset path workflowComplete stays false,
        // so onDestroy still sends the failure broadcast.
        if (changeType == PasswordChangeType.PasswordExpiryRef) {
            finishWorkflow(true, null);
        } else {
            AlertManager.getInstance().refresh(this);
            finish();
        }
    }

    /**
     * Allow the user to logout and fall back to the login screen.
     */
    private void logout() {
        AuditLogger.logout(this, false, false);
    }

    /**
     * Finish out the workflow, and broadcast whether the password change workflow completed.
     */
    private void finishWorkflow(boolean workflowSuccess, LoginHelper.LoginResultCode loginResultCode) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);

        Intent broadcastIntent;
        if (workflowSuccess) {
            broadcastIntent = new Intent();
        } else {
            // Failure carries the login result code in the intent; success sends a plain intent.
            broadcastIntent = TermsConditionsService.createLoginResultIntent(loginResultCode);
        }
        broadcastIntent.setAction("passwordChangeFinished");
        broadcastIntent.putExtra("passwordChangeWorkflowComplete", workflowSuccess);
        broadcastManager.sendBroadcast(broadcastIntent);

        cleanUp();
        if (workflowSuccess) {
            // Success returns result code 10000 rather than RESULT_OK, and callers must check for
            // that value.
            setResult(10000, broadcastIntent);
        } else {
            setResult(RESULT_CANCELED, broadcastIntent);
        }

        // Set before finish so the later onDestroy does not report the workflow again.
        workflowComplete = true;

        finish();
    }

    @Override
    protected Object getRetainedObject() {
        return null;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {}

    @Override
    protected boolean restoreRetainedObject(Object savedInstanceObject) {
        return false;
    }

    @Override
    protected void saveState(Bundle outState) {}

    @Override
    protected void loadData() {}

    @Override
    protected void refreshData() {}
}
