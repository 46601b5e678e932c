/*
 * Declares typed handles for the views of the preferences layout and the ways to create them:
 * inflate builds the views from fragment_preferences, and bind wraps views that already exist.
 * Overloads without a component argument supply DataBindingUtil.getDefaultComponent() and delegate
 * to the deprecated form that reaches ViewDataBinding. A concrete subclass locates the views and
 * passes them to the protected constructor. The constructor stores each one in a final field, so
 * the set of handles stays fixed for the binding's life.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.widgets.CustomImageView;
import org.talnoro.android.widgets.EditTextCF;
import org.talnoro.android.widgets.TextViewCF;

public abstract class FragmentPreferencesBinding extends ViewDataBinding {
    @NonNull
    public final TextViewCF accountDetails;
    @NonNull
    public final TextViewCF accountName;
    @NonNull
    public final LinearLayout bioCheckBoxPanel;
    @NonNull
    public final TextViewCF bioSaveSignOnTitle;
    /**
     * Typed as the platform Switch, so its checked state and listeners come straight from that
     * widget's API.
     */
    @NonNull
    public final Switch bioSignOnSwitch;
    @NonNull
    public final LinearLayout bioUserData;
    @NonNull
    public final TextViewCF bioUsernamePassword;
    /**
     * One of six ConstraintLayout fields, with constraintEmail, constraintPhone,
     * constraintSecurity, pwdConstraint and selectedPatient.
     */
    @NonNull
    public final ConstraintLayout constraint2fa;
    @NonNull
    public final ConstraintLayout constraintEmail;
    @NonNull
    public final ConstraintLayout constraintPhone;
    @NonNull
    public final ConstraintLayout constraintSecurity;
    @NonNull
    public final TextViewCF deleteAccount;
    @NonNull
    public final TextViewCF deleteAccountDescription;
    @NonNull
    public final TextViewCF editEmail;
    @NonNull
    public final TextViewCF editPhone;
    @NonNull
    public final TextViewCF editTextAccountDetails;
    @NonNull
    public final TextViewCF emailDisplayText;
    /**
     * A LinearLayout like layout2faContainer and securityContainer; hiding a container also hides
     * every child inside it.
     */
    @NonNull
    public final LinearLayout emailNumberContainer;
    @NonNull
    public final TextViewCF forgotPassword;
    /**
     * One of the four EditTextCF input fields, along with memberIdBio, passwordBio and
     * workZipCode.
     */
    @NonNull
    public final EditTextCF homeZipCode;
    @NonNull
    public final LinearLayout layout2faContainer;
    @NonNull
    public final TextViewCF locationDetectionDescription;
    @NonNull
    public final TextViewCF locationDetectionLabel;
    @NonNull
    public final TextViewCF locationZipCodeDescription;
    @NonNull
    public final TextViewCF lookupMemberId;
    /**
     * One of three plain ImageView fields, with phoneIcon and testResultsChevron.
     */
    @NonNull
    public final ImageView mailIcon;
    @NonNull
    public final EditTextCF memberIdBio;
    @NonNull
    public final TextViewCF notificationPreferences;
    @NonNull
    public final TextViewCF notificationPreferencesDescription;
    @NonNull
    public final EditTextCF passwordBio;
    @NonNull
    public final TextViewCF passwordLabel;
    @NonNull
    public final TextViewCF phoneDisplayText;
    @NonNull
    public final ImageView phoneIcon;
    @NonNull
    public final TextViewCF primaryEmailPhoneLabel;
    @NonNull
    public final ConstraintLayout pwdConstraint;
    /**
     * Set from its own constructor argument, apart from _root, which is what getRoot() returns.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout securityContainer;
    @NonNull
    public final TextViewCF securityQuesText;
    /**
     * Binding of an included divider layout, not a view. It is one of five DividerBinding fields,
     * whose inner views are reached through their own fields.
     */
    @NonNull
    public final DividerBinding securityQuestionDivider;
    @NonNull
    public final DividerBinding securityQuestionDividerTwo;
    @NonNull
    public final ConstraintLayout selectedPatient;
    @NonNull
    public final ImageView testResultsChevron;
    @NonNull
    public final TextViewCF tv2FADescription;
    @NonNull
    public final TextViewCF tv2faText;
    @NonNull
    public final DividerBinding twoFaDivider;
    @NonNull
    public final TextViewCF updateSecurityText;
    @NonNull
    public final DividerBinding userAccountDivider;
    @NonNull
    public final DividerBinding userAccountDividerTwo;
    /**
     * Typed as CustomImageView rather than the plain ImageView used for the icons.
     */
    @NonNull
    public final CustomImageView userImg;
    @NonNull
    public final TextViewCF userName;
    @NonNull
    public final EditTextCF workZipCode;
    /**
     * Takes the views in field order. Many neighbouring parameters share the type TextViewCF or
     * ConstraintLayout, so a subclass that swaps two of them still compiles but binds the wrong
     * views.
     */
    protected FragmentPreferencesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextViewCF accountDetails, TextViewCF accountName, LinearLayout bioCheckBoxPanel
        , TextViewCF bioSaveSignOnTitle, Switch bioSignOnSwitch, LinearLayout bioUserData
        , TextViewCF bioUsernamePassword, ConstraintLayout constraint2fa
        , ConstraintLayout constraintEmail, ConstraintLayout constraintPhone
        , ConstraintLayout constraintSecurity, TextViewCF deleteAccount
        , TextViewCF deleteAccountDescription, TextViewCF editEmail, TextViewCF editPhone
        , TextViewCF editTextAccountDetails, TextViewCF emailDisplayText
        , LinearLayout emailNumberContainer, TextViewCF forgotPassword, EditTextCF homeZipCode
        , LinearLayout layout2faContainer, TextViewCF locationDetectionDescription
        , TextViewCF locationDetectionLabel, TextViewCF locationZipCodeDescription
        , TextViewCF lookupMemberId, ImageView mailIcon, EditTextCF memberIdBio
        , TextViewCF notificationPreferences, TextViewCF notificationPreferencesDescription
        , EditTextCF passwordBio, TextViewCF passwordLabel, TextViewCF phoneDisplayText
        , ImageView phoneIcon, TextViewCF primaryEmailPhoneLabel, ConstraintLayout pwdConstraint
        , LinearLayout rootView, LinearLayout securityContainer, TextViewCF securityQuesText
        , DividerBinding securityQuestionDivider, DividerBinding securityQuestionDividerTwo
        , ConstraintLayout selectedPatient, ImageView testResultsChevron
        , TextViewCF tv2FADescription, TextViewCF tv2faText, DividerBinding twoFaDivider
        , TextViewCF updateSecurityText, DividerBinding userAccountDivider
        , DividerBinding userAccountDividerTwo, CustomImageView userImg, TextViewCF userName
        , EditTextCF workZipCode) {
        // _localFieldCount sizes the slots the superclass keeps for observed fields; the subclass
        // chooses the value.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountDetails = accountDetails;
        this.accountName = accountName;
        this.bioCheckBoxPanel = bioCheckBoxPanel;
        this.bioSaveSignOnTitle = bioSaveSignOnTitle;
        this.bioSignOnSwitch = bioSignOnSwitch;
        this.bioUserData = bioUserData;
        this.bioUsernamePassword = bioUsernamePassword;
        this.constraint2fa = constraint2fa;
        this.constraintEmail = constraintEmail;
        this.constraintPhone = constraintPhone;
        this.constraintSecurity = constraintSecurity;
        this.deleteAccount = deleteAccount;
        this.deleteAccountDescription = deleteAccountDescription;
        this.editEmail = editEmail;
        this.editPhone = editPhone;
        this.editTextAccountDetails = editTextAccountDetails;
        this.emailDisplayText = emailDisplayText;
        this.emailNumberContainer = emailNumberContainer;
        this.forgotPassword = forgotPassword;
        this.homeZipCode = homeZipCode;
        this.layout2faContainer = layout2faContainer;
        this.locationDetectionDescription = locationDetectionDescription;
        this.locationDetectionLabel = locationDetectionLabel;
        this.locationZipCodeDescription = locationZipCodeDescription;
        this.lookupMemberId = lookupMemberId;
        this.mailIcon = mailIcon;
        this.memberIdBio = memberIdBio;
        this.notificationPreferences = notificationPreferences;
        this.notificationPreferencesDescription = notificationPreferencesDescription;
        this.passwordBio = passwordBio;
        this.passwordLabel = passwordLabel;
        this.phoneDisplayText = phoneDisplayText;
        this.phoneIcon = phoneIcon;
        this.primaryEmailPhoneLabel = primaryEmailPhoneLabel;
        this.pwdConstraint = pwdConstraint;
        this.rootView = rootView;
        this.securityContainer = securityContainer;
        this.securityQuesText = securityQuesText;
        this.securityQuestionDivider = securityQuestionDivider;
        this.securityQuestionDividerTwo = securityQuestionDividerTwo;
        this.selectedPatient = selectedPatient;
        this.testResultsChevron = testResultsChevron;
        this.tv2FADescription = tv2FADescription;
        this.tv2faText = tv2faText;
        this.twoFaDivider = twoFaDivider;
        this.updateSecurityText = updateSecurityText;
        this.userAccountDivider = userAccountDivider;
        this.userAccountDividerTwo = userAccountDividerTwo;
        this.userImg = userImg;
        this.userName = userName;
        this.workZipCode = workZipCode;
    }
    @NonNull
    public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form using the default component; with attachToRoot true, the
        // inflated views are added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated. Use inflate(inflater, root, attachToRoot) instead, which doesn't require manually passing a DataBindingComponent
     */
    @Deprecated
    @NonNull
    public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the fragment_preferences layout id so ViewDataBinding inflates that layout and
        // returns its binding; component may be null.
        return ViewDataBinding.<FragmentPreferencesBinding>inflateInternal(inflater, org.talnoro.android.R.layout.fragment_preferences, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and, through the next overload, no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated. Use inflate(inflater) instead, which doesn't require manually passing a DataBindingComponent
     */
    @Deprecated
    @NonNull
    public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the root unattached, so the caller must
        // add it to a view hierarchy.
        return ViewDataBinding.<FragmentPreferencesBinding>inflateInternal(inflater, org.talnoro.android.R.layout.fragment_preferences, null, false, component);
    }
    public static FragmentPreferencesBinding bind(@NonNull View view) {
        // For a view already inflated from fragment_preferences; supplies the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated. Use bind(view) instead, which doesn't require manually passing a DataBindingComponent
     */
    @Deprecated
    public static FragmentPreferencesBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from fragment_preferences, since the layout id
        // decides which binding type is built.
        return (FragmentPreferencesBinding)bind(component, view, org.talnoro.android.R.layout.fragment_preferences);
    }
}
