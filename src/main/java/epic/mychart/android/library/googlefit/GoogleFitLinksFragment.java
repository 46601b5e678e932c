/*
 * Drives the screen that connects the current patient to Google Fit. It loads link info from the
 * web service, signs in with Google, exchanges the server auth code for tokens, links this device
 * and schedules background sync through GoogleFitPrefs. Control runs from onCreate (prefs, info
 * load, sign-in options) to onCreateView and then to refreshUi, which builds the rows and device
 * list and starts sign-in. Sign-in results flow through handleSignInResult and handleSignInAccount
 * into updateConnectionUi, which links or unlinks and records the outcome in resultIntent for the
 * host activity. Most methods assume GoogleFitInfo.getCurrent() is non-null, and the sync callback
 * classes read and reset the package-visible fields.
 */
package epic.mychart.android.library.googlefit;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.LocaleUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.UiUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.WebServiceError;
import epic.mychart.android.library.dialogs.DialogUtil;
import epic.mychart.android.library.general.CustomStrings;
import epic.mychart.android.library.trackmyhealth.FlowsheetDataType;
import epic.mychart.android.library.utilities.ActivityNavigator;
import epic.mychart.android.library.utilities.AppUtils;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.PrefUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleFitLinksFragment extends epic.mychart.android.library.fragments.MyChartFragment {
    /**
     * Set to true once a new link succeeds and cleared by the sync callbacks; isLinking exposes it
     * to the host.
     */
    boolean linking;
    /**
     * Guards startSync against overlapping runs. Only SyncRequestCallback.onNoData and
     * SyncResultListener.onComplete set it back to false.
     */
    boolean syncing;
    /**
     * Read from prefs in onCreate, flipped by the data switch, and passed to scheduleSync and to
     * the upload.
     */
    boolean wifiOnly;

    private TextView helpText;
    private TextView loadingMessage;
    private TextView signInText;
    private TextView mailText;
    private TextView patientNameText;
    private TextView lastSyncText;
    private TextView linkedRowsHeader;
    private TextView linkedDevicesHeader;

    private LinearLayout linkedDevicesRoot;
    private LinearLayout linkedRowsRoot;

    private View dataSwitchRoot;
    private View dataSwitchContainer;
    private View linksRoot;
    private View linkContainer;
    private View signInContainer;
    private View syncingView;

    private ImageView connectingImage;
    private ImageView profileImage;
    private ImageView signInLogo;

    private ProgressBar loadingProgress;
    private Switch dataSwitch;

    // Actual data we use.
    private final Set<Integer> disabledRows;
    /**
     * Row ids split into two sets by initRowStates and moved between them by the row click
     * handlers. Those handlers move systolic and diastolic together. Both sets go into the job
     * bundle and the sync task.
     */
    private final Set<Integer> enabledRows;

    // Rows.
    private final Map<Integer, TextView> rowSubtitles;

    private String clientId;
    private String clientSecret;
    /**
     * Server link id. It is package-visible because the sync callbacks read it. When it is null or
     * blank, updateConnectionUi calls linkDevice.
     */
    String linkedId;
    private String refreshToken;
    private String accessToken;
    private String userEmail;

    /**
     * Expiry from the token exchange. It is passed, together with accessToken, to saveAccessToken
     * after a new link.
     */
    private long tokenExpiry;

    private GoogleFitPrefs prefs;
    private GoogleSignInClient signInClient;
    private GoogleSignInOptions signInOptions;

    /**
     * Mirrors the sign-in button. It decides whether a tap disconnects or connects, and whether
     * onCreateOptionsMenu adds the sync item.
     */
    private boolean connected;
    /**
     * Set by reconnectAfterDisconnect so the next signed-in account is revoked first. revokeAccess
     * then clears the flag and signs in again.
     */
    private boolean reconnecting;
    /**
     * Comes from the arguments or from the relink dialog. refreshUi consumes it once.
     */
    private boolean trySignIn;

    /**
     * Collects extras (connection status, other connections, reload flag) that are set as the
     * activity result whenever one of them changes.
     */
    final Intent resultIntent;

    // <editor-fold desc="Lifecycle">
    public GoogleFitLinksFragment() {
        // Tokens start blank. The first ensureCredentials or startSync therefore falls back to the
        // values stored in prefs.
        disabledRows = new HashSet<>();
        enabledRows = new HashSet<>();
        rowSubtitles = new HashMap<>();

        userEmail = "";
        refreshToken = "";
        accessToken = "";
        tokenExpiry = 0;
        clientId = "";
        clientSecret = "";
        connected = false;
        resultIntent = new Intent();
    }

    /**
     * Creates a new instance of the links fragment.
     *
     * @return The created fragment.
     */
    public static GoogleFitLinksFragment newInstance(boolean trySignIn) {
        // The flag travels in the arguments bundle, so onCreate reads it back even when the
        // fragment is recreated.
        GoogleFitLinksFragment fragment = new GoogleFitLinksFragment();

        Bundle args = new Bundle();
        args.putBoolean("extras_google_fit_try_sign_in", trySignIn);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu runs and can add the sync-now item.
        setHasOptionsMenu(true);

        // Configure Google Sign-In.
        clientId = GoogleFitWebService.getClientId(getContext());
        // Client id and secret must be loaded before buildSignInOptions, which passes the id to
        // requestServerAuthCode. The token exchange and the job bundle also use both.
        clientSecret = GoogleFitWebService.getClientSecret(getContext());

        prefs = new GoogleFitPrefs(getContext());
        // prefs must exist before loadGoogleFitInfo, which reads the stored linked id.
        wifiOnly = prefs.isWifiOnly();

        Bundle args = getArguments();
        if (args != null) {
            trySignIn = args.getBoolean("extras_google_fit_try_sign_in", false);
        }

        // Loads only when no info is cached. Otherwise onViewCreated builds the UI straight from
        // the cached value. This load starts before any view exists, so its callback may arrive
        // after onCreateView.
        if (GoogleFitInfo.getCurrent() == null) {
            loadGoogleFitInfo();
        }

        // Must follow the clientId assignment above.
        buildSignInOptions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.wp_gft_google_fit_links, container, false);

        // Create all our views.
        syncingView = root.findViewById(R.id.wp_google_fit_syncing);
        loadingMessage = syncingView.findViewById(R.id.wp_loading_message);
        loadingProgress = syncingView.findViewById(R.id.Loading_Progress);

        linksRoot = root.findViewById(R.id.wp_google_fit_links_root);
        // With no rows yet, the screen shows one of two states. It shows the failure state when
        // nothing is cached and the service is unavailable. Otherwise it shows the loading state
        // until the info callback calls refreshUi.
        if (!hasRowsConfigured()) {
            if (GoogleFitInfo.getCurrent() == null && !GoogleFitWebService.isAvailable()) {
                showLoadFailed();
            } else {
                showLoading();
            }
        }

        signInContainer = root.findViewById(R.id.wp_google_fit_sign_in_container);
        signInLogo = root.findViewById(R.id.wp_google_sign_in_logo);
        signInText = root.findViewById(R.id.wp_google_sign_in_text);
        helpText = root.findViewById(R.id.wp_google_fit_help_text_view);

        // Starts with the disconnected help text. updateConnectionUi swaps it when the state
        // changes.
        helpText.setText(getOffHelpText());

        signInContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same container both connects and disconnects, depending on the current
                // connected flag.
                if (connected) {
                    confirmDisconnect();
                } else {
                    confirmConnect();
                }
            }
        });

        profileImage = root.findViewById(R.id.wp_google_profile_image);
        connectingImage = root.findViewById(R.id.wp_google_mychart_connecting);
        if (LocaleUtil.isRightToLeft(getContext())) {
            // The image just needs to be flipped around for RTL.
            connectingImage.setScaleX(-1);
        }

        mailText = root.findViewById(R.id.wp_google_mail);
        patientNameText = root.findViewById(R.id.wp_patient_full_name);
        patientNameText.setText(AppUtils.getPatientFullName());

        dataSwitchRoot = root.findViewById(R.id.wp_data_switch_root);
        dataSwitchContainer = root.findViewById(R.id.wp_data_switch_container);
        dataSwitch = root.findViewById(R.id.wp_data_switch);
        dataSwitch.setChecked(wifiOnly);

        dataSwitchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The container, not the switch, takes the click. The switch is toggled by hand,
                // and ensureCredentials reschedules the job so it carries the new Wi-Fi setting.
                wifiOnly = !dataSwitch.isChecked();
                dataSwitch.setChecked(wifiOnly);
                ensureCredentials();
            }
        });

        linkedRowsRoot = root.findViewById(R.id.wp_google_fit_linked_rows_root);
        linkedRowsHeader = root.findViewById(R.id.wp_google_fit_linked_rows_header);
        lastSyncText = root.findViewById(R.id.wp_google_fit_last_sync);

        linkedDevicesRoot = root.findViewById(R.id.wp_google_fit_linked_devices_root);
        linkedDevicesHeader = root.findViewById(R.id.wp_google_fit_linked_devices_header);

        // Theme.
        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        // With no organization theme, the layout's own colors stay.
        if (theme != null) {
            root.setBackgroundColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.BACKGROUND_COLOR));
            linkedRowsHeader.setTextColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.HEADER_TEXT_COLOR));
            linkedDevicesHeader.setTextColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.HEADER_TEXT_COLOR));
        }

        linkContainer = root.findViewById(R.id.wp_google_fit_link_container);
        linkContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // The description is rebuilt each time the node is built, so it follows the current value
        // of syncing.
        ViewCompat.setAccessibilityDelegate(linkContainer, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                if (syncing) {
                    info.setContentDescription(getString(R.string.wp_trackmyhealth_acc_healthapp_is_syncing, MyChartManager.getApplicationName(getContext())));
                } else {
                    info.setContentDescription(getString(R.string.wp_trackmyhealth_acc_healthapp_sync, MyChartManager.getApplicationName(getContext())));
                }
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Don't try and do anything if we haven't loaded the info.
        if (GoogleFitInfo.getCurrent() == null) {
            return;
        }

        // Runs only when the info is already cached. Otherwise the loadGoogleFitInfo callback
        // calls refreshUi later.
        refreshUi();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // Builds the rows and devices and starts sign-in when linked or when asked to.
    private void refreshUi() {
        // Must run before populateRows, because each row switch is checked from enabledRows.
        initRowStates();
        populateRows();

        // With no stored credentials and no request to sign in, the screen stays disconnected.
        // Otherwise it shows the connected state at once and lets startSignIn confirm it, silently
        // when possible.
        if (!prefs.hasCredentials() && !trySignIn) {
            setConnectedState(false);
        } else {
            setConnectedState(true);

            // With stored credentials and an explicit request, the job is first rescheduled with
            // the stored refresh token and linked id.
            if (prefs.hasCredentials() && trySignIn) {
                ensureCredentials();
            }

            // Cleared before signing in, so a later refreshUi does not prompt again.
            trySignIn = false;
            startSignIn();
        }

        // Devices are listed in both states, so other connections show even when this device is
        // disconnected.
        populateDevices();
        showLinksRoot();
    }
    // </editor-fold>

    // <editor-fold desc="Switch Connected State">
    private void setConnectedState(boolean state) {
        // Changes only the flag, the label and the logo. Credentials and the server link are
        // handled elsewhere.
        connected = state;

        if (connected) {
            signInText.setText(R.string.wp_disconnect_from_google_fit);
            signInLogo.setVisibility(View.GONE);
        } else {
            signInText.setText(R.string.wp_sign_in_with_google);
            signInLogo.setVisibility(View.VISIBLE);
        }
    }

    private void confirmConnect() {
        // If we are not connected but there are other devices, confirm first.
        if (!prefs.hasCredentials() && prefs.hasOtherConnections()) {
            String title = getString(R.string.wp_google_fit_existing_title);
            String message = getString(R.string.wp_google_fit_existing_message, AppUtils.getPatientFirstName(), AppUtils.getOrganizationName());
            String positive = getString(R.string.wp_google_fit_existing_positive_button);
            String negative = getString(R.string.wp_google_fit_existing_negative_button);

            DialogUtil.showConfirmation(getContext(), title, message, positive, negative, new DialogUtil.ConfirmationListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog, int which) {
                    // Accepting clears this device's prefs and signs in with reconnecting set. The
                    // chosen account is revoked first and then signed in again, so the user goes
                    // through the picker twice.
                    reconnectAfterDisconnect();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog, int which) {

                }

                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            return;
        }

        startSignIn();
    }

    /**
     * Picks silent or interactive sign-in. Both paths end in handleSignInAccount.
     */
    private void startSignIn() {
        GoogleSignInAccount existingAccount = GoogleSignIn.getLastSignedInAccount(getContext());

        boolean hasTokens = prefs.hasCredentials();
        boolean hasRefreshToken = !StringUtils.isNullOrWhiteSpace(prefs.getRefreshToken());

        // Try silent sign-in first.
        if (existingAccount != null && hasTokens && hasRefreshToken) {
            handleSignInAccount(existingAccount, false);
        } else {
            // Otherwise the interactive picker runs, and its result comes back in onActivityResult
            // under the same request code.
            Intent intent = signInClient.getSignInIntent();
            // Sign-in request code.
            startActivityForResult(intent, 1979);
        }
    }

    private void reconnectAfterDisconnect() {
        // Disconnect from ourself first.
        prefs.clear();

        // Because prefs were just cleared, startSignIn cannot take the silent path and always
        // opens the picker.
        reconnecting = true;
        startSignIn();
    }

    private void confirmDisconnect() {
        String title = getString(R.string.wp_google_fit_disconnect_title);
        String message = getString(R.string.wp_google_fit_disconnect_message, AppUtils.getCurrentOrganization().getMyChartBrandName(), AppUtils.getPatientFullName());
        String positive = getString(R.string.wp_google_fit_disconnect_positive_button);
        String negative = getString(R.string.wp_google_fit_disconnect_negative_button);

        DialogUtil.showConfirmation(getContext(), title, message, positive, negative, new DialogUtil.ConfirmationListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog, int which) {
                // revokeAccess clears prefs immediately. The UI switches to disconnected only when
                // the revoke succeeds.
                revokeAccess();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, int which) {

            }

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * connect chooses between the link and unlink branches. isInitiated is true only after a fresh
     * token exchange, and for an already-linked user it decides whether a sync is scheduled right
     * away.
     */
    private void updateConnectionUi(boolean connect, boolean isInitiated) {
        // Update and enable sign in container.
        setConnectedState(connect);
        linksRoot.setVisibility(View.VISIBLE);

        // Shared cached info. The link callbacks update its link status in place.
        final GoogleFitInfo info = GoogleFitInfo.getCurrent();

        // Update connected switch state.
        if (connect) {
            helpText.setText(getOnHelpText());
            connectingImage.setImageResource(R.drawable.wp_gft_arrow);
            mailText.setText(userEmail);
            dataSwitchRoot.setVisibility(View.VISIBLE);

            // Either we have just linked a user and need to safe the linked id.
            // Or we are working with an already linked user.
            if (info.getLinkStatus().isLinked() && info.getLinkStatus().isActive() && !StringUtils.isNullOrWhiteSpace(linkedId = prefs.getLinkedId())) {
                refreshSyncLabels();
                // Stores org id plus user id. loadGoogleFitInfo later compares it to offer a
                // relink when this install has no credentials.
                PrefUtils.putString("epic.mychart.android.library.trackmyhealth#KEY_GOOGLE_FIT_LINKED_USER", CustomStrings.getOrgId() + AppUtils.getWprId());

                // Don't did this if we are just loading the screen.
                if (isInitiated) {
                    scheduleSync();
                }

                linkedRowsRoot.setVisibility(View.VISIBLE);
                showFirstTimePrompt();
            }

            // We have to make a call to link.
            if (StringUtils.isNullOrWhiteSpace(linkedId)) {
                linkedRowsRoot.setVisibility(View.INVISIBLE);
                // The success path records the link in shared info, prefs and the result intent,
                // saves the access token, and schedules sync.
                GoogleFitWebService.linkDevice(new GoogleFitWebService.IdCallback() {
                    @Override
                    public void onSuccess(String id) {
                        linkedId = id;
                        refreshSyncLabels();

                        // Don't sync on the job scheduler. We'll do that now.
                        PrefUtils.putBoolean("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#skipinitialsync", true);

                        // Save the linked user for upgrade purposes.
                        PrefUtils.putString("epic.mychart.android.library.trackmyhealth#KEY_GOOGLE_FIT_LINKED_USER", CustomStrings.getOrgId() + AppUtils.getWprId());

                        info.getLinkStatus().setLinked(true);
                        info.getLinkStatus().setActive(true);

                        // Connection status is 1 for a new link and -1 after unlinking.
                        resultIntent.putExtra("epic.mychart.android.library.googlefit.GoogleFitLinksFragment#KEY_CONNECTION_STATUS", 1);
                        // Assumes the fragment is still attached when the callback arrives.
                        getActivity().setResult(Activity.RESULT_OK, resultIntent);

                        // Stays true until a sync callback resets it.
                        linking = true;

                        Context c = getContext();
                        GoogleFitWebService.saveAccessToken(c, linkedId, accessToken, tokenExpiry);
                        scheduleSync();

                        linkedRowsRoot.setVisibility(View.VISIBLE);
                        showFirstTimePrompt();

                        signInText.setText(R.string.wp_disconnect_from_google_fit);
                    }

                    @Override
                    public void onFailure(WebServiceError error) {
                        // On failure the rows are shown again before the error is reported.
                        linkedRowsRoot.setVisibility(View.VISIBLE);
                        onWebServiceTaskFailed(error, true);
                    }
                });
            }
        } else {
            // Make sure we clear out tokens. We should do this at the immediate disconnected callback but we'll do this as a safety.
            prefs.clear();

            helpText.setText(getOffHelpText());
            connectingImage.setImageResource(R.drawable.wp_gft_arrow_dotted);
            mailText.setText(R.string.wp_google_fit_name);
            dataSwitchRoot.setVisibility(View.GONE);
            profileImage.setImageResource(R.drawable.wp_gft_device);

            // Unlink ID.
            if (!StringUtils.isNullOrWhiteSpace(linkedId)) {
                // Unlinks by this device's id, not by linkedId.
                GoogleFitWebService.unlinkDevice(ActivityNavigator.getDeviceId(), new GoogleFitWebService.IdCallback() {
                    @Override
                    public void onSuccess(String id) {
                        // Clears every record of the link: the field, the stored user marker, the
                        // shared link status and the result status.
                        linkedId = null;
                        PrefUtils.remove("epic.mychart.android.library.trackmyhealth#KEY_GOOGLE_FIT_LINKED_USER");
                        info.getLinkStatus().setLinked(false);
                        info.getLinkStatus().setActive(false);
                        resultIntent.putExtra("epic.mychart.android.library.googlefit.GoogleFitLinksFragment#KEY_CONNECTION_STATUS", -1);
                        getActivity().setResult(Activity.RESULT_OK, resultIntent);

                        signInText.setText(R.string.wp_sign_in_with_google);
                    }

                    @Override
                    public void onFailure(WebServiceError error) {
                        onWebServiceTaskFailed(error, true);
                    }
                });
            }

            // Hide the linked rows.
            linkedRowsRoot.setVisibility(View.GONE);
        }

        // Makes onCreateOptionsMenu run again against the new connected value.
        getActivity().invalidateOptionsMenu();
        // Sets the result on every call, even when no extra was added.
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Sign-in request code.
        if (requestCode == 1979) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }
    // </editor-fold>

    // <editor-fold desc="Scopes">
    // Make our sign in options.
    private void buildSignInOptions() {
        // First, we have to get a list of all the scopes we want to ask access for.
        List<GoogleFitScope> enabledScopes = GoogleFitScope.getEnabledScopes();
        Scope firstScope = null;
        Scope[] additionalScopes = new Scope[enabledScopes.size() - 1];
        int scopeIndex = 0;
        for (GoogleFitScope scope : enabledScopes) {
            if (firstScope == null) {
                firstScope = new Scope(scope.getScope());
            } else {
                additionalScopes[scopeIndex] = new Scope(scope.getScope());
                scopeIndex += 1;
            }
        }

        // requestServerAuthCode with true asks for a code that can be exchanged for a refresh
        // token. handleSignInAccount later sends that code to requestTokens.
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                         .requestScopes(firstScope, additionalScopes)
                                         .requestEmail()
                                         .requestServerAuthCode(clientId, true)
                                         .build();

        signInClient = GoogleSignIn.getClient(getContext(), signInOptions);
    }
    // </editor-fold>

    // <editor-fold desc="Rows">
    // Rows chosen are "enabled"; disabled rows are stored in preferences.

    /**
     * Stores row id's that were disabled.
     *
     * @param rows Set of row ids to be stored.
     */
    public static void saveDisabledRows(Set<Integer> rows) {
        if (rows == null || rows.isEmpty()) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (int rowId : rows) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            sb.append(rowId);
        }

        PrefUtils.putString(disabledRowsKey(), sb.toString());
    }

    public static void clearDisabledRows() {
        PrefUtils.remove(disabledRowsKey());
    }

    /**
     * Returns null for an empty set, which buildJobBundle treats as "omit this key".
     */
    private int[] getDisabledRowIds() {
        return toIntArray(disabledRows);
    }

    private int[] getEnabledRowIds() {
        return toIntArray(enabledRows);
    }

    /**
     * Loads row ids previously stored by {@link #saveDisabledRows(Set)}.
     *
     * @return A set of data row ids.
     */
    public static Set<Integer> loadDisabledRows() {
        // Pieces that fail to parse are skipped, so "3,x,7" loads as {3, 7}. A missing or blank
        // value gives an empty set.
        Set<Integer> rows = new HashSet<>();

        String disabledRows = PrefUtils.getString(disabledRowsKey(), "");
        if (StringUtils.isNullOrWhiteSpace(disabledRows)) {
            return rows;
        }

        for (String id: disabledRows.split(",")) {
            try {
                rows.add(Integer.parseInt(id));
            } catch (NumberFormatException ignored) {}
        }

        return rows;
    }

    /**
     * Prefixed with the user key prefix, so each user has a separate list.
     */
    private static String disabledRowsKey() {
        return PrefUtils.getUserKeyPrefix() + "disabledrows";
    }

    // Comma separated data type names of the enabled rows.
    final String getEnabledRowNames() {
        if (enabledRows.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (int rowId : enabledRows) {
            if (first) {
                first = false;
            } else {
                sb.append(", ");
            }
            sb.append(FlowsheetDataType.toDataType(rowId).name());
        }

        return sb.toString();
    }

    private boolean hasRowsConfigured() {
        GoogleFitInfo info = GoogleFitInfo.getCurrent();
        if (info == null) {
            return false;
        }

        int[] rowIds = info.getRowIds();
        // Null or empty row ids both count as not configured.
        return rowIds != null && rowIds.length > 0;
    }

    /**
     * Inflates one switch row per displayable data type into linkedRowsRoot and records each row's
     * subtitle view by row id.
     */
    private void populateRows() {
        rowSubtitles.clear();

        // A detached fragment builds nothing. The subtitle map is still cleared first.
        if (getActivity() == null || getContext() == null) {
            return;
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();

        int[] rowIds = GoogleFitInfo.getCurrent().getRowIds();
        if (rowIds == null || rowIds.length == 0) {
            return;
        }

        for (final int rowId : rowIds) {
            FlowsheetDataType rowDataType = FlowsheetDataType.toDataType(rowId);

            // Diastolic is shown together with systolic; rows without an image are not shown.
            if (rowDataType == FlowsheetDataType.DIASTOLIC || rowDataType.getImageResourceId() == 0) {
                continue;
            }

            LinearLayout rowRoot = (LinearLayout) inflater.inflate(R.layout.wp_gft_linked_row_cell, linkedRowsRoot, false);
            ImageView image = rowRoot.findViewById(R.id.wp_google_fit_connected_row_image);
            image.setImageResource(rowDataType.getImageResourceId());

            TextView title = rowRoot.findViewById(R.id.wp_google_fit_linked_row_title);
            String titleText = rowDataType.getName(getContext());

            // Adjust for BP.
            if (rowDataType == FlowsheetDataType.SYSTOLIC) {
                // The systolic row stands for the whole blood-pressure pair, since diastolic has
                // no row of its own.
                titleText = getContext().getString(R.string.wp_trackmyhealth_link_row_name_blood_pressure);
            }

            title.setText(titleText);

            final TextView subtitle = rowRoot.findViewById(R.id.wp_google_fit_linked_row_subtitle);
            // Indexed by row id so updateRowLabels can refresh the text after a sync.
            rowSubtitles.put(rowId, subtitle);

            final Switch rowSwitch = rowRoot.findViewById(R.id.wp_google_fit_row_switch);
            rowSwitch.setChecked(enabledRows.contains(rowId));

            // A value of zero or less means no readings yet, and the subtitle keeps its layout
            // text.
            final long lastReadingTime = GoogleFitSyncTask.getLastReadingTime(linkedId, rowId);
            if (lastReadingTime > 0) {
                subtitle.setText(getString(R.string.wp_google_fit_linked_rows_has_readings, DateUtil.formatDate(getContext(), new Date(lastReadingTime), DateUtil.DateFormatType.DATETIME)));
            }

            rowRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggle the switch and move our row id between the "enabled" and "disabled" lists.
                    boolean switchOn = !rowSwitch.isChecked();
                    rowSwitch.setChecked(switchOn);

                    // Switching on.
                    if (switchOn) {
                        // Only systolic has a visible row, so switching it also moves diastolic,
                        // and the two parts are always enabled or disabled together from here.
                        enabledRows.add(rowId);
                        disabledRows.remove(rowId);

                        // Adjust for blood pressure.
                        FlowsheetDataType dataType = FlowsheetDataType.toDataType(rowId);
                        if (dataType == FlowsheetDataType.SYSTOLIC) {
                            int otherRow = FlowsheetDataType.DIASTOLIC.getValue();
                            enabledRows.add(otherRow);
                            disabledRows.remove(otherRow);
                        } else if (dataType == FlowsheetDataType.DIASTOLIC) {
                            int otherRow = FlowsheetDataType.SYSTOLIC.getValue();
                            enabledRows.add(otherRow);
                            disabledRows.remove(otherRow);
                        }
                    } else {
                        enabledRows.remove(rowId);
                        disabledRows.add(rowId);

                        // Adjust for blood pressure.
                        FlowsheetDataType dataType = FlowsheetDataType.toDataType(rowId);
                        if (dataType == FlowsheetDataType.SYSTOLIC) {
                            int otherRow = FlowsheetDataType.DIASTOLIC.getValue();
                            enabledRows.remove(otherRow);
                            disabledRows.add(otherRow);
                        } else if (dataType == FlowsheetDataType.DIASTOLIC) {
                            int otherRow = FlowsheetDataType.SYSTOLIC.getValue();
                            enabledRows.remove(otherRow);
                            disabledRows.add(otherRow);
                        }
                    }

                    // Each toggle reschedules the job, so its bundle carries the new enabled and
                    // disabled ids.
                    ensureCredentials();
                }
            });

            linkedRowsRoot.addView(rowRoot);
        }
    }

    /**
     * Marks the "disabled" rows where a flag has already been set and links the other rows.
     */
    private void initRowStates() {
        int[] rowIds = GoogleFitInfo.getCurrent().getRowIds();
        if (rowIds == null || rowIds.length == 0) {
            return; // No available rows.
        }

        // Reset our lists every time we line up the states.
        enabledRows.clear();
        disabledRows.clear();

        // Disabled rows and rows that are already linked by the user are "disabled".
        Set<Integer> disabledREntities = loadDisabledRows();

        // With credentials, a row is disabled if it is in either the pending stored list or the
        // disabled rows in prefs. For example, rows {1,2,3}, stored {2} and prefs {3} give enabled
        // {1} and disabled {2,3}.
        if (prefs.hasCredentials()) {
            int[] preferenceRows = prefs.getDisabledRows();
            for (int rowId : rowIds) {
                if (disabledREntities.contains(rowId) || containsId(rowId, preferenceRows)) {
                    disabledRows.add(rowId);
                } else {
                    enabledRows.add(rowId);
                }
            }
        } else {
            // Default to enabled.
            for (int rowId : rowIds) {
                enabledRows.add(rowId);
            }
        }

        // Clear the stored disabled rows.
        clearDisabledRows();
    }

    private boolean containsId(int rowId, int[] preferenceRows) {
        // A null or empty array matches nothing.
        if (preferenceRows == null || preferenceRows.length == 0) {
            return false;
        }

        for (int preferenceRow : preferenceRows) {
            if (preferenceRow == rowId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null for an empty set. Otherwise the order follows the set's iteration.
     */
    private int[] toIntArray(Set<Integer> set) {
        if (set.isEmpty()) {
            return null;
        }

        int[] arr = new int[set.size()];
        int i = 0;

        for (Integer datum: set) {
            arr[i] = datum;
            i += 1;
        }

        return arr;
    }
    // </editor-fold>

    private void populateDevices() {
        List<LinkedDevice> devices = GoogleFitInfo.getCurrent().getLinkedDevices();
        if (devices.isEmpty()) {
            return;
        }

        linkedDevicesRoot.setVisibility(View.VISIBLE);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Walks the list from its last entry to its first, so the last entry is added first.
        for (int i = devices.size() - 1; i >= 0; i--) {
            final LinkedDevice device = devices.get(i);
            final LinearLayout deviceRoot = (LinearLayout) inflater.inflate(R.layout.wp_gft_linked_device_cell, linkedDevicesRoot, false);

            ImageView deviceImage = deviceRoot.findViewById(R.id.wp_google_fit_linked_device_image);
            // Non-Android devices get the alternate image and, if present, a subtitle. Android
            // rows keep the layout defaults.
            if (!device.isAndroid()) {
                deviceImage.setImageResource(R.drawable.wp_gft_linked_device_ios);
            }

            TextView name = deviceRoot.findViewById(R.id.wp_google_fit_linked_device_title);
            name.setText(device.getDeviceName());

            String lastActive = device.getSubtitle();
            if (!device.isAndroid() && !StringUtils.isNullOrWhiteSpace(lastActive)) {
                TextView status = deviceRoot.findViewById(R.id.wp_google_fit_linked_device_subtitle);
                status.setText(lastActive);
                status.setVisibility(View.VISIBLE);
            }

            ImageButton removeButton = deviceRoot.findViewById(R.id.wp_google_fit_unlink);
            // The listener carries the row layout so removeDevice can animate it out and restore
            // it on failure.
            removeButton.setOnClickListener(new DeviceDisconnectListener(this, device, deviceRoot));

            // Add this device.
            linkedDevicesRoot.addView(deviceRoot);
        }
    }

    /**
     * Fetches info for the stored link id, reconciles this device's local state with the server's
     * device list, and then either refreshes the UI, offers a relink, or shows the failure state.
     */
    private void loadGoogleFitInfo() {
        if (!GoogleFitWebService.isAvailable()) {
            // When called from onCreate the views do not exist yet. In that case onCreateView
            // shows the failure state instead.
            if (syncingView != null) {
                showLoadFailed();
            }
            return;
        }

        GoogleFitWebService.loadInfo(prefs.getLinkedId(), new GoogleFitWebService.InfoCallback() {
            @Override
            public void onSuccess(GoogleFitInfo info) {
                GoogleFitInfo.setCurrent(info);

                // Check our current state and see if it matches.
                boolean foundInResponse = false;
                // Looks for this device in the server's list and removes it, so populateDevices
                // shows only other devices. If the device is found but prefs hold no credentials,
                // the server link is dropped and no callback is passed.
                for (int i = 0; i < info.getLinkedDevices().size(); i++) {
                    if (ActivityNavigator.getDeviceId().equals(info.getLinkedDevices().get(i).getDeviceId())) {
                        foundInResponse = true;
                        info.getLinkedDevices().remove(i);

                        // Unlink this device and ignore the response.
                        if (!prefs.hasCredentials()) {
                            GoogleFitWebService.unlinkDevice(ActivityNavigator.getDeviceId(), null);

                            PrefUtils.remove("epic.mychart.android.library.trackmyhealth#KEY_GOOGLE_FIT_LINKED_USER");
                        }

                        break;
                    }
                }

                // Our preferences aren't set. Make sure they match.
                if (!foundInResponse && prefs.hasCredentials()) {
                    prefs.clear();
                }

                // Only enabled and valid info leads to the links UI. Anything else shows the
                // failure state.
                if (info.isEnabled() && info.isValid()) {
                    // Check if this user was linked before and may need to re-link.
                    String upgradeCheck = PrefUtils.getString("epic.mychart.android.library.trackmyhealth#KEY_GOOGLE_FIT_LINKED_USER", "");
                    // A stored org-plus-user marker with no local credentials means this user was
                    // linked here before. The marker is removed and the user is asked whether to
                    // link again.
                    if (!prefs.hasCredentials() && upgradeCheck.equals(CustomStrings.getOrgId() + AppUtils.getWprId())) {
                        // Clear it out (safety).
                        PrefUtils.remove("epic.mychart.android.library.trackmyhealth#KEY_GOOGLE_FIT_LINKED_USER");

                        // Every outcome calls refreshUi. Only the positive button sets trySignIn,
                        // which makes refreshUi start sign-in.
                        DialogUtil.ConfirmationListener callback = new DialogUtil.ConfirmationListener() {
                            @Override public void onDismiss(DialogInterface dialog) {
                                refreshUi();
                            }

                            @Override public void onPositiveClick(DialogInterface dialog, int id) {
                                // User said relink Google Fit.
                                trySignIn = true;
                                refreshUi();
                            }

                            @Override public void onNegativeClick(DialogInterface dialog, int id) {
                                // User said no thanks. Don't relink.
                                trySignIn = false;
                                refreshUi();
                            }
                        };

                        int message = R.string.wp_google_fit_upgrade_app_relink;
                        int positive = R.string.wp_google_fit_upgrade_app_relink_positive;
                        int negative = R.string.wp_google_fit_upgrade_app_relink_negative;
                        DialogUtil.showConfirmationRes(getContext(), 0, message, positive, negative, callback);
                    } else {
                        refreshUi();
                    }
                } else {
                    showLoadFailed();
                }
            }

            @Override
            public void onFailure(WebServiceError error) {
                showLoadFailed();
            }
        });
    }

    // Reschedules the background sync with the current settings.
    private void ensureCredentials() {
        // Fills blank fields from prefs, so the job bundle carries the stored values when the
        // fields have not been set in this session.
        if (StringUtils.isNullOrWhiteSpace(refreshToken)) {
            refreshToken = prefs.getRefreshToken();
        }

        if (StringUtils.isNullOrWhiteSpace(linkedId)) {
            linkedId = prefs.getLinkedId();
        }

        scheduleSync();
    }

    /**
     * Package-visible so SyncResultListener can refresh the labels after an upload.
     */
    final void refreshSyncLabels() {
        updateRowLabels();
        updateLastSyncText();
    }

    final void updateLastSyncText() {
        // Zero or less means no sync has been recorded for this link, and the label is hidden.
        long time = GoogleFitSyncTask.getLastSyncTime(linkedId);
        if (time > 0) {
            lastSyncText.setText(getString(R.string.wp_google_fit_last_sync_date_time, DateUtil.formatDate(getContext(), new Date(time), DateUtil.DateFormatType.DATETIME)));
            lastSyncText.setVisibility(View.VISIBLE);
        } else {
            lastSyncText.setVisibility(View.GONE);
        }
    }

    private void updateRowLabels() {
        // Walks every configured row id, including those without a displayed row.
        for (int rowId : GoogleFitInfo.getCurrent().getRowIds()) {
            TextView subtitle = rowSubtitles.get(rowId);

            long lastReadingTime = GoogleFitSyncTask.getLastReadingTime(linkedId, rowId);
            // Rows that are not shown have no subtitle.
            if (subtitle != null && lastReadingTime > 0) {
                subtitle.setText(getString(R.string.wp_google_fit_linked_rows_has_readings, DateUtil.formatDate(getContext(), new Date(lastReadingTime), DateUtil.DateFormatType.DATETIME)));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.wp_gft_sync_now) {
            // Passes false, so the sync callbacks report inside this screen and keep the activity
            // open.
            startSync(false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Any ApiException ends the flow with a toast (only while attached) and a log entry. Success
     * continues with the token exchange.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        GoogleSignInAccount account;

        try {
            account = completedTask.getResult(ApiException.class);
        } catch (ApiException e) {
            // Sign in failed.
            if (getContext() != null) {
                Toast.makeText(getContext(), R.string.wp_google_fit_sign_in_fail_message, Toast.LENGTH_SHORT).show();
            }

            Log.e("MyChartError", e.toString());
            return;
        }

        // Signed in successfully, show authenticated UI.
        handleSignInAccount(account, true);
    }

    // <editor-fold desc="Sync">

    private void handleSignInAccount(GoogleSignInAccount account, boolean showSyncUi) {
        // An account with no underlying Android account counts as not signed in.
        if (account.getAccount() == null) {
            setConnectedState(false);
            linksRoot.setVisibility(View.VISIBLE);
            return;
        }

        if (reconnecting) {
            // Disconnect first; the revoke callback starts sign-in again.
            revokeAccess();
            return;
        }

        // The email is shown in the connected UI by updateConnectionUi.
        userEmail = account.getEmail();
        final String code = account.getServerAuthCode();

        // Exchange a new server auth code for tokens.
        if (showSyncUi && !StringUtils.isNullOrWhiteSpace(code)) {
            GoogleFitWebService.requestTokens(getContext(), CustomStrings.getOrgId(), clientId, clientSecret, code, new GoogleFitWebService.TokenCallback() {
                @Override
                public void onSuccess(AuthTokens result) {
                    refreshToken = result.getRefreshToken();
                    accessToken = result.getAccessToken();
                    tokenExpiry = result.getExpiry();

                    // The new tokens are stored in fields before updateConnectionUi, because its
                    // link callback saves the access token and schedules sync with them.
                    updateConnectionUi(true, true);
                }

                @Override
                public void onFailed() {
                    // A failed exchange shows a generic server error and finishes the activity
                    // when the dialog is dismissed.
                    DialogUtil.showAlertRes(getContext(), 0, R.string.wp_generic_servererror, 0, new DialogUtil.DialogCallback() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getActivity().finish();
                        }

                        @Override
                        public void onButtonClick(DialogInterface dialog, int id) {
                        }
                    });

                }
            });
        } else {
            updateConnectionUi(true, false);
        }
    }

    /**
     * The bundle is rebuilt on every call, so changes to rows, the Wi-Fi setting or tokens reach
     * the background job only through this call.
     */
    private void scheduleSync() {
        prefs.scheduleSync(wifiOnly, buildJobBundle());
    }

    /**
     * Collects everything the background job needs to sync without the fragment. Row arrays are
     * left out when empty, and wifiOnly is stored as 1 or 0.
     */
    private PersistableBundle buildJobBundle() {
        PersistableBundle bundle = new PersistableBundle();

        bundle.putString("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#serverurl", MyChartManager.getUrlForWebServices());
        bundle.putString("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#linkedid", linkedId);
        bundle.putString("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#refreshtoken", refreshToken);
        bundle.putString("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#clientid", clientId);
        bundle.putString("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#clientsecret", clientSecret);
        bundle.putInt("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#maxsyncdays", GoogleFitInfo.getCurrent().getMaxSyncDays());

        int[] enabledRows = getEnabledRowIds();
        if (enabledRows != null && enabledRows.length > 0) {
            bundle.putIntArray("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#enabledrows", enabledRows);
        }

        int[] disabledRows = getDisabledRowIds();
        if (disabledRows != null && disabledRows.length > 0) {
            bundle.putIntArray("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#disabledrows", disabledRows);
        }

        bundle.putInt("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#wifionly", wifiOnly ? 1 : 0);

        bundle.putString("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#unit", getDataTypeMapString());

        bundle.putString("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#orgid", CustomStrings.getOrgId());
        bundle.putString("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#wprid", AppUtils.getWprId());

        return bundle;
    }

    private String getOffHelpText() {
        return getString(R.string.wp_connect_to_google_fit_help_text_off, MyChartManager.getApplicationName(getContext()));
    }

    private String getOnHelpText() {
        return getString(R.string.wp_connect_to_google_fit_help_text_on, MyChartManager.getApplicationName(getContext()));
    }

    /**
     * Writes each pair as key:unit joined by colons, so {5→"kg", 8→"cm"} becomes "5:kg:8:cm", in
     * map iteration order. An empty map gives "".
     */
    private String getDataTypeMapString() {
        StringBuilder sb = new StringBuilder();
        HashMap<Integer, String> map = GoogleFitInfo.getCurrent().getUnitMap();

        boolean first = true;
        for (int key : map.keySet()) {
            if (first) {
                first = false;
            } else {
                sb.append(":");
            }

            sb.append(key).append(":").append(map.get(key));
        }

        return sb.toString();
    }

    /**
     * Package-visible so SyncResultListener can disconnect after a DISCONNECTED result.
     */
    final void revokeAccess() {
        // Remove credentials we have locally.
        prefs.clear();

        signInClient.revokeAccess().addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Runs first so the unlink uses linkedId. The token fields are cleared only
                    // afterwards.
                    updateConnectionUi(false, false);

                    clearTokens();

                    // If we are reconnecting, then let's do that again now.
                    if (reconnecting) {
                        // Clearing the flag before startSignIn keeps the next account from being
                        // revoked again.
                        reconnecting = false;
                        startSignIn();
                    }
                } else {
                    // On failure only the links are shown again, and the connected state is left
                    // as it was.
                    linksRoot.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void clearTokens() {
        userEmail = "";
        refreshToken = "";
        accessToken = "";
        tokenExpiry = 0;
    }

    /**
     * The flag becomes SyncRequestCallback's standalone. The root view is taken at start for the
     * Snackbar and is null if the view is gone.
     */
    private void runSyncTask(boolean silent) {
        View root = getView();
        GoogleFitInfo fitInfo = GoogleFitInfo.getCurrent();

        new GoogleFitSyncTask(getContext(), CustomStrings.getOrgId(), linkedId, refreshToken,
                              clientId, clientSecret, fitInfo.getMaxSyncDays(), getEnabledRowIds(), fitInfo.getUnitMap(),
                              null, new SyncRequestCallback(this, silent, root)).execute();
    }

    /**
     * The flag is passed unchanged to runSyncTask. When true, the callbacks show toasts and finish
     * the activity instead of updating this screen.
     */
    public void startSync(boolean manual) {
        if (syncing) {
            return;
        }

        syncing = true;
        // Clears the skip flag that a new link sets, so later job runs sync normally.
        PrefUtils.putBoolean("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#skipinitialsync", false);

        // We are starting the sync here. We want to show the UI or the progress spinner. We shouldn't get credentials again since we should have it.
        showSyncing();
        linksRoot.setVisibility(View.INVISIBLE);

        // We should have credentials by now. Just sync.
        if (StringUtils.isNullOrWhiteSpace(refreshToken)) {
            // Uses the stored refresh token when this session has none.
            refreshToken = prefs.getRefreshToken();
        }

        runSyncTask(manual);
    }
    // </editor-fold>

    // <editor-fold desc="UI">
    private void showSyncing() {
        loadingProgress.setVisibility(View.VISIBLE);
        loadingMessage.setText(R.string.wp_google_fit_syncing);
        syncingView.setVisibility(View.VISIBLE);
        linksRoot.setVisibility(View.GONE);
    }

    final void showLinksRoot() {
        syncingView.setVisibility(View.GONE);
        linksRoot.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        loadingMessage.setText(R.string.wp_generic_loading_message);
        syncingView.setVisibility(View.VISIBLE);
        linksRoot.setVisibility(View.GONE);
    }

    /**
     * Same as the loading state, but without the spinner and with the cannot-load message.
     */
    private void showLoadFailed() {
        loadingProgress.setVisibility(View.GONE);
        loadingMessage.setText(R.string.wp_generic_data_cannot_be_loaded_message);
        syncingView.setVisibility(View.VISIBLE);
        linksRoot.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the sync item only when connected and not already in the menu, so repeated calls do
        // not duplicate it.
        if (connected && menu.findItem(R.id.wp_gft_sync_now) == null) {
            inflater.inflate(R.menu.wp_gft_sync, menu);
        }

        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        UiUtil.applyThemeToMenuItems(getContext(), menu, theme);

        super.onCreateOptionsMenu(menu, inflater);
    }
    // </editor-fold>

    // <editor-fold desc="Devices">
    void removeDevice(final LinkedDevice device, final LinearLayout layout) {
        final List<LinkedDevice> devices = GoogleFitInfo.getCurrent().getLinkedDevices();
        GoogleFitWebService.unlinkDevice(device.getDeviceId(), new GoogleFitWebService.IdCallback() {
            @Override
            public void onSuccess(String id) {
                // The list is the shared info list, so the removal also holds for later
                // populateDevices calls. The result extra gets a copy of the remaining devices.
                devices.remove(device);
                resultIntent.putParcelableArrayListExtra("epic.mychart.android.library.googlefit.GoogleFitLinksFragment#KEY_OTHER_CONNECTIONS", new ArrayList<>(devices));
                getActivity().setResult(Activity.RESULT_OK, resultIntent);

                // When no devices remain, only the header is hidden, and the container stays
                // visible.
                if (devices.isEmpty()) {
                    // Hide the header. No visible devices.
                    linkedDevicesHeader.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(WebServiceError error) {
                // Cancels any running animation and resets the offset. The parent check avoids
                // adding the row twice if the animation has not yet removed it.
                layout.animate().cancel();
                layout.setTranslationX(0);
                if (layout.getParent() == null) {
                    linkedDevicesRoot.addView(layout);
                }
                onWebServiceTaskFailed(error, true);
            }
        });

        // Slides the row left by its own width over 500 ms.
        layout.animate()
              .translationXBy(-layout.getWidth())
              .setDuration(500)
              .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Remove the view from the group.
                                    linkedDevicesRoot.removeView(layout);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
              });
    }

    private void showFirstTimePrompt() {
        // The key is per user and defaults to true, so each user sees the message once.
        String key = PrefUtils.getUserKeyPrefix() + "epic.mychart.android.library.googlefit.GoogleFitLinksFragment#ARG_FIRST_TIME_PROMPT";
        if (PrefUtils.getBoolean(key, true)) {
            String message = getString(R.string.wp_google_fit_sync_enabled, getString(R.string.wp_google_fit_data_switch_text));

            DialogUtil.showMessage(getContext(), message);
            PrefUtils.putBoolean(key, false);
        }
    }

    public boolean isLinking() {
        return linking;
    }
    // </editor-fold>
}
