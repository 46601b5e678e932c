/*
 * Shows a context switcher above a content area and fills the content with either the encounter
 * problem list or a health-issues fragment from another component. onCreate reads the encounter
 * context and title from the arguments. onViewCreated looks up the switcher API, puts the switcher
 * fragment into its slot and calls onSwitchContext with the switcher's current context, so content
 * appears at once. onSwitchContext is also the listener callback for later context changes, and
 * onResume pushes the title to the host each time.
 */
package com.brivitra.patientengagement.problemlist.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IComponentHost;
import com.brivitra.patientengagement.core.component.IHealthSummaryBridgingComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartNowComponentAPI;
import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.problemlist.R;

public class ProblemListParentFragment extends Fragment implements IMyChartNowComponentAPI.OnMyChartNowContextSwitchListener {
    private static final String KEY_ENCOUNTER_CONTEXT = "com.brivitra.patientengagement.problemlist.encounterspecific.ProblemListParentFragment.KEY_ENCOUNTER_CONTEXT";
    private static final String KEY_ACTIVITY_TITLE = "com.brivitra.patientengagement.problemlist.encounterspecific.ProblemListParentFragment.KEY_ACTIVITY_TITLE";
    /**
     * Component identifier handed to the switcher API together with the encounter context.
     */
    private static final String COMPONENT_ID_FOR_PROBLEMS = "WB_PROBLEMS";

    /**
     * Stays null when there are no arguments. It is passed unchanged to the switcher and to
     * EncounterProblemListFragment, which shows its empty message for null.
     */
    private EncounterContext encounterContext;
    private String m_title;
    /**
     * Null until onViewCreated obtains it; addSwitcherFragment must only run after that.
     */
    private IMyChartNowComponentAPI.IMyChartNowSwitcher switcher;

    public static ProblemListParentFragment newInstance(EncounterContext encounterContext, String title) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ENCOUNTER_CONTEXT, encounterContext);
        args.putString(KEY_ACTIVITY_TITLE, title);

        ProblemListParentFragment fragment = new ProblemListParentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * replace clears any fragment already in the slot, so a recreated view does not stack a second
     * switcher.
     */
    private void addSwitcherFragment() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.replace(R.id.wp_problemlist_parent_fragment_switcher_layout, switcher.getFragment());
        transaction.commit();
    }

    /**
     * Unlike the encounter fragment, the fallback checks the activity rather than the context.
     */
    private IComponentHost findComponentHost() {
        IComponentHost host = null;

        if (getParentFragment() instanceof IComponentHost) {
            host = (IComponentHost) getParentFragment();
        } else if (getActivity() instanceof IComponentHost) {
            host = (IComponentHost) getActivity();
        }

        return host;
    }

    /**
     * The host's component title is preferred. The activity title is used only when there is no
     * host and the fragment is attached.
     */
    private void updateTitle(){
        IComponentHost componentHost = findComponentHost();

        if (componentHost != null) {
            componentHost.setComponentTitle(m_title);
        } else {
            if (getActivity() != null) {
                getActivity().setTitle(m_title);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            encounterContext = getArguments().getParcelable(KEY_ENCOUNTER_CONTEXT);
            m_title = getArguments().getString(KEY_ACTIVITY_TITLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wp_problemlist_parent_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is set again whenever this fragment returns to the
        // foreground.
        updateTitle();
    }

    @Override
    public void onSwitchContext(IMyChartNowComponentAPI.MyChartNowSwitcherContext context) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // The encounter context always gets a new EncounterProblemListFragment. Any other value
        // gets the health-issues fragment from the bridging component.
        if (context == IMyChartNowComponentAPI.MyChartNowSwitcherContext.Encounter) {
            transaction.replace(R.id.wp_problemlist_parent_fragment_content_layout, EncounterProblemListFragment.newInstance(encounterContext));
        } else {
            IHealthSummaryBridgingComponentAPI componentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.HealthSummaryBridging, IHealthSummaryBridgingComponentAPI.class);
            // Without that component the transaction is never committed, and the content already
            // shown stays in place.
            if (componentAPI == null) {
                return;
            }

            Fragment longitudinalFragment = componentAPI.getHealthIssuesFragment(getContext());
            transaction.replace(R.id.wp_problemlist_parent_fragment_content_layout, longitudinalFragment);
        }

        transaction.commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // If the API or the switcher is missing, nothing is added, and both the switcher slot and
        // the content slot stay empty.
        IMyChartNowComponentAPI componentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartNow, IMyChartNowComponentAPI.class);

        if (componentAPI == null) {
            return;
        }

        switcher = componentAPI.getMyChartNowSwitcherFragment(encounterContext, COMPONENT_ID_FOR_PROBLEMS);

        if (switcher == null) {
            return;
        }

        addSwitcherFragment();
        // Applies the switcher's current context right away instead of waiting for the first
        // change.
        onSwitchContext(switcher.getCurrentContext());
    }
}
