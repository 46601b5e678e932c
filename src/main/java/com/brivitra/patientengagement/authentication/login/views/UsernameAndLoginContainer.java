/*
 * Builds the username and password login form: child views are found by id on the first bind()
 * call, and bind() wires them to an OrganizationLogin for labels, theme, saved username and
 * listeners. A login starts from the button or from GO or Enter in the password field. It is
 * checked for blank fields, the password field is cleared, and the credentials go to LoginHelper.
 * A local broadcast receiver clears the password whenever a login event is sent; it is registered
 * again on each attach and unregistered on detach. _lastFocusView records which control started
 * the attempt so putFocusBackBeforeLoginAttempt can return focus there, and while it is set,
 * accessibility events from the remember-username group are dropped.
 */
package com.brivitra.patientengagement.authentication.login.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.CompoundButtonCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.ui.buttons.ButtonTone;
import com.brivitra.patientengagement.core.ui.buttons.CoreButton;
import com.brivitra.patientengagement.core.utilities.LocaleUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.brivitra.patientengagement.core.utilities.UiUtil;

/**
 * Handles login with username and password.
 */
public class UsernameAndLoginContainer extends LinearLayout {

    private EditText _username;
    private EditText _password;
    private ImageView _showPassword;
    private CheckBox _rememberUsername;
    private View _rememberUsernameGroup;
    private TextView _rememberUsernameText;
    private CoreButton _loginButton;
    /**
     * Label rows above each field; setupForgotUsernameAndPassword makes each the sister view of
     * the other.
     */
    private CollapsibleLabels _usernameLabels;
    private CollapsibleLabels _passwordLabels;
    /**
     * Created in getViews, so it is null before the first bind() and attach or detach then does
     * nothing.
     */
    private BroadcastReceiver _loginBroadcastReceiver;

    /**
     * Set by bind(); the helpers read label text and theme from it, so they only work after
     * bind().
     */
    private OrganizationLogin _org;
    private boolean _showingPassword = false;
    /**
     * Whether the username was empty at the last text change, so remember-username is auto-checked
     * only when the field goes from empty to non-empty.
     */
    private boolean _isUsernameTextEmpty = true;
    /**
     * Control that started the latest login attempt; it stays non-null until the delayed focus
     * restore clears it.
     */
    private View _lastFocusView = null;

    public UsernameAndLoginContainer(Context context) {
        super(context);
    }

    public UsernameAndLoginContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsernameAndLoginContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UsernameAndLoginContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only once getViews has created the receiver; unregistering first keeps it from
        // being registered twice when getViews already did so before attach.
        if (_loginBroadcastReceiver != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
            localBroadcastManager.unregisterReceiver(_loginBroadcastReceiver);
            localBroadcastManager.registerReceiver(_loginBroadcastReceiver, new IntentFilter(LoginHelper.LOGIN_EVENT_NOTIFY));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters so the broadcast manager stops holding this view's receiver while it is off
        // the window.
        if (_loginBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(_loginBroadcastReceiver);
        }
        super.onDetachedFromWindow();
    }

