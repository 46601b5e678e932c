package epic.mychart.android.library.trackmyhealth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.ui.buttons.CoreButton;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.MyChartServerError;
import epic.mychart.android.library.dialogs.DialogUtil;
import epic.mychart.android.library.fragments.WebServiceTaskFragment;
import epic.mychart.android.library.general.CustomStrings;
import epic.mychart.android.library.general.DeepLinkManager;
import epic.mychart.android.library.googlefit.GoogleFitInfo;
import epic.mychart.android.library.googlefit.GoogleFitPrefs;
import epic.mychart.android.library.googlefit.GoogleFitWebService;
import epic.mychart.android.library.googlefit.LinkedDevice;
import epic.mychart.android.library.utilities.ActivityNavigator;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view for a list of flowsheets. Used primarily for Track My Health.
 */
public class FlowsheetListFragment extends WebServiceTaskFragment {

    /**
     * Package-private so the static GoogleFitInfoCallback can reach these fields.
     */
    RecyclerView recyclerView;
    View loadingView;
    private TextView emptyView;
    private CoreButton manageConnectionsButton;
    // Set when the user chooses to re-link Google Fit.
    boolean relinkPending;

    /**
     * Stays null when the host does not implement the interface; the single-flowsheet shortcut is
     * then disabled.
     */
    FlowsheetActionListener listener;
    GoogleFitPrefs googleFitManager;
    // The flowsheets shown in this list, split into active and completed.
    final List<Flowsheet> activeFlowsheets = new ArrayList<>();
    private final List<Flowsheet> completedFlowsheets = new ArrayList<>();

    public interface FlowsheetActionListener {
        /**
         * Alerts the hosting context that a flowsheet has been selected.
         *
         * @param f The flowsheet that has been selected
         */
        void onFlowsheetSelected(Flowsheet f, boolean relinkPending);
    }

