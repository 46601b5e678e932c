// Stand-in for the MyChart SDK (not served): the onboarding page that explains printing MyChart pages.
package com.brivitra.patientengagement.core.mychartweb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.R;
import com.brivitra.patientengagement.core.session.UserContext;

public class PrintOnboardingFragment extends Fragment {
    public static PrintOnboardingFragment getInstance(UserContext userContext, boolean isFirstPage, boolean isLastPage) {
        return new PrintOnboardingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        text.setText(R.string.wp_webview_print_onboarding_text);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return text;
    }
}
