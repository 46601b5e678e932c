// Stand-in for the MyChart SDK sign-in component (not served): one page of the login screen, an organization's sign-in form (or the card to add an organization).
package com.brivitra.patientengagement.authentication.login.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.login.models.LoginLiveModel;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.utilities.BiometricUtils;
import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;
import com.brivitra.patientengagement.authentication.login.views.UsernameAndLoginContainer;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.ui.ImageLoaderImageView;
import com.brivitra.patientengagement.core.ui.buttons.CoreButton;
import com.brivitra.patientengagement.core.utilities.WebUtil;

public class OrgFragment extends Fragment {
    /** Sent by an organization's pre-login pages to start one of its ways of signing in. */
    public static final String PRELOGIN_EXTENSIBILITY_BROADCAST = "OrgFragment.PreloginExtensibilityBroadcast";

    private static final String ORG_ID_KEY = "OrgFragment.OrgId";
    /** The login screen's request code for organization selection (LoginFragment.onActivityResult). */
    private static final int ORG_SELECTION_REQUEST = 1001;

    private ScrollView _scrollView;
    private UsernameAndLoginContainer _usernameAndLogin;
    private CoreButton _passcodeButton;
    private CoreButton _biometricButton;
    private BroadcastReceiver _extensibilityReceiver;

    public static OrgFragment newInstance(@Nullable String orgId) {
        OrgFragment fragment = new OrgFragment();
        Bundle args = new Bundle();
        args.putString(ORG_ID_KEY, orgId);
        fragment.setArguments(args);
        return fragment;
    }

    private String getOrgId() {
        return getArguments() == null ? null : getArguments().getString(ORG_ID_KEY);
    }

    private LoginLiveModel getModel() {
        return new ViewModelProvider(requireActivity()).get(LoginLiveModel.class);
    }

    @Nullable
    private OrganizationLogin getOrg() {
        return getActivity() == null ? null : getModel().getOrganization(getOrgId());
    }