    private void getViews() {
        // A non-null _username marks the lookup as done, so later bind() calls skip the lookup and
        // the receiver setup.
        if (this._username != null) {
            return;
        }

        _usernameLabels = findViewById(R.id.wp_username_labels);
        _passwordLabels = findViewById(R.id.wp_password_labels);

        _username = findViewById(R.id.wp_username);
        _password = findViewById(R.id.wp_password);
        _showPassword = findViewById(R.id.wp_show_password);
        _rememberUsername = findViewById(R.id.wp_remember_username_checkbox);
        _rememberUsernameText = findViewById(R.id.wp_remember_username_text);
        _rememberUsernameGroup = findViewById(R.id.wp_remember_username_group);
        // While _lastFocusView is set, events from the remember-username group are dropped, until
        // putFocusBackBeforeLoginAttempt clears it.
        _rememberUsernameGroup.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                if (UsernameAndLoginContainer.this._lastFocusView != null) {
                    return;
                }
                super.sendAccessibilityEvent(host, eventType);
            }
            @Override
            public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
                if (UsernameAndLoginContainer.this._lastFocusView != null) {
                    return;
                }
                super.sendAccessibilityEventUnchecked(host, event);
            }
        });
        _loginButton = findViewById(R.id.wp_login_button);

        // Both fields share one listener that asks autofill to fill whichever field gains focus.
        _username.setOnFocusChangeListener(onFocusChangeListener);
        _password.setOnFocusChangeListener(onFocusChangeListener);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        // Drops any earlier receiver before making a new one, so at most one receiver from this
        // view is registered.
        if (_loginBroadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(_loginBroadcastReceiver);
        }
        IntentFilter loginIntentFilter = new IntentFilter();
        loginIntentFilter.addAction(LoginHelper.LOGIN_EVENT_NOTIFY);
        // Any broadcast with the login-event action clears the password field.
        _loginBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (_password != null) {
                    _password.setText("");
                }
            }
        };
        localBroadcastManager.registerReceiver(_loginBroadcastReceiver, loginIntentFilter);
    }

    private void onLoginSelected() {
        // The username is trimmed before it is checked and sent; the password is sent exactly as
        // typed.
        String username = _username.getText().toString().trim();
        String password = _password.getText().toString();

        // The username is checked first, so when both fields are blank only the username toast
        // shows; for example "   " trims to "" and triggers it.
        if (StringUtils.isNullOrWhiteSpace(username)) {
            ToastUtil.makeText(getContext(), getResources().getString(R.string.wp_login_empty_field, _org.getUsernameText(getContext())),
                    Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isNullOrWhiteSpace(password)) {
            ToastUtil.makeText(getContext(), getResources().getString(R.string.wp_login_empty_field, _org.getPasswordText(getContext())),
                    Toast.LENGTH_SHORT).show();
        } else {
            _password.setText(""); // Don't allow this to survive a login attempt
            // The local password variable still holds the value for the login call, and
            // updateLoginButtonColor now disables the button because the field is empty.
            setShowingPassword(false);
            updateLoginButtonColor();
            LoginHelper.performUsernamePasswordLogin(_org, username, password, _rememberUsername.isChecked());
        }
    }

    private void onUsernameTextUpdated() {
        // Once the text is cleared, the next typed character can auto-check remember-username
        // again.
        if (_username.getText().toString().length() == 0) {
            _isUsernameTextEmpty = true;
        } else {
            boolean wasUsernameTextEmpty = _isUsernameTextEmpty;
            _isUsernameTextEmpty = false;
            // Example: the box is unchecked and the user types "a" into an empty field, so the box
            // is checked and announced; typing "b" next does nothing, because the field was no
            // longer empty.
            if (wasUsernameTextEmpty && !_rememberUsername.isChecked()) {
                setRememberUsernameChecked(true);
                _rememberUsername.announceForAccessibility(
                        getContext().getResources().getString(R.string.wp_login_accessibility_remember_username_checked,
                                _org.getUsernameText(getContext())));
            }
        }
        updateLoginButtonColor();
    }

    private void setRememberUsernameChecked(boolean checked) {
        // setChecked fires the checkbox's change listener when the state changes; after bind()
        // that listener saves the setting and, on uncheck, deletes the saved username.
        _rememberUsername.setChecked(checked);
        // The group's screen-reader description is kept matching the checkbox state.
        _rememberUsernameGroup.setContentDescription(checked ?
                getResources().getString(R.string.wp_login_accessibility_remember_username_checked, _org.getUsernameText(getContext())) :
                getResources().getString(R.string.wp_login_accessibility_remember_username_unchecked, _org.getUsernameText(getContext())));
    }

    private void setShowingPassword(boolean showingPassword) {
        _showingPassword = showingPassword;

        // A crossed-out eye shows while the password is visible, a plain eye while it is hidden.
        Drawable drawable = getResources().getDrawable(_showingPassword ? R.drawable.wp_eye_crossed_out : R.drawable.wp_eye);
        UiUtil.colorifyDrawable(drawable, getResources().getColor(R.color.wp_Grey));
        _showPassword.setImageDrawable(drawable);
        _showPassword.setContentDescription(
                getResources().getString(_showingPassword ?
                                R.string.wp_login_accessibility_hide_password :
                                R.string.wp_login_accessibility_show_password,
                        _org.getPasswordText(getContext())));

        // Changing the input type can move the cursor, so the selection end is saved and restored;
        // -1 means there is no selection and is skipped.
        int previousCursorLocation = _password.getSelectionEnd();
        _password.setInputType(_showingPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // setInputType gives password variations a monospace typeface; resetting to DEFAULT keeps
        // one font in both modes.
        _password.setTypeface(Typeface.DEFAULT);
        if (previousCursorLocation >= 0) {
            _password.setSelection(previousCursorLocation);
        }

        // The click listener is set again on each call; it flips the current state, so each tap
        // switches between show and hide.
        _showPassword.setOnClickListener(view -> setShowingPassword(!_showingPassword));
    }

    /**
     * @return false if it does not perform setup
     */
    private boolean setupForgotUsernameAndPassword(OrganizationLogin org) {
        // With no hosting application this returns false, and bind() then stops before themes,
        // saved username and listeners are set.
        final IAuthenticationComponentHostingApplication hostingApplication =
                IAuthenticationComponentHostingApplication.getInstance();
        if (hostingApplication == null) {
            return false;
        }

        final Context context = getContext();

        _usernameLabels.setSisterView(_passwordLabels);
        _passwordLabels.setSisterView(_usernameLabels);

        // The link text is null when the host cannot launch the workflow; the click callback is
        // passed either way.
        String usernameLink = hostingApplication.canLaunchForgotUsernameWorkflow(context, org.getPhonebookEntry()) ?
                getContext().getResources().getString(R.string.wp_login_forgot_username, org.getUsernameText(getContext())) :
                null;
        _usernameLabels.setLabels(org.getUsernameText(context), usernameLink, org.getLoginTheme(), () -> {
            hostingApplication.launchForgotUsernameWorkflow(context, org.getPhonebookEntry(), org.getLoginTheme());
            return null;
        });

        String passwordLink = hostingApplication.canLaunchForgotPasswordWorkflow(context, org.getPhonebookEntry()) ?
                getContext().getResources().getString(R.string.wp_login_forgot_password, org.getPasswordText(getContext())) :
                null;
        _passwordLabels.setLabels(org.getPasswordText(context), passwordLink, org.getLoginTheme(), () -> {
            hostingApplication.launchForgotPasswordWorkflow(context, org.getPhonebookEntry(), org.getLoginTheme());
            return null;
        });

        return true;
    }

    private void setupThemeForUsernameAndPassword() {
        // One drawable (white fill, 4dp corners, 1dp subtle-grey border) is shared by both fields,
        // so a change to it affects both.
        GradientDrawable usernameDrawableBackground = new GradientDrawable();
        usernameDrawableBackground.setColor(Color.WHITE);
        usernameDrawableBackground.setCornerRadius(UiUtil.convertDPtoPX(getContext(), 4));
        usernameDrawableBackground.setStroke((int) UiUtil.convertDPtoPX(getContext(), 1),
                _username.getContext().getResources().getColor(R.color.wp_SubtleTextColor));
        _username.setBackground(usernameDrawableBackground);
        _password.setBackground(usernameDrawableBackground);
    }

    /**
     * Applies the login theme to the login button and enables it only when both username and password are filled in
     */
    private void updateLoginButtonColor() {
        final String username = _username.getText().toString();
        final String password = _password.getText().toString();
        // Only enablement depends on the text; for example username "ann" with password " " leaves
        // the button disabled, because whitespace-only counts as blank.
        boolean enableLoginButton = !StringUtils.isNullOrWhiteSpace(username) &&
                !StringUtils.isNullOrWhiteSpace(password);
        _loginButton.setThemeOverride(_org.getLoginTheme());
        _loginButton.setTone(ButtonTone.CUSTOM);
        _loginButton.setToneColorOverride(_org.getLoginTheme().getBrandedColor(getContext(), IPETheme.BrandedColor.LOGIN_BUTTON_COLOR));
        _loginButton.setTextColorOverride(_org.getLoginTheme().getBrandedColor(getContext(), IPETheme.BrandedColor.LOGIN_BUTTON_TEXT_COLOR));
        _loginButton.setDisabled(!enableLoginButton);
    }

    /**
     * Binds the username and password fields to the given organization login
     * @param org The current organization login process
     */
    public void bind(OrganizationLogin org) {
        // Views are found on the first call only; later calls reuse them.
        getViews();

        _org = org;

        // _org is stored before this check, so even an aborted bind() replaces it.
        if (!setupForgotUsernameAndPassword(org)) {
            return;
        }

        Context context = getContext();
        _username.setContentDescription(org.getUsernameText(context));
        _password.setContentDescription(org.getPasswordText(context));

        setupThemeForUsernameAndPassword();

        setShowingPassword(false);

        _rememberUsernameText.setText(getContext().getString(R.string.wp_login_use_remember_username, org.getUsernameText(getContext())));
        CompoundButtonCompat.setButtonTintList(
                _rememberUsername,
                ColorStateList.valueOf(
                    org.getLoginTheme().getBrandedColor(context, IPETheme.BrandedColor.TINT_COLOR)));

        // The saved username is used only when the entry's remember setting is on; otherwise the
        // field starts empty.
        String savedUsername = org.getPhonebookEntry().getRememberUsernameSetting() ? org.getPhonebookEntry().getSavedUsername() : "";
        // The listener is removed first, so setting the initial state neither writes back to the
        // phonebook entry nor deletes the saved username.
        _rememberUsername.setOnCheckedChangeListener(null);
        // Checked only when the setting is on and the saved name is not blank; with the setting on
        // and saved name "", the box starts unchecked.
        setRememberUsernameChecked(org.getPhonebookEntry().getRememberUsernameSetting() &&
                !StringUtils.isNullOrWhiteSpace(savedUsername));
        _username.setText(savedUsername);
        // From here on every change is saved, and unchecking also deletes the saved username.
        _rememberUsername.setOnCheckedChangeListener((buttonView, isChecked) -> {
            org.getPhonebookEntry().setRememberUsernameSetting(isChecked);
            if(!isChecked) {
                org.getPhonebookEntry().deleteSavedUsername();
            }
        });

        _rememberUsernameGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere in the group toggles the box through setRememberUsernameChecked,
                // which keeps the group description in step.
                setRememberUsernameChecked(!_rememberUsername.isChecked());
            }
        });

        _loginButton.setOnClickListener(button -> {
            // The button becomes the focus target to restore after this attempt.
            _lastFocusView = _loginButton;
            onLoginSelected();
        });
        // Sets the initial enabled state from the text just bound.
        updateLoginButtonColor();

        _username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each username edit refreshes the button and may auto-check remember-username.
                onUsernameTextUpdated();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        _password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each password edit re-evaluates whether the button is enabled.
                updateLoginButtonColor();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        _password.setOnEditorActionListener((view, actionId, event) -> {
            if (view == null) {
                return false;
            }

            boolean isGoAction = actionId == EditorInfo.IME_ACTION_GO;
            // Enter counts only on key-down, so the matching key-up does not start a second
            // attempt.
            boolean isEnterKeyDown = event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (isGoAction || isEnterKeyDown) {
                _lastFocusView = _password;
                onLoginSelected();
                // Returning true consumes the action so the editor does not handle it further.
                return true;
            }

            return false;
        });

        // Both fields follow the locale's text direction; password text aligns to the view's start
        // edge, which is the right edge in RTL.
        int textDirection = LocaleUtil.isRightToLeft(getContext()) ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR;
        _username.setTextDirection(textDirection);
        _password.setTextDirection(textDirection);
        _password.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
    }

    /**
     * @return the hint label of the username field
     */
    public View getUsernameHeaderTextField() {
        return _usernameLabels.getHintLabel();
    }

    public void putFocusBackBeforeLoginAttempt() {
        // After 500 ms focus goes back to the control that started the login, and a focused event
        // is sent for screen readers; clearing _lastFocusView lets remember-username group events
        // through again.
        postDelayed(() -> {
            if (_lastFocusView != null) {
                _lastFocusView.requestFocus();
                _lastFocusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
            _lastFocusView = null;
        }, 500);
    }

    /**
     * Autofill is requested only when a field gains focus and the service reports support.
     */
    private final View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> {
        if (hasFocus) {
            AutofillManager afm = getContext().getSystemService(AutofillManager.class);
            if (afm.isAutofillSupported()) {
                afm.requestAutofill(view);
            }
        }
    };

}
