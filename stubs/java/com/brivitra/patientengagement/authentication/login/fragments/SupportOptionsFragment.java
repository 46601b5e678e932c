// Stand-in for the MyChart SDK sign-in component (not served): the organization's support options after a failed sign-in, each opening its link with the failure's details.
package com.brivitra.patientengagement.authentication.login.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.login.models.LoginLiveModel;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.models.menuitems.LoginFeature;
import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;
import com.brivitra.patientengagement.core.model.ReportableIssue;

import java.util.ArrayList;
import java.util.List;

public class SupportOptionsFragment extends DialogFragment {
    private static final String ORG_ID_KEY = "SupportOptionsFragment.OrgId";
    private static final String ISSUE_KEY = "SupportOptionsFragment.Issue";

    public static SupportOptionsFragment getInstance(String orgId, ReportableIssue issue) {
        SupportOptionsFragment fragment = new SupportOptionsFragment();
        Bundle args = new Bundle();
        args.putString(ORG_ID_KEY, orgId);
        args.putParcelable(ISSUE_KEY, issue);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        OrganizationLogin org = new ViewModelProvider(requireActivity()).get(LoginLiveModel.class)
                .getOrganization(requireArguments().getString(ORG_ID_KEY));
        ReportableIssue issue = requireArguments().getParcelable(ISSUE_KEY);
        List<LoginFeature> features = org == null ? new ArrayList<>() : org.getSupportFeatures();
        String[] names = new String[features.size()];
        for (int i = 0; i < names.length; i++) names[i] = features.get(i).getName();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.wp_login_get_help_button)
                .setItems(names, (dialog, which) -> open(features.get(which), issue))
                .setNegativeButton(R.string.wp_generic_cancel, null)
                .create();
    }

    /** A mail link gets the failure's details as its body; any other link opens as it is. */
    private void open(LoginFeature feature, ReportableIssue issue) {
        String uri = feature.getUri();
        if (uri == null) return;
        if (uri.startsWith("mailto:") && issue != null) {
            uri += (uri.contains("?") ? "&" : "?") + "body=" + Uri.encode(LoginHelper.issueToString(requireContext(), issue, true));
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