    /**
     * Creates a new instance of a FlowsheetListFragment with empty arguments.
     */
    public static FlowsheetListFragment newInstance() {
        FlowsheetListFragment fragment = new FlowsheetListFragment();
        // No args
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FlowsheetActionListener) {
            listener = (FlowsheetActionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onViewCreated, which reads its account id and link state.
        googleFitManager = new GoogleFitPrefs(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wp_tmh_flowsheet_list_fragment, container, false);
        loadingView = view.findViewById(R.id.wp_flowsheet_list_Loading);
        recyclerView = (RecyclerView) view.findViewById(R.id.wp_general_fragment_container);
        emptyView = (TextView) view.findViewById(R.id.wp_flowsheet_list_empty);
        manageConnectionsButton = (CoreButton) view.findViewById(R.id.wp_manage_connections);

        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        if (theme != null) {
            int backgroundColor = theme.getBrandedColor(getContext(), IPETheme.BrandedColor.BACKGROUND_COLOR);
            view.setBackgroundColor(backgroundColor);
        }

        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle state) {
        FlowsheetLoader.loadFlowsheets(new FlowsheetLoader.Callback() {
            @Override
            public void onSuccess(List<Flowsheet> flowsheets) {
                // Divide the flowsheets into active and completed.
                activeFlowsheets.clear();
                completedFlowsheets.clear();
                for (Flowsheet flowsheet : flowsheets) {
                    if (flowsheet.isActive()) {
                        activeFlowsheets.add(flowsheet);
                    } else {
                        completedFlowsheets.add(flowsheet);
                    }
                }

                // If there is only 1 active flowsheet, then load it automatically.
                boolean singleFlowsheet = (activeFlowsheets.size() == 1 &&
                        completedFlowsheets.isEmpty() && listener != null);

                // Show the flowsheets in a list.
                if (!singleFlowsheet) {
                    // The single-flowsheet path never builds an adapter, because the host
                    // navigates straight to the flowsheet.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(buildAdapter());
                }

                // Visibility changes and navigation happen here or in GoogleFitInfoCallback, not
                // in this callback.
                refreshAfterGoogleFitCheck(singleFlowsheet);
            }

            @Override
            public void onEmpty() {
                loadingView.setVisibility(View.GONE);
                emptyView.setText(R.string.wp_flowsheet_list_empty);
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(MyChartServerError mcse) {
                loadingView.setVisibility(View.GONE);
                onWebServiceTaskFailed(mcse, true);
            }
        });
    }

    /**
     * After checking the Google Fit rows, call listener if single, otherwise show the list and the
     * manage connections button.
     */
    final void onFlowsheetsLoaded(boolean singleFlowsheet) {
        // listener is non-null here because singleFlowsheet required it.
        if (singleFlowsheet) {
            listener.onFlowsheetSelected(activeFlowsheets.get(0), relinkPending);
        } else {
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            setupManageConnectionsButton();
            // The new-rows prompt and the manage connections button only appear in the list path.
            checkGoogleFitRows();
            // relinkPending is set by the relink dialog's positive button before onDismiss calls
            // this method.
            if (relinkPending) {
                openHealthLinks(true);
            }
        }
    }

    /**
     * Fetches the Google Fit info if available before showing the flowsheets.
     */
    private void refreshAfterGoogleFitCheck(final boolean singleFlowsheet) {
        // When the service is available, GoogleFitInfoCallback decides what to show. Both of its
        // paths mirror the branches below.
        if (GoogleFitWebService.isAvailable()) {
            GoogleFitWebService.getInfo(googleFitManager.getAccountId(), new GoogleFitInfoCallback(this, singleFlowsheet));
        } else if (singleFlowsheet) {
            listener.onFlowsheetSelected(activeFlowsheets.get(0), relinkPending);
        } else {
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prompt the user if they would like to fetch new rows from Google Fit.
     */
    private void checkGoogleFitRows() {
        TrackMyHealthUtils.promptNewGoogleFitRows(getContext(), googleFitManager, new GoogleFitSyncCallback() {
            @Override
            public void onSyncDeclined() {
            }

            @Override
            public void onSyncAccepted() {
                openHealthLinks(true);
            }
        });
    }

    /**
     * Sets up the text and click listener of the manage connections button and shows it.
     */
    private void setupManageConnectionsButton() {
        // Hidden while its text and padding change, then shown again at the end.
        manageConnectionsButton.setVisibility(View.GONE);
        final int actionResId = TrackMyHealthUtils.getGoogleFitActionStringId(googleFitManager);
        manageConnectionsButton.setText(actionResId);
        // Add some padding to the bottom of the recycler to fit the button
        int extraPadding = getResources().getDimensionPixelSize(R.dimen.wp_room_for_bottom_button);
        // Replaces padding on all four sides; left, top and right become zero.
        recyclerView.setPadding(0,0,0, extraPadding);
        manageConnectionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHealthLinks(relinkPending);
            }
        });
        manageConnectionsButton.setRecyclerView(recyclerView);
        manageConnectionsButton.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a new adapter using the active and completed flowsheets in this fragment. This adapter
     * will have different items depending on how many flowsheets are in each category.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> buildAdapter() {
        // The active header is added only when both groups exist; the completed header whenever
        // there are completed flowsheets. For example, two active and one completed gives five
        // items: Active header, A1, A2, Completed header, C1.
        boolean hasActiveAndCompleted = (!activeFlowsheets.isEmpty() && !completedFlowsheets.isEmpty());

        List<Flowsheet> adapterList = new ArrayList<>();

        if (hasActiveAndCompleted) {
            // Add section header for active flowsheets
            adapterList.add(new FlowsheetSectionHeader(getString(R.string.wp_flowsheet_active)));
        }
        adapterList.addAll(activeFlowsheets);

        if (!completedFlowsheets.isEmpty()) {
            // Add section header for completed flowsheets
            adapterList.add(new FlowsheetSectionHeader(getString(R.string.wp_flowsheet_completed)));
            adapterList.addAll(completedFlowsheets);
        }

        return new FlowsheetListAdapter(adapterList);
    }

    private void openHealthLinks(boolean trySignIn) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("trySignIn", Boolean.toString(trySignIn));
        // trySignIn is passed to the Health Links screen as the string "true" or "false".
        String url = DeepLinkManager.buildDeepLinkUrl("epichttp://", DeepLinkFeatureIdentifier.HEALTH_LINKS, parameters);
        startActivityForResult(DeepLinkManager.createIntentForUrl(url, getContext()), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used by every openHealthLinks call.
        if (requestCode == 1) {
            GoogleFitInfo info = GoogleFitInfo.getCurrent();
            if (info == null) {
                return;
            }
            // data is read only on RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                // Update the other connections list
                ArrayList<LinkedDevice> otherConnections = data.getParcelableArrayListExtra("epic.mychart.android.library.googlefit.GoogleFitLinksFragment#KEY_OTHER_CONNECTIONS");
                if (otherConnections != null) {
                    info.setOtherConnections(otherConnections);
                }

                // Update the google fit connection status information
                int statusComplete = data.getIntExtra("epic.mychart.android.library.googlefit.GoogleFitLinksFragment#KEY_CONNECTION_STATUS", 0);
                if (statusComplete != 0) {
                    info.getConnectionStatus().setConnected(statusComplete > 0 ? true : false);
                    info.getConnectionStatus().setEnabled(statusComplete > 0 ? true : false);
                }

                // Refresh the manage connections button
                setupManageConnectionsButton();

                // Re-download readings since one or more rows could have been re-mapped
                boolean reloadReadings = data.getBooleanExtra("epic.mychart.android.library.googlefit.GoogleFitLinksFragment#KEY_RELOAD_READINGS", false);
                if (reloadReadings) {
                    AppUtils.reloadReadings();
                }
            }
        }
    }

    static class GoogleFitInfoCallback implements GoogleFitWebService.InfoCallback {
        final FlowsheetListFragment fragment;
        final boolean singleFlowsheet;

        GoogleFitInfoCallback(final FlowsheetListFragment fragment, boolean singleFlowsheet) {
            this.fragment = fragment;
            this.singleFlowsheet = singleFlowsheet;
        }

        @Override
        public void onSuccess(GoogleFitInfo info) {
            GoogleFitInfo.setCurrent(info);
            // Remove this device from the linked devices if it is present
            boolean deviceFound = false;
            // Breaks right after removing, so index shifting from the removal does not matter.
            for (int i = 0; i < info.getLinkedDevices().size(); i++) {
                LinkedDevice linkedDevice = info.getLinkedDevices().get(i);
                if (ActivityNavigator.getDeviceId().equals(linkedDevice.getDeviceId())) {
                    deviceFound = true;
                    info.getLinkedDevices().remove(i);
                    // The server lists this device but it is not linked locally, so the server
                    // link and the stored linked user are dropped.
                    if (!fragment.googleFitManager.isLinked()) {
                        GoogleFitWebService.deleteLinkedDevice(ActivityNavigator.getDeviceId(), null);
                        PrefUtils.remove("epic.mychart.android.library.trackmyhealth#KEY_GOOGLE_FIT_LINKED_USER");
                    }
                    break;
                }
            }
            // Linked locally but absent from the server's list, so the local link is cleared to
            // match.
            if (!deviceFound && fragment.googleFitManager.isLinked()) {
                fragment.googleFitManager.clearLink();
            }

            // After updating the linked devices locally, check for mapped rows.
            if (info.isSyncEnabled() && info.hasMappedRows(fragment.activeFlowsheets)) {
                String linkedAccount = PrefUtils.getString("epic.mychart.android.library.trackmyhealth#KEY_GOOGLE_FIT_LINKED_USER", "");
                // The stored user is compared with the organization id concatenated with the
                // account id. A different user, or an existing local link, skips the relink
                // prompt.
                if (fragment.googleFitManager.isLinked() || !linkedAccount.equals(CustomStrings.getOrganizationId() + AppUtils.getAccountId())) {
                    fragment.onFlowsheetsLoaded(singleFlowsheet);
                } else {
                    // Not linked on this device but the stored linked user is the current user, so prompt for re-link
                    PrefUtils.remove("epic.mychart.android.library.trackmyhealth#KEY_GOOGLE_FIT_LINKED_USER");
                    // Loading resumes in RelinkDialogCallback.onDismiss. A positive click only
                    // sets relinkPending for onFlowsheetsLoaded to act on.
                    DialogUtil.showDialogFromResources(fragment.getContext(), 0, R.string.wp_google_fit_upgrade_app_relink,
                            R.string.wp_google_fit_upgrade_app_relink_positive, R.string.wp_google_fit_upgrade_app_relink_negative, new RelinkDialogCallback(this));
                }
            } else {
            // If there are no mapped rows, continue as usual
                if (singleFlowsheet) {
                    // listener is non-null because singleFlowsheet required it.
                    fragment.listener.onFlowsheetSelected(fragment.activeFlowsheets.get(0), fragment.relinkPending);
                } else {
                    fragment.loadingView.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }

        static class RelinkDialogCallback implements DialogUtil.DialogListener {
            final GoogleFitInfoCallback parent;

            RelinkDialogCallback(GoogleFitInfoCallback parent) {
                this.parent = parent;
            }

            @Override
            public void onPositiveClick(DialogInterface dialog, int which) {
                // If the user wants to re-link, then set the field to redirect automatically
                parent.fragment.relinkPending = true;
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, int which) {
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                parent.fragment.onFlowsheetsLoaded(parent.singleFlowsheet);
            }
        }

        /**
         * On failure the flowsheets are still shown, but without the Google Fit checks or the
         * manage connections button.
         */
        @Override
        public void onFailure(MyChartServerError mcse) {
            if (singleFlowsheet) {
                fragment.listener.onFlowsheetSelected(fragment.activeFlowsheets.get(0), fragment.relinkPending);
            } else {
                fragment.loadingView.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