    public boolean isCorrectOrgId(String orgId) {
        return orgId != null && orgId.equals(getOrgId());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getOrgId() == null) {
            View card = inflater.inflate(R.layout.wp_org_add_card, container, false);
            card.setContentDescription(getString(R.string.wp_login_accessibility_add_org_card));
            card.setOnClickListener(v -> launchOrgSelection());
            return card;
        }
        View root = inflater.inflate(R.layout.wp_org_fragment, container, false);
        _scrollView = root.findViewById(R.id.wp_org_scroll);
        _usernameAndLogin = root.findViewById(R.id.wp_username_and_login);
        _passcodeButton = root.findViewById(R.id.wp_org_passcode_login);
        _biometricButton = root.findViewById(R.id.wp_org_biometric_login);
        _passcodeButton.setOnClickListener(v -> startPasscodeLogin());
        _biometricButton.setOnClickListener(v -> startBiometricLogin());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getOrgId() == null) return;
        populateViews();

        _extensibilityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isCorrectOrgId(intent.getStringExtra("ORG_ID_KEY"))) onExtensibilityRequest(intent);
            }
        };
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(_extensibilityReceiver, new IntentFilter(PRELOGIN_EXTENSIBILITY_BROADCAST));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (_extensibilityReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(_extensibilityReceiver);
            _extensibilityReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        OrganizationLogin org = getOrg();
        // A page with a biometric sign-in offers it once on its own, unless the login screen turned that off.
        if (org != null && _biometricButton != null && _biometricButton.getVisibility() == View.VISIBLE
                && getModel().shouldAutoStartLoginForOrg(org.getOrgId())) {
            getModel().setAutoStartLoginForOrg(getContext(), org.getOrgId(), false);
            startBiometricLogin();
        }
    }

    /** Shows the organization's name, colours and ways of signing in. */
    public void populateViews() {
        OrganizationLogin org = getOrg();
        View root = getView();
        if (org == null || root == null || _usernameAndLogin == null) return;
        ImageLoaderImageView logo = root.findViewById(R.id.wp_org_logo);
        logo.setContentDescription(org.getMyChartBrandName());
        logo.setImage(org.getOrgLogo(requireContext()), null, null, null, null, false);
        TextView name = root.findViewById(R.id.wp_org_name);
        name.setText(org.getMyChartBrandName());
        if (org.getLoginTheme() != null) {
            name.setTextColor(org.getLoginTheme().getBrandedColor(requireContext(), IPETheme.BrandedColor.TINT_COLOR));
            _usernameAndLogin.bind(org);
        }
        onLoginMethodsChanged();
    }

    public void scrollToTop() {
        if (_scrollView != null) _scrollView.smoothScrollTo(0, 0);
    }

    /** The device sign-ins (passcode, biometrics) show while they are set up. */
    public void onLoginMethodsChanged() {
        OrganizationLogin org = getOrg();
        if (org == null || _passcodeButton == null) return;
        _passcodeButton.setVisibility(org.getPhonebookEntry().hasPasscodeSetUp() ? View.VISIBLE : View.GONE);
        _biometricButton.setVisibility(org.getPhonebookEntry().hasBiometricsSetUp(requireContext())
                && BiometricUtils.isBiometricAvailable(requireContext()) ? View.VISIBLE : View.GONE);
    }

    public void disableSecondaryLoginMethodForLastAttempt() {
        OrganizationLogin org = getOrg();
        if (org != null && org.disableSecondaryLoginMethodForLastAttempt(getContext())) {
            onLoginMethodsChanged();
        }
    }

    public void putFocusBackBeforeLoginAttempt() {
        if (_usernameAndLogin != null) _usernameAndLogin.putFocusBackBeforeLoginAttempt();
    }

    private void onExtensibilityRequest(Intent intent) {
        if (intent.getBooleanExtra("START_PASSCODE_KEY", false)) {
            startPasscodeLogin();
        } else if (intent.getBooleanExtra("START_BIOMETRIC_KEY", false)) {
            startBiometricLogin();
        } else if (intent.getBooleanExtra("START_CUSTOM_LOGIN_KEY", false)) {
            String uri = intent.getStringExtra("START_CUSTOM_LOGIN_URI_KEY");
            if (uri != null) WebUtil.launchBrowser(requireActivity(), uri);
        } else if (intent.getBooleanExtra("START_USERNAME_PASSWORD_KEY", false) && getView() != null) {
            scrollToTop();
            View username = getView().findViewById(R.id.wp_username);
            if (username != null) username.requestFocus();
        }
    }

    private void startPasscodeLogin() {
        OrganizationLogin org = getOrg();
        if (org == null || !org.getPhonebookEntry().hasPasscodeSetUp()) return;
        EnterPasscodeDialogFragment dialog = EnterPasscodeDialogFragment.getInstance(
                org.getLoginTheme().getBrandedColor(requireContext(), IPETheme.BrandedColor.TINT_COLOR), org.getOrgId());
        dialog.setOnPasscodeListener(new EnterPasscodeDialogFragment.IPasscodeListener() {
            @Override
            public void onPasscodeSuccess(String username, String token) {
                LoginHelper.performDeviceTokenLogin(org, username, token, false);
            }

            @Override
            public void onPasscodeOutOfAttempts() {
                org.getPhonebookEntry().removePasscodeLogin(getContext());
                onLoginMethodsChanged();
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    private void startBiometricLogin() {
        OrganizationLogin org = getOrg();
        IAuthenticationComponentHostingApplication host = IAuthenticationComponentHostingApplication.getInstance();
        if (org == null || host == null || !org.getPhonebookEntry().hasBiometricsSetUp(requireContext())) return;
        BiometricUtils.showBiometricPrompt(this, org.getMyChartBrandName(), new BiometricUtils.IOnBiometricLogin() {
            @Override
            public void onSuccess(BiometricPrompt.AuthenticationResult authenticationResult) {
                LoginHelper.performDeviceTokenLogin(org, host.getDeviceTokenLoginUsername(org.getOrgId()), host.getDeviceLoginToken(org.getOrgId()), true);
            }

            @Override
            public void onMaxAttempts() {
                org.getPhonebookEntry().removeBiometricLogin(getContext());
                onLoginMethodsChanged();
            }
        }, org.getOrgId());
    }

    private void launchOrgSelection() {
        IAuthenticationComponentHostingApplication host = IAuthenticationComponentHostingApplication.getInstance();
        Intent intent = host == null ? null : host.getOrgSelectionIntent(getContext(), false);
        Fragment loginScreen = getParentFragment();
        if (intent != null && loginScreen != null) {
            loginScreen.startActivityForResult(intent, ORG_SELECTION_REQUEST);
        }
    }
}
