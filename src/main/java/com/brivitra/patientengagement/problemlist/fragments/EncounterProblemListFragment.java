/*
 * Shows the problem list for one encounter. newInstance puts the EncounterContext into the
 * arguments bundle, onCreate reads it back, onCreateView inflates the layout and builds a recycler
 * view with an empty adapter, and onViewCreated starts the request. loadProblemList gets a web
 * service from the shared factory, adds the encounter's two identifiers as parameters and runs it.
 * On success updateContent either fills the adapter or shows the empty message; on failure the
 * context's component host gets the error first, and a toast appears only if the host does not
 * handle it. The view fields are set in onCreateView, so every later step assumes it has already
 * run.
 */
package com.brivitra.patientengagement.problemlist.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitra.patientengagement.core.component.IComponentHost;
import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;
import com.brivitra.patientengagement.problemlist.ProblemListServiceProvider;
import com.brivitra.patientengagement.problemlist.R;
import com.brivitra.patientengagement.problemlist.models.ProblemListItem;
import com.brivitra.patientengagement.problemlist.models.ProblemListResponse;
import com.brivitra.patientengagement.problemlist.viewadapters.ProblemListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EncounterProblemListFragment extends Fragment {

    /**
     * newInstance writes the context under this key and readEncounterContext reads it, so both
     * must use the same string.
     */
    private static final String KEY_ENCOUNTER_CONTEXT = "com.brivitra.patientengagement.problemlist.encounterspecific.EncounterSpecificProblemListFragment.KEY_ENCOUNTER_CONTEXT";

    /**
     * Read once in onCreate. When it or its encounter is null, onViewCreated shows the empty
     * message and sends no request.
     */
    private EncounterContext m_encounterContext;
    private ProblemListAdapter m_adapter;
    private RecyclerView m_recyclerView;
    private View m_emptyView;
    private View m_loadingView;

    /**
     * The parent fragment wins over the context, so a fragment nested inside a host fragment
     * reports to that host. Returns null when neither implements IComponentHost; the result is
     * only handed to the adapter.
     */
    private IComponentHost findComponentHost() {
        IComponentHost host = null;

        if (getParentFragment() instanceof IComponentHost) {
            host = (IComponentHost) getParentFragment();
        } else if (getContext() instanceof IComponentHost) {
            host = (IComponentHost) getContext();
        }

        return host;
    }

    /**
     * The context travels in the arguments bundle rather than a field, so the framework can
     * restore it when it recreates the fragment.
     */
    public static EncounterProblemListFragment newInstance(EncounterContext encounterContext) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ENCOUNTER_CONTEXT, encounterContext);

        EncounterProblemListFragment fragment = new EncounterProblemListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The adapter starts with an empty list, and real items arrive later through showProblems. A
     * null theme leaves the recycler background unchanged.
     */
    private void setupRecyclerView(IPETheme theme) {
        m_recyclerView.setHasFixedSize(true);
        m_recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        m_adapter = new ProblemListAdapter(getContext(), m_encounterContext, new ArrayList<ProblemListItem>(), theme, findComponentHost(), this);
        m_recyclerView.setAdapter(m_adapter);

        if (theme != null) {
            m_recyclerView.setBackgroundColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.BACKGROUND_COLOR));
        }
    }

    /**
     * Updates the content with a new list of problems, or shows the empty message
     */
    private void updateContent(List<ProblemListItem> problems) {
        // A response that arrives after the fragment is detached has no context, and getString
        // would throw, so the method returns without touching any view.
        if (getContext() == null) {
            return;
        }

        // A null list and a zero-length list both reach the else branch; for example, a response
        // with no problems shows the empty message.
        if (problems != null && !problems.isEmpty()) {
            m_emptyView.setVisibility(View.GONE);
            showProblems(problems);
        } else {
            String emptyText = getString(R.string.wp_problem_list_no_problems_show_message);
            // m_emptyView was itself looked up by this id in onCreateView, and a view's
            // findViewById checks the view itself first, so this lookup returns that same view.
            TextView emptyTextView = m_emptyView.findViewById(R.id.wp_problemlist_emptylist_textview);
            emptyTextView.setText(emptyText);
            m_emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null when the fragment has no arguments or the key is missing, for example when it
     * was built without newInstance.
     */
    private EncounterContext readEncounterContext() {
        if (getArguments() != null && getArguments().containsKey(KEY_ENCOUNTER_CONTEXT)) {
            return getArguments().getParcelable(KEY_ENCOUNTER_CONTEXT);
        }

        return null;
    }

    /**
     * Passes the problems to the adapter and shows the recycler view
     */
    private void showProblems(List<ProblemListItem> problems) {
        // notifyDataSetChanged rebinds every row, because setProblems replaces the whole list.
        if (m_adapter != null) {
            m_adapter.setProblems(getContext(), problems);
            m_adapter.notifyDataSetChanged();
        }

        // The recycler view stays hidden from onCreateView until the first non-empty result
        // arrives.
        m_recyclerView.setVisibility(View.VISIBLE);
    }

    private void showServerError() {
        if (getContext() != null) {
            Toast.makeText(getActivity(), R.string.wp_generic_servererror, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns without sending a request when the context or its encounter is missing. The
     * encounter's identifier and universal identifier go out as the two request parameters, and
     * the listeners are attached before run.
     */
    public void loadProblemList(EncounterContext encounterContext, OnWebServiceCompleteListener<ProblemListResponse> successListener, OnWebServiceErrorListener errorListener) {
        if (encounterContext == null || encounterContext.getEncounter() == null) {
            return;
        }

        ProblemListServiceProvider.getFactory().createWebService(encounterContext)
                .addParameter("NowEncounterCSN", encounterContext.getEncounter().getIdentifier())
                .addParameter("NowEncounterUCI", encounterContext.getEncounter().getUniversalIdentifier())
                .setCompleteListener(successListener)
                .setErrorListener(errorListener)
                .run();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read here, before onCreateView, because the view setup takes its theme from this
        // context.
        m_encounterContext = readEncounterContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.wp_problemlist_encounterspecificproblem_fragment, container, false);
        IPETheme theme = null;

        // A theme is only read when an organization is present; otherwise setupRecyclerView
        // receives null.
        if(m_encounterContext != null && m_encounterContext.getOrganization() != null) {
            theme = m_encounterContext.getOrganization().getTheme();
            root.setBackgroundColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.BACKGROUND_COLOR));
        }

        m_recyclerView = root.findViewById(R.id.wp_problemlist_recyclerview);
        m_recyclerView.setVisibility(View.GONE);
        // Has to follow the recycler lookup, because setupRecyclerView uses m_recyclerView.
        setupRecyclerView(theme);

        m_emptyView = root.findViewById(R.id.wp_problemlist_emptylist_textview);
        // Both lookups must happen here, because onViewCreated uses m_loadingView at once.
        m_loadingView = root.findViewById(R.id.wp_problemlist_encounterspecific_loading);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With no encounter no request can be built, so the spinner is hidden and the empty
        // message shown.
        if (m_encounterContext == null || m_encounterContext.getEncounter() == null) {
            m_loadingView.setVisibility(View.GONE);
            updateContent(null);
            return;
        }

        m_loadingView.setVisibility(View.VISIBLE);

        loadProblemList(m_encounterContext, new OnWebServiceCompleteListener<ProblemListResponse>() {
            @Override
            public void onWebServiceComplete(ProblemListResponse problemListResponse) {
                m_loadingView.setVisibility(View.GONE);
                // getProblems returns an array; Arrays.asList wraps it as a fixed-size list, and a
                // zero-length array leads to the empty message.
                updateContent(Arrays.asList(problemListResponse.getProblems()));
            }
        }, new OnWebServiceErrorListener() {
            @Override
            public void onWebServiceError(WebServiceFailedException e) {
                m_loadingView.setVisibility(View.GONE);
                // Only the context is checked as a host here. A host that returns true has handled
                // the failure itself, which suppresses the toast.
                IComponentHost componentHost = (getContext() instanceof IComponentHost) ? (IComponentHost) getContext() : null;
                if (componentHost == null || !componentHost.handleWebServiceTaskFailed(e)) {
                    showServerError();
                }
            }
        });
    }
}
