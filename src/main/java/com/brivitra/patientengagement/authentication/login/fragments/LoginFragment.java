/*
 * Runs the login screen as a pager of favorited organizations, built from a shared LoginLiveModel
 * and the local broadcasts that drive sign-in. onCreate subscribes to the model's organization
 * list and registers two LocalBroadcastManager receivers. Each new list passes through onChanged,
 * which fills the adapter and picks the first page with selectFirstOrgToShow; page changes then
 * flow through onOrgSelected to update the theme, background and indicator dots. Login broadcasts
 * go through handleLoginEvent, which queues them while the phonebook is loading and then shows a
 * loading view, shows an error alert or starts the main activity. Several fields carry state
 * across these paths: the preselected org id, the org-not-found popup flags, the push-notification
 * org and an event held while the fragment is paused.
 */
package com.brivitra.patientengagement.authentication.login.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.login.activities.PreloginActivity;
import com.brivitra.patientengagement.authentication.login.models.LoginLiveModel;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.utilities.KeyboardObserver;
import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;
import com.brivitra.patientengagement.authentication.login.utilities.OrgViewPagerAdapter;
import com.brivitra.patientengagement.authentication.login.utilities.OrganizationLoginHelper;
import com.brivitra.patientengagement.authentication.login.utilities.SamlSessionManager;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IDeepLinkComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.deeplink.IDeepLink;
import com.brivitra.patientengagement.core.images.IImageDataSource;
import com.brivitra.patientengagement.core.images.IImageLoaderListener;
import com.brivitra.patientengagement.core.images.ImageLoader;
import com.brivitra.patientengagement.core.model.LiveModel;
import com.brivitra.patientengagement.core.model.ReportableIssue;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.MyChartOrgToOrgJumpManager;
import com.brivitra.patientengagement.core.ui.ImageLoaderImageView;
import com.brivitra.patientengagement.core.ui.buttons.CoreButton;
import com.brivitra.patientengagement.core.utilities.AccessibilityUtil;
import com.brivitra.patientengagement.core.utilities.AlertUtil;
import com.brivitra.patientengagement.core.utilities.LocaleUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.UiUtil;
import com.brivitra.patientengagement.core.utilities.WebUtil;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Scanner;
import java.util.stream.Collectors;

/**
 * Acts as the observer of the model's organization list, as the keyboard listener that hides the
 * page dots, and as the listener that re-themes the screen when the shown org's data is updated.
 */
public class LoginFragment extends Fragment implements Observer<List<OrganizationLogin>>, KeyboardObserver.IKeyboardListener, OrganizationLoginHelper.IOrganizationUpdateListener {

    /**
     * Local broadcast actions this fragment listens for. ORG_SELECT_EVENT carries the org id under
     * ORG_SELECT_ORG_ID_EXTRA, and SELECTED_ORG_ID is the extra read back from the org selection
     * activity's result.
     */
    public static final String ORG_SELECT_EVENT = "LoginFragment.OrgSelectEvent";
    public static final String ORG_SELECT_ORG_ID_EXTRA = "LoginFragment.OrgSelectOrgIDExtra";
    public static final String PHONEBOOK_DATA_LOADED_EVENT = "LoginFragment.PhonebookDataLoadedEvent";
    public static final String APP_FOREGROUND_EVENT = "LoginFragment.AppForegroundEvent";
    public static final String SELECTED_ORG_ID = "LoginFragment.Extras_Selected_Org_Id";
    public static final String EMAIL_EPIC_EVENT = "LoginFragment.EmailEpicEvent";
    
    /**
     * Support-email popup constants. The text file is fetched on a background thread and becomes
     * the first part of the email body.
     */
    private static final String EPIC_SUPPORT_EMAIL = "support@helpdesk.example";
    private static final String EPIC_SUPPORT_CONTENT_URL = "https://helpdesk.example/supportemailcontent.txt";

    /**
     * Query parameter names read from the launch URI in handleTokenLogin. They are compared
     * ignoring case, so "OrgID" matches as well as "orgid".
     */
    private static final String LOGIN_TOKEN_USERNAME_KEY = "username";
    private static final String LOGIN_TOKEN_AUTH_TOKEN_KEY = "authtoken";
    private static final String LOGIN_TOKEN_OAUTH_TOKEN_KEY = "oauthtoken";
    private static final String LOGIN_TOKEN_ORG_ID_KEY = "orgid";
    private static final String LOGIN_TOKEN_FEDERATED_LOGIN_KEY = "federatedlogout";

    /**
     * Extras key under which a LOGIN_ERROR broadcast may carry a parcelable ReportableIssue.
     */
    private static final String LOGIN_REPORTABLE_ISSUE_KEY = "LoginHelper.ReportableIssue";

    /**
     * Request code for the org selection activity; onActivityResult ignores results with any other
     * code.
     */
    private final int ORG_SELECTION_REQUEST = 1001;

    private ViewPager2 _orgPager;
    private ImageLoaderImageView _orgBackground;
    private OrgViewPagerAdapter _orgAdapter;
    private CoreButton _manageOrgButton;
    private ImageView _mychartByEpicLogo;
    private View _loadingView;
    private View _loadingPhonebookView;
    private View _loadingTokenView;
    private TextView _loadingTokenName;
    private ImageLoaderImageView _loadingTokenOrg;
    private LinearLayout _indicatorDots;
    private HorizontalScrollView _indicatorDotsParent;
    private View _moreInfoView;
    private LinearLayout _indicatorDotsClickControls;
    private View _indicatorDotsClickControlsIncrement;
    private View _indicatorDotsClickControlsDecrement;

    /**
     * Keeps track of how many dots were set up before
     *
     */
    private int _dotsSetUpForNumber;
    /**
     * Paired with _dotsSetUpForNumber as the cache key for setUpIndicatorDots: when both match the
     * current page count and org, the dots are not rebuilt. A null value means the default card
     * was selected.
     */
    private OrganizationLogin _dotsSetUpForOrg;

    /**
     * Bound to the main looper, so the delayed retries in handleLoginEvent run on the UI thread.
     * removeCallbacksAndMessages(null) on this handler cancels every pending retry at once.
     */
    private Handler _loginListenerHandler = new Handler(Looper.getMainLooper());
    private BroadcastReceiver _loginBroadcastReceiver;
    private BroadcastReceiver _preferencesBroadcastReceiver;
    /**
     * Obtained with the activity as the scope, so this fragment shares the organization list and
     * loading status with other users of the same activity.
     */
    private LoginLiveModel _loginModel;
    /**
     * Non-null while the phonebook-failure alert exists, which stops onChanged from stacking a
     * second alert on repeated FAILURE notifications; each of the alert's buttons clears it.
     */
    private AlertUtil.AlertDialogFragment _pbFailedToLoad;

    private KeyboardObserver _keyboardObserver;

    /**
     * First choice in selectFirstOrgToShow. It is set from the org selection result, from a
     * successful auto-launch or last-login scroll and from the push-notification org cache. It is
     * cleared by org select deep links and when the custom server is removed while page 0 is
     * shown.
     */
    private String _preselectedOrgId;

    /**
     * Written by the background thread in loadEmailEpicContent and read on the UI thread when the
     * email button builds the body; volatile makes the latest write visible there. It stays empty
     * until a fetch succeeds.
     */
    private volatile String _emailEpicContent = "";

    /**
     * Org id the pager jumped to from the push-notification cache. While it is set, paging to a
     * different org shows a one-time alert and jumps back.
     */
    private String _scrolledToPushNotificationOrg;

    /**
     * Set when the user leaves the phonebook-failure alert for the preferences screen, so onResume
     * retries loading the organizations once.
     */
    private boolean _tryToReloadOrgsOnResume = false;

    /**
     * FIFO of login broadcasts that arrived while the model was loading. The head is peeked,
     * handled and only then removed, so the events are processed in arrival order.
     */
    private Queue<Intent> loginEventQueue = new LinkedList<>();

    /**
     * While paused, only the most recent broadcast is kept in _pausedLoginEvent, because each new
     * one overwrites it; onResume replays it through handleLoginEvent.
     */
    private boolean _isPaused = false;
    private Intent _pausedLoginEvent = null;

    /**
     * Set on app foreground or a phonebook change. The next successful onChanged with favorites
     * repopulates the visible org pages and clears it.
     */
    private boolean _orgDataNeedsReload = false;

    /**
     * While true, org selection is not launched automatically because an org not found popup
     * is pending or showing. It is reset when that popup is dismissed.
     */
    private boolean _suppressOrgSelectLaunchUntilAfterOrgNotFoundPopup = false;

    /**
     * Set when an auto-launch org could not be shown before the EULA was accepted, so that the
     * org not found popup is shown once the organizations are loaded.
     */
    private boolean _shouldShowOrgNotFoundPopupAfterEULAAccepted = false;

    public LoginFragment() {
        // Required empty public constructor
    }

    public static LoginFragment getInstance(){
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        if(activity != null){
            _loginModel = ViewModelProviders.of(getActivity()).get(LoginLiveModel.class);
            _loginModel.getOrganizations(getContext()).observe(this, this);
            _loginModel.listenForOrgUpdates(this);
            activity.getOnBackPressedDispatcher().addCallback(this, _backPressedCallback);
        }

        // Without a context, neither receiver is created; the null checks in onDestroy cover that
        // case.
        if(getContext() == null){
            return;
        }

        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(getContext());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LoginHelper.LOGIN_EVENT_NOTIFY);
        intentFilter.addAction(APP_FOREGROUND_EVENT);
        intentFilter.addAction(ORG_SELECT_EVENT);
        intentFilter.addAction(PHONEBOOK_DATA_LOADED_EVENT);
        intentFilter.addAction(EMAIL_EPIC_EVENT);
        // Each recognised action first gets its own handling. Every intent, including the
        // non-login actions, is then also passed on to the login-event path, which drops events
        // whose code is UNKNOWN.
        _loginBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent == null){
                    return;
                }

                switch (intent.getAction()) {
                    case ORG_SELECT_EVENT: {
                        String orgId = intent.getStringExtra(ORG_SELECT_ORG_ID_EXTRA);
                        handleOrgSelectDeepLink(orgId);
                    }
                    break;
                    case PHONEBOOK_DATA_LOADED_EVENT: {
                        onPhonebookDataLoaded();
                    }
                    break;
                    case APP_FOREGROUND_EVENT: {
                        // Invalidating the model and observing again lets onChanged run with fresh
                        // data; the flag makes that run repopulate the visible org pages.
                        _orgDataNeedsReload = true;
                        _loginModel.invalidateLoginModelOrgs();
                        updateOrgData();
                    }
                    break;
                    case EMAIL_EPIC_EVENT: {
                        launchEmailEpic();
                    }
                    break;
                    default:
                        break;
                }

                //Every event is also passed on to the login event handling
                if (_isPaused) {
                    _pausedLoginEvent = intent;
                } else {
                    handleLoginEvent(intent);
                }
            }
        };
        broadcaster.registerReceiver(_loginBroadcastReceiver, intentFilter);

        IntentFilter preferencesIntentFilter = new IntentFilter();
        preferencesIntentFilter.addAction("MyChart.Preferences.CustomServerStatusChanged");
        preferencesIntentFilter.addAction("MyChart.Preferences.InternalPhonebookChanged");
        _preferencesBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent == null){
                    return;
                }

                String action = intent.getAction();
                if(action == null){
                    return;
                }

                switch (action) {
                    case "MyChart.Preferences.CustomServerStatusChanged":
                        // A missing extra counts as enabled, so a bare status-changed broadcast
                        // tries to add the custom server.
                        boolean enabled = intent.getBooleanExtra("MyChart.Preferences.CustomServerStatus", true);
                        if (enabled) {

                            // After a successful add the pager jumps to page 0. The
                            // reload-on-resume flag is cleared because the list has already
                            // changed.
                            if (_loginModel.tryAddCustomServer(context, LoginFragment.this)) {
                                _orgPager.setCurrentItem(0);
                                _tryToReloadOrgsOnResume = false;
                            }

                        } else {

                            if (_loginModel.tryRemoveCustomServer(context)) {

                                // When the phonebook load had failed and the custom server was
                                // removed, no usable orgs are left, so every page is dropped.
                                if (_loginModel.getLoadingStatus() == LiveModel.LoadingStatus.FAILURE) {
                                    // If no custom server and has returned failure, clear all orgs
                                    _orgAdapter.setOrgs(new ArrayList<>());
                                } else {

                                    // If the current tab is custom server, then go back one
                                    int oldIndex = _orgPager.getCurrentItem();
                                    // The removal shifts later pages down by one, so stepping back
                                    // keeps the same org on screen; for example, page 3 becomes
                                    // page 2. At page 0 there is nothing to step back to, so the
                                    // preselection is dropped instead.
                                    if (oldIndex == 0) {
                                        _preselectedOrgId = null;
                                    } else {
                                        _orgPager.setCurrentItem(oldIndex - 1);
                                    }

                                }
                            }
                        }
                        break;

                    case "MyChart.Preferences.InternalPhonebookChanged":
                        // Same reload pattern as the foreground event: flag the pages for
                        // repopulation, let the model reload the phonebook, then observe again.
                        _orgDataNeedsReload = true;

                        _loginModel.onPhonebookChanged(getContext());
                        updateOrgData();
                        break;
                }
            }
        };
        broadcaster.registerReceiver(_preferencesBroadcastReceiver, preferencesIntentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.wp_login_fragment, container, false);
        // getViews must run before initViews, because initViews uses every field it assigns.
        getViews(root);
        initViews(root);

        return root;
    }

    private void getViews(View root){
        _orgPager = root.findViewById(R.id.wp_org_pager);
        _orgBackground = root.findViewById(R.id.wp_org_background);
        _manageOrgButton = root.findViewById(R.id.wp_manage_organizations);
        _mychartByEpicLogo = root.findViewById(R.id.wp_mychart_header_icon);
        _loadingView = root.findViewById(R.id.wp_loading_view);
        _loadingPhonebookView = root.findViewById(R.id.wp_loading_phonebook_view);
        _loadingTokenView = root.findViewById(R.id.wp_token_loading_view);
        _loadingTokenName = root.findViewById(R.id.wp_token_loading_name);
        _loadingTokenOrg = root.findViewById(R.id.wp_token_loading_org);
        _indicatorDots = root.findViewById(R.id.wp_org_indicator_dots);
        _indicatorDotsParent = root.findViewById(R.id.wp_org_indicator_dots_parent);
        _moreInfoView = root.findViewById(R.id.wp_more_info);
        _indicatorDotsClickControls = root.findViewById(R.id.wp_org_indicator_dots_click_controls);
        _indicatorDotsClickControlsIncrement = root.findViewById(R.id.wp_org_indicator_dots_click_increment);
        _indicatorDotsClickControlsDecrement = root.findViewById(R.id.wp_org_indicator_dots_click_decrement);
    }

    private void initViews(View root){

        // After each layout pass, _dotListener scrolls the dot strip so that the selected dot
        // stays in view.
        _indicatorDots.getViewTreeObserver().addOnGlobalLayoutListener(_dotListener);

        //Use keyboard observer to hide the indicator dots while the keyboard is visible
        _keyboardObserver = new KeyboardObserver(root, this);

        // Applies the default theme, background and dots before any organizations have arrived.
        onOrgSelected(null);

        IAuthenticationComponentHostingApplication hostingApplication = IAuthenticationComponentHostingApplication.getInstance();

        boolean shouldShowOrgSelection;
        if (hostingApplication != null) {
            // The add-org card and the manage button are shown unless the hosting application asks
            // to hide org selection; without a hosting application they are shown.
            shouldShowOrgSelection = hostingApplication.shouldHideOrgSelection(getContext()) == false;
        } else {
            shouldShowOrgSelection = true;
        }
        _orgAdapter = new OrgViewPagerAdapter(LoginFragment.this, shouldShowOrgSelection);
        _orgPager.setAdapter(_orgAdapter);
        // On each page change the keyboard is dismissed first, then the page's org drives the
        // theme and dots, and finally the push-notification org rule is checked.
        _orgPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                if (getContext() != null) {
                    InputMethodManager imm;
                    IBinder binder;
                    // The keyboard is hidden using the focused view's window token when a view has
                    // focus; otherwise the pager's token is used. Both paths end in the same call.
                    if(getActivity() != null && getActivity().getWindow().getCurrentFocus() != null) {
                        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        binder = getActivity().getWindow().getCurrentFocus().getWindowToken();
                    } else {
                        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        binder = _orgPager.getWindowToken();
                    }
                    imm.hideSoftInputFromWindow(binder, 0);
                }

                OrganizationLogin org = _orgAdapter.getOrgAtPosition(position);
                onOrgSelected(org);
                showPushNotificationPagingPopUp(org);
            }
        });

        if (hostingApplication != null) {
            _manageOrgButton.setVisibility(hostingApplication.shouldHideOrgSelection(getContext()) ? View.GONE : View.VISIBLE);
        }
        _manageOrgButton.setOnClickListener((v) -> launchOrgSelection());

        final boolean isRTL = LocaleUtil.isRightToLeft(getContext());
        if (isRTL) {
            _manageOrgButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            _manageOrgButton.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // The popup menu handles only the preferences item; any other item returns false and is
        // left to default handling.
        _moreInfoView.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            PopupMenu popupMenu = new PopupMenu(activity, v);
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.wp_login_menu_options, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(item -> {
                if(item.getItemId() == R.id.wp_login_option_preferences) {
                    launchAppPreferences();
                    return true;
                }
                return false;
            });

            popupMenu.show();
        });
        _moreInfoView.setContentDescription(getResources().getString(R.string.wp_login_accessibility_more_options));

        IMyChartRefComponentAPI iMyChartRefComponentAPI = ComponentAPIProvider.getComponentAPIProvider()
                .get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        // The more-options button is shown only when the component reports a preferences intent;
        // if the component is absent, the button is hidden.
        boolean showMenuOptions = iMyChartRefComponentAPI != null ? iMyChartRefComponentAPI.hasAppPreferencesIntent (getContext()) : false;
        _moreInfoView.setVisibility(showMenuOptions ? View.VISIBLE : View.GONE);


        //Prevent taps from reaching background activity.
        _loadingView.setOnTouchListener((View v, MotionEvent event) -> true);
        _loadingPhonebookView.setOnTouchListener((View v, MotionEvent event) -> true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(getContext() == null){
            return;
        }

        // Unregisters the receivers registered in onCreate; the null checks cover an onCreate that
        // returned before creating them.
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(getContext());
        if(_loginBroadcastReceiver != null) broadcaster.unregisterReceiver(_loginBroadcastReceiver);
        if(_preferencesBroadcastReceiver != null) broadcaster.unregisterReceiver(_preferencesBroadcastReceiver);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);

        // The background is recomputed from the org on the current page. Then, 200 ms later, the
        // pager is set to page 0 and back to the saved index without animation, so it settles
        // again on the same page after the configuration change.
        final int previousIndex = _orgPager.getCurrentItem();

        OrganizationLogin newLogin = _orgAdapter.getOrgAtPosition(previousIndex);
        updateBackground(newLogin);

        // scroll back to the page after 200 ms
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            _orgPager.setCurrentItem(0, false);
            _orgPager.setCurrentItem(previousIndex, false);
        }, 200);
    }

    public void updateOrgFragments() {
        // Only visible OrgFragment children are repopulated; page fragments that are not visible
        // are skipped.
        for(Fragment frag : getVisibleFragments()) {
            if(frag instanceof OrgFragment) {
                ((OrgFragment)frag).populateViews();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // After org selection returns, any chosen org becomes the preselection, the pager is
        // rebuilt from the model's current list through onChanged, and visible pages refresh their
        // login methods, since orgs may have been added or removed.
        if(requestCode == ORG_SELECTION_REQUEST){
            //Tap in getData with SELECTED_ORG_ID key to get the orgId of preselected org

            if(data != null && data.hasExtra(SELECTED_ORG_ID)){
                setPreselectedOrgId(data.getStringExtra(SELECTED_ORG_ID));
            }

            // Refresh the pager with the current organizations
            onChanged(_loginModel.getOrganizations(getContext()).getValue());

            // Orgs may have been added/removed.
            // Update the Org pages to reflect these changes
            onLoginMethodsChanged();
        }
    }
    
    /**
     * Organization lists are applied only when the status is SUCCESS; a FAILURE status shows the
     * retry alert instead. Whatever the status, the phonebook loading overlay is updated at the
     * end.
     */
    @Override
    public void onChanged(List<OrganizationLogin> organizationLogins) {

        IAuthenticationComponentHostingApplication hostingApplication = IAuthenticationComponentHostingApplication.getInstance();
        Context context = getContext();

        if (organizationLogins != null && _loginModel._loadingStatus == LiveModel.LoadingStatus.SUCCESS) {
            if (hostingApplication != null && context != null) {
                boolean shouldHideOrgSelection = hostingApplication.shouldHideOrgSelection(context);

                _manageOrgButton.setVisibility(shouldHideOrgSelection ? View.GONE : View.VISIBLE);
                _orgAdapter.setShowAddOrg(!shouldHideOrgSelection);
            }

            String previouslyAutoLaunchedOrgId = _loginModel.getOrgIdForAutoLaunchLogin();

            // The org-not-found popup deferred until after the EULA was accepted is shown now,
            // using the auto-launch org id kept in the model.
            if (_shouldShowOrgNotFoundPopupAfterEULAAccepted) {
                showOrgNotFoundPopup(previouslyAutoLaunchedOrgId);
            }

            // Orgs may have been added/removed.
            List<OrganizationLogin> favoritedOrgs = _loginModel.getFavoritedOrgs(getContext());

            // With no favorites, org selection opens, but not while an auto-launch org is pending
            // or an org-not-found popup holds back the launch.
            if (favoritedOrgs.size() == 0) {
                if (StringUtils.isNullOrWhiteSpace(previouslyAutoLaunchedOrgId) && _suppressOrgSelectLaunchUntilAfterOrgNotFoundPopup == false) {
                    launchOrgSelection();
                }
            } else {
                if (_orgDataNeedsReload) {
                    _orgDataNeedsReload = false;
                    updateOrgFragments();
                }

                // Asks the model to load phonebook data for favorites that were just added.
                _loginModel.ensureOrganizationsAreLoaded(getContext()); // Ensure any newly added favorite org's phonebook data is loaded

                // Keeps every page alive, all favorites plus one more page; for example, 3
                // favorites give a limit of 4.
                _orgPager.setOffscreenPageLimit(favoritedOrgs.size() + 1);

                // The order matters: the adapter must hold the new list before
                // selectFirstOrgToShow scrolls, and onOrgSelected reads the page that scroll left
                // current.
                _orgAdapter.setOrgs(favoritedOrgs);

                selectFirstOrgToShow();

                onOrgSelected(_orgAdapter.getOrgAtPosition(_orgPager.getCurrentItem()));

                // Launch org selection if the model asks for it
                if (_loginModel.shouldAutoStartOrgSelection()) {
                    _loginModel.setAutoStartOrgSelection(false);
                    launchOrgSelection();
                }

                // Check for a deep link pended for login
                boolean hasDeepLinkPendedForLogin = false;
                IDeepLinkComponentAPI deepLinkAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.DeepLinkManager, IDeepLinkComponentAPI.class);
                if (deepLinkAPI != null && deepLinkAPI.getDeepLinkPendedForLogin() != null) {
                    hasDeepLinkPendedForLogin = true;
                }
                // A token login is attempted when an org-to-org launch URI or a deep link pended
                // for login exists; handleTokenLogin returns early when there is no URI.
                if (MyChartOrgToOrgJumpManager.hasLaunchUri() || hasDeepLinkPendedForLogin) {
                    handleTokenLogin();
                }
            }
        } else if (_loginModel._loadingStatus == LiveModel.LoadingStatus.FAILURE) {
            // The failure alert is built only once the EULA is accepted and only when none exists
            // yet; _pbFailedToLoad records that one is showing.
            if (hostingApplication != null && context != null && hostingApplication.isEULAAccepted(context) && _pbFailedToLoad == null) {
                _pbFailedToLoad = AlertUtil.makeAlertFragment(context, (IPETheme) null, getResources().getString(R.string.wp_login_server_error_title), getResources().getString(R.string.wp_login_failed_to_load_phonebook), false);
                // Try again clears the guard, hides the overlay and asks the model to reload,
                // which leads back into onChanged.
                _pbFailedToLoad.addNeutralButton(getResources().getString(R.string.wp_login_failed_to_load_phonebook_try_again), (dialog, which) -> {
                    _pbFailedToLoad = null;
                    dialog.dismiss();
                    hideLoadingPhonebookIndicator();
                    _loginModel.tryToReloadOrganizations(context);
                });

                IApplicationComponentAPI applicationComponent = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI.class);
                IMyChartRefComponentAPI myChartRefComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);

                // A second button to the preferences screen appears only in internal builds that
                // also have a preferences intent. It sets _tryToReloadOrgsOnResume so the load is
                // retried when the user returns.
                if (applicationComponent != null && myChartRefComponentAPI != null &&
                        applicationComponent.isInternalBuild() &&
                        myChartRefComponentAPI.hasAppPreferencesIntent(context)) {
                    _pbFailedToLoad.addButton(getResources().getString(R.string.wp_login_menu_preferences), (dialog, which) -> {
                        // Intent to MyChart Preferences
                        _tryToReloadOrgsOnResume = true;
                        _pbFailedToLoad = null;
                        dialog.dismiss();
                        context.startActivity(myChartRefComponentAPI.getAppPreferencesIntent(context));
                        hideLoadingPhonebookIndicator();
                    });
                }
               _pbFailedToLoad.show(getChildFragmentManager(), "");
            }
        }

        // LOADING shows the overlay and SUCCESS or any other non-failure status hides it. FAILURE
        // leaves it as it is, since the failure alert's buttons hide it.
        if (_loginModel._loadingStatus == LiveModel.LoadingStatus.LOADING) {
            showLoadingPhonebookIndicator();
        } else if (_loginModel._loadingStatus != LiveModel.LoadingStatus.FAILURE) {
            hideLoadingPhonebookIndicator();
        }
    }

    private void showLoadingIndicator(Intent intent){
        // Enabling the back callback swallows back presses until hideLoadingIndicator disables it
        // again.
        _backPressedCallback.setEnabled(true);

        boolean isTokenAuthEvent = LoginHelper.isTokenAuthEvent(intent);
        String orgId = LoginHelper.getOrgId(intent);
        OrganizationLogin org = _loginModel.getOrganization(orgId);

        // A token-auth event for a known org gets the branded view with the org logo and a
        // TalkBack announcement; any other event, or an unknown org, gets the plain loading view.
        if(isTokenAuthEvent && org != null){
            //Show organization loading view with token login
            _loadingTokenView.setVisibility(View.VISIBLE);

            // When the logo view invokes this listener, the brand name text is shown in place of
            // the logo.
            _loadingTokenOrg.setLoadingListener(() -> {
                _loadingTokenName.setVisibility(View.VISIBLE);
                _loadingTokenOrg.setVisibility(View.GONE);
            });

            _loadingTokenName.setText(org.getPhonebookEntry().getMyChartBrandName());
            _loadingTokenName.setVisibility(View.GONE);
            _loadingTokenOrg.setVisibility(View.VISIBLE);
            _loadingTokenOrg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            _loadingTokenOrg.setContentDescription(org.getPhonebookEntry().getMyChartBrandName());
            _loadingTokenOrg.setVisibility(View.VISIBLE);
            _loadingTokenOrg.setImage(org.getOrgLogo(getContext()),
                    null, null, null, null, false);

            AccessibilityUtil.announceWithTalkBack(getContext(), getContext().getResources().getString(R.string.wp_login_logging_in_user_ax, org.getPhonebookEntry().getMyChartBrandName()));

        } else {
            //Show default loading view
            _loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingIndicator(){
        // Closes both loading views and hands back presses back to the activity.
        _backPressedCallback.setEnabled(false);
        _loadingView.setVisibility(View.GONE);
        _loadingTokenView.setVisibility(View.GONE);
    }

    private void showLoadingPhonebookIndicator(){
        _loadingPhonebookView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingPhonebookIndicator(){
        _loadingPhonebookView.setVisibility(View.GONE);
    }

    /**
     * @param orgId id as given in deeplink. This may be the fully qualified org id, or may simply the root org id.
     * @return true if the org page was scrolled to
     */
    private boolean scrollToOrgPage(final String orgId) {
        // Prefers an exact id and otherwise uses the first id that begins with the given id plus
        // "-". For ids ["200","100-1","100-2","100"] and orgId "100": position 1 is recorded as
        // the first prefix match, position 2 is skipped, and position 3 matches exactly and stops
        // the loop, so page 3 is shown. Without the "100" entry the loop runs to the end and page
        // 1 is used.
        int i = -1;
        boolean isExactMatch = false;
        int beginMatchIndex = -1;
        while (!isExactMatch && ++i < _orgAdapter.getItemCount()) {
            OrganizationLogin orgAtPosition = _orgAdapter.getOrgAtPosition(i);
            if (orgAtPosition != null && orgAtPosition.getOrgId() != null) {
                String tempOrgId = orgAtPosition.getOrgId();
                if (tempOrgId.equals(orgId)) {
                    isExactMatch = true;
                } else if (tempOrgId.startsWith(orgId + "-") && beginMatchIndex == -1) {
                    //The first match is the only match that matters
                    beginMatchIndex = i;
                }
            }
        }

        if (!isExactMatch && beginMatchIndex != -1) {
            i = beginMatchIndex;
        }

        if (isExactMatch || beginMatchIndex != -1) {
            this._orgPager.setCurrentItem(i);
            // The lookup assumes page fragments are tagged "f" plus their position; if no
            // OrgFragment carries that tag, the pager still scrolls but the page is not reset to
            // its top.
            Fragment orgFrag = getChildFragmentManager().findFragmentByTag("f" + i);  // find fragment for index i
            if(orgFrag instanceof OrgFragment){
                ((OrgFragment) orgFrag).scrollToTop();
            }
            return true;
        } else {
            //Could not find org
            return false;
        }
    }

    /**
     * Priority order: an explicit preselection, then the push-notification org, then the
     * auto-launch org, then the org of the last login. Only the last two record themselves as the
     * preselection once the scroll succeeds.
     */
    private void selectFirstOrgToShow() {
        if (_preselectedOrgId != null) {
            scrollToOrgPage(_preselectedOrgId);
            return;
        }

        if (scrolledFromPushNotification()) {
            return;
        }

        String orgIdForAutoLaunchLogin = _loginModel.getOrgIdForAutoLaunchLogin();
        if (!StringUtils.isNullOrWhiteSpace(orgIdForAutoLaunchLogin)) { // From new launch
            // Puts the auto-launch org in the pager without arming another auto-launch; if the org
            // is unknown and the phonebook has loaded, this shows the not-found popup.
            addOrgToPager(orgIdForAutoLaunchLogin, false /* don't launch log in for this org */);
            if (scrollToOrgPage(orgIdForAutoLaunchLogin)) {
                _preselectedOrgId = orgIdForAutoLaunchLogin;
                return;
            }
        }

        String lastLoginOrgId = LoginHelper.getLastLoginOrg(getContext());
        if (lastLoginOrgId != null) { // From previous log in
            if (scrollToOrgPage(lastLoginOrgId)) {
                _preselectedOrgId = lastLoginOrgId;
            }
        }
    }

    /**
     * Called once phonebook data has been loaded into the model.
     */
    private void onPhonebookDataLoaded() {
        // With no auto-launch org this does nothing. A known org is handled like an org select
        // deep link. An unknown org gets the not-found popup only after a successful load and only
        // when no popup is already pending or deferred until after the EULA.
        String orgIdForAutoLaunchLogin = _loginModel.getOrgIdForAutoLaunchLogin();
        if (StringUtils.isNullOrWhiteSpace(orgIdForAutoLaunchLogin)) { // There is no org to auto-launch
            return;
        }

        if (_loginModel.getOrganization(orgIdForAutoLaunchLogin) == null) {
            //This org was not found in the phonebook data so we can't auto-launch the selected org's login screen
            if (_loginModel._loadingStatus == LiveModel.LoadingStatus.SUCCESS && _suppressOrgSelectLaunchUntilAfterOrgNotFoundPopup == false && _shouldShowOrgNotFoundPopupAfterEULAAccepted == false) {
                showOrgNotFoundPopup(orgIdForAutoLaunchLogin);
            }
        } else {
            //We can just process the deep link now
            handleOrgSelectDeepLink(orgIdForAutoLaunchLogin);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Clears the pause flag first, so events that arrive during the rest of onResume are
        // handled at once.
        _isPaused = false;

        // Retried here because handleTokenLogin returns without consuming the launch URI while the
        // phonebook is not yet loaded.
        handleTokenLogin();

        if(_pausedLoginEvent != null){
            handleLoginEvent(_pausedLoginEvent);
            _pausedLoginEvent = null;
        }

        if (_tryToReloadOrgsOnResume) {
            _tryToReloadOrgsOnResume = false;
            _loginModel.tryToReloadOrganizations(getContext());
        }

        // Its result is not needed here; the call only makes the pager jump to a cached
        // push-notification org that arrived while paused.
        scrolledFromPushNotification();
    }

    @Override
    public void onPause() {
        super.onPause();
        _isPaused = true;
    }

    /**
     * requireContext throws when the fragment is detached. A new, known org is added to the
     * preferred servers, optionally armed for auto-launch, and the pager is rebuilt at once
     * through onChanged. A new but unknown org gets the not-found popup only once the phonebook
     * has loaded successfully.
     */
    private void addOrgToPager(String orgId, boolean launchLoginForOrg) {
        Context context = requireContext();
        if (_orgAdapter.containsOrg(orgId) == false) {
            OrganizationLogin newOrg = _loginModel.getOrganization(orgId);
            if (newOrg != null) {
                OrganizationLoginHelper.addWebServerToPreferred(context, orgId);
                if (launchLoginForOrg) {
                    _loginModel.setOrgIdForAutoLaunchLogin(orgId);
                }
                onChanged(_loginModel.getOrganizations(context).getValue());
            } else {
                // Only when the phonebook has been successfully loaded can we conclude the org is not available to this user.
                if (_loginModel._loadingStatus == LiveModel.LoadingStatus.SUCCESS) {
                    showOrgNotFoundPopup(orgId);
                };
            }
        } else if (launchLoginForOrg) {
            // The org is already a page, so only the auto-launch request is recorded.
            _loginModel.setOrgIdForAutoLaunchLogin(orgId);
        }
    }

    /**
     * Performs a token login with the parameters of the launch URI, if there is one
     */
    private void handleTokenLogin(){
        // Returning before getAndClearLaunchUri leaves the URI in place, so a later call from
        // onResume or onChanged can still use it once loading succeeds.
        if(_loginModel._loadingStatus != LiveModel.LoadingStatus.SUCCESS){
            return;
        }

        Uri uri = MyChartOrgToOrgJumpManager.getAndClearLaunchUri();
        if(uri == null){
            return;
        }

        String username = null;
        String authtoken = null;
        String oauthtoken = null;
        String orgid = null;
        boolean federatedLoginStatus = true;

        // Each distinct parameter name is visited once. Because names are compared ignoring case,
        // "authtoken" and "AuthToken" both set authtoken, and the one visited last wins.
        for (String paramName : uri.getQueryParameterNames()) {
            if (StringUtils.isEqualIgnoreCase(paramName, LOGIN_TOKEN_USERNAME_KEY)) {
                username = Uri.decode(uri.getQueryParameter(paramName));
            } else if(StringUtils.isEqualIgnoreCase(paramName, LOGIN_TOKEN_AUTH_TOKEN_KEY)){
                authtoken = Uri.decode(uri.getQueryParameter(paramName));
            } else if(StringUtils.isEqualIgnoreCase(paramName, LOGIN_TOKEN_OAUTH_TOKEN_KEY)){
                oauthtoken = Uri.decode(uri.getQueryParameter(paramName));
            } else if(StringUtils.isEqualIgnoreCase(paramName, LOGIN_TOKEN_ORG_ID_KEY)){
                orgid = Uri.decode(uri.getQueryParameter(paramName));
            } else if (StringUtils.isEqualIgnoreCase(paramName, LOGIN_TOKEN_FEDERATED_LOGIN_KEY)) {
                // Boolean.parseBoolean gives true only for "true" in any case, so a value such as
                // "1" counts as false and clears the external logout URL; an absent parameter
                // keeps the default of true.
                federatedLoginStatus = Boolean.parseBoolean(uri.getQueryParameter(paramName));
            }
        }

        if(federatedLoginStatus == false){
            SamlSessionManager.clearExternalLogoutUrl();
        }

        // A login needs an org id, at least one of the two tokens and an org known to the model;
        // otherwise the URI is simply dropped.
        if (_loginModel == null || StringUtils.isNullOrWhiteSpace(orgid)) {
            return;
        }

        if(StringUtils.isNullOrWhiteSpace(authtoken) && StringUtils.isNullOrWhiteSpace(oauthtoken)){
            return;
        }

        OrganizationLogin organization = _loginModel.getOrganization(orgid);
        if (organization == null) {
            return;
        }

        // An OAuth token takes precedence; the username and auth token are used only when no OAuth
        // token is present.
        if (StringUtils.isNullOrWhiteSpace(oauthtoken) == false) {
            LoginHelper.performOAuthTokenLogin(organization, oauthtoken);
        }else{
            LoginHelper.performTokenLogin(organization, username, authtoken, true);
        }

        // Makes sure the org just logged into is among the favorites.
        _loginModel.ensureOrgIsFavorited(getContext(), organization);
    }
    
    private boolean scrolledFromPushNotification()
    {
        boolean didScroll = false;
        // When the cached pre-login org id can be scrolled to, it becomes the push-notification
        // org and the preselection, the cache is cleared so it is used only once, and auto-start
        // login for that org is switched off.
        IDeepLinkComponentAPI deepLinkComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.DeepLinkManager, IDeepLinkComponentAPI.class);
        if (deepLinkComponentAPI != null) {
            String orgCache = deepLinkComponentAPI.getOrgIdCachePreLogin();
            if (StringUtils.isNullOrWhiteSpace(orgCache) == false && scrollToOrgPage(orgCache)) {
                _scrolledToPushNotificationOrg = orgCache;
                _preselectedOrgId = orgCache;
                deepLinkComponentAPI.clearOrgIdCachePreLogin();
                _loginModel.setAutoStartLoginForOrg(getContext(), orgCache, false);
                didScroll = true;
            }
        }
        return didScroll;
    }

    private void showPushNotificationPagingPopUp(OrganizationLogin currentOrg) {
        //Only alert if push notifications trigger org selection
        if (StringUtils.isNullOrWhiteSpace(_scrolledToPushNotificationOrg)) {
            return;
        }

        boolean didAlert = false;

        //Once the page is scrolled to and the pop up is shown once, do not show again
        if (currentOrg == null
                || (currentOrg.getOrgId().equals(_scrolledToPushNotificationOrg) == false
                && currentOrg.getOrgId().startsWith(_scrolledToPushNotificationOrg + "-") == false)) {

            OrganizationLogin oldOrg = getOrgForOrgId(_scrolledToPushNotificationOrg);
            Context context = getContext();

            if (oldOrg != null && context != null) {
                AlertUtil.AlertDialogFragment alert = AlertUtil.makeAlertFragment(context,
                        (IPETheme) null,
                        getResources().getString(R.string.wp_login_organization_change_title),
                        getResources().getString(R.string.wp_login_organization_change_message, oldOrg.getPhonebookEntry().getMyChartBrandName()),
                        true);
                alert.addOKButton(context, null);
                alert.show(getParentFragmentManager(), null);
                didAlert = true;
            }
        }

        // The scroll back also fires onPageSelected, but by then _scrolledToPushNotificationOrg is
        // null, so no second alert follows.
        if (didAlert) {
            //Scroll back to the org for the push notification
            scrollToOrgPage(_scrolledToPushNotificationOrg);
            _scrolledToPushNotificationOrg = null;
        }
    }

    private OrganizationLogin getOrgForOrgId(String orgId) {
        // Uses the same matching as scrollToOrgPage, an exact id or else the first "id-" prefix
        // match, but returns the org instead of scrolling; it returns null when neither is found.
        int firstSubstringMatchIndex = -1;
        int i = -1;
        boolean isExactMatch = false;
        while (isExactMatch == false && ++i < _orgAdapter.getItemCount()) {
            OrganizationLogin org = _orgAdapter.getOrgAtPosition(i);
            if (org != null && org.getOrgId() != null) {
                if (org.getOrgId().equals(orgId)) {
                    isExactMatch = true;
                } else if (org.getOrgId().startsWith(orgId + "-") && firstSubstringMatchIndex == -1) {
                    firstSubstringMatchIndex = i;
                }
            }
        }

        //Without an exact match, fall back to the first org whose id starts with the given id
        if (!isExactMatch) {
            i = firstSubstringMatchIndex;
        }

        return isExactMatch || firstSubstringMatchIndex != -1 ? _orgAdapter.getOrgAtPosition(i) : null;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardIsVisible) {
        //Hide the indicator dots while the keyboard is visible
        if(_dotsSetUpForNumber < 2){
            _indicatorDotsParent.setVisibility(View.GONE);
            _indicatorDotsClickControls.setVisibility(View.GONE);
            return;
        }

        _indicatorDotsParent.setVisibility(keyboardIsVisible ? View.GONE : View.VISIBLE);
        // The arrow controls show only when the keyboard is hidden and TalkBack is off; TalkBack
        // users get tappable dots instead.
        _indicatorDotsClickControls.setVisibility(!keyboardIsVisible & (AccessibilityUtil.isTalkBackEnabled(getContext()) == false) ?  View.VISIBLE : View.GONE);
    }

    /**
     * @return fragment with the selected orgId. Null if it cannot find one.
     */
    private OrgFragment getOrgFragment(String orgId){
        if(orgId == null){
            return null;
        }

        //Get all active/visible fragments
        for(Fragment frag : getVisibleFragments()){
           if(frag instanceof OrgFragment){
               OrgFragment orgFrag = (OrgFragment) frag;
               if(orgFrag.isCorrectOrgId(orgId)){
                   return orgFrag;
               }
           }
        }

        return null;
    }

    private void onOrgSelected(OrganizationLogin organization){
        // The cast requires the host activity to be a PreloginActivity, or a ClassCastException is
        // thrown. An org sets the status bar and button theme from its login theme; null falls
        // back to the default theme from the component API.
        PreloginActivity activity = (PreloginActivity) getActivity();

        if(organization != null){
            //Organization theme
            if(activity != null){
                activity.setStatusBarColor(organization.getLoginTheme().getBrandedColor(getContext(), IPETheme.BrandedColor.STATUS_BAR_TINT_COLOR));
            }
            _manageOrgButton.setThemeOverride(organization.getLoginTheme());
        } else {
            //Default theme
            if(activity != null){
                activity.setStatusBarColor(getDefaultTheme().getBrandedColor(getContext(), IPETheme.BrandedColor.STATUS_BAR_TINT_COLOR));
            }
        }

        updateBackground(organization);
        // The pencil icon is set again on every selection.
        _manageOrgButton.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.wp_pencil));
        setUpIndicatorDots(organization);
    }

    private void updateBackground(OrganizationLogin organization) {
        // An org uses its header colour plus any background image; the default card uses the
        // default bar tint faded by OrganizationLoginHelper.getFadedColor with 10.
        if (organization != null) {
            setUpBackground(organization.getLoginTheme().getBrandedColor(getContext(), IPETheme.BrandedColor.HEADER_BACKGROUND_COLOR),
                    organization.getBackgroundImage());
        } else {
            setUpBackground(OrganizationLoginHelper.getFadedColor(getDefaultTheme().getBrandedColor(getContext(), IPETheme.BrandedColor.BAR_TINT_COLOR), 10), null);
        }
    }

    private IPETheme getDefaultTheme(){
        IMyChartRefComponentAPI myChartRefComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        if (myChartRefComponentAPI != null) {
            return myChartRefComponentAPI.getDefaultTheme();
        }

        return null;
    }

    /**
     * @param color Color of the background
     * @param source If source is null, only the background color is set
     */
    private void setUpBackground(int color, IImageDataSource source){
        // Shows the plain colour view and resets the window background to white first, so the
        // previous org's image never shows through while a new image loads. getActivity() must not
        // be null here.
        _orgBackground.setVisibility(View.VISIBLE);
        _orgBackground.setBackgroundColor(color);
        //Reset the window background
        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        if(source == null){
            return;
        }

        ImageLoader.loadImage(getContext(), source, new IImageLoaderListener() {
            @Override
            public void onImageLoaded(BitmapDrawable dataResult, IImageDataSource dataSource) {

                //Ensure loaded image is for the currently displayed org.
                OrganizationLogin org = _orgAdapter.getOrgAtPosition(_orgPager.getCurrentItem());
                // The image loads asynchronously, so the result is used only if the page now
                // showing still has an image with the same URL, compared ignoring case, and the
                // activity and window still exist; results for pages the user has left are
                // dropped.
                if(org == null
                        || org.getBackgroundImage() == null
                        || org.getBackgroundImage().getImageURL().equalsIgnoreCase(dataSource.getImageURL()) == false
                        || dataResult.getBitmap() == null
                        || getActivity() == null
                        || getActivity().getWindow() == null){
                    return;
                }

                // When a window drawable can be made, the colour view is hidden so that the window
                // drawable shows behind the content.
                Drawable rotateDrawable = UiUtil.getWindowDrawableForImage(getActivity(), dataResult.getBitmap(), color);
                if (rotateDrawable != null) {
                    _orgBackground.setVisibility(View.GONE);
                    getActivity().getWindow().setBackgroundDrawable(rotateDrawable);
                }
            }

            @Override
            public void onImageLoadFailed(IImageDataSource dataSource) {
            }
        });
    }

    /**
     * Will set the indicator dots below the view pager.
     * If there are less than two pages, it will make the dots invisible.
     * @param organization of the current page. Null value represents default theme.
     */
    private void setUpIndicatorDots(OrganizationLogin organization){

        // The default card is taken to be the last page. For example, with 4 pages a null org
        // fills dot 3, and an org at favorites index 1 fills dot 1. An org missing from the
        // favorites gives -1, and no dot is filled.
        int numberOfPages = _orgAdapter == null ? 0 : _orgAdapter.getItemCount();

        //Null value represents the default organization card
        int index = (organization == null ? numberOfPages - 1 : _loginModel.getFavoritedOrgs(getContext()).indexOf(organization));

        //Dot diameter
        int dotSize = getResources().getDimensionPixelSize(R.dimen.wp_indictor_dot_size);
        //How much space between each dot
        int margin = getResources().getDimensionPixelSize(R.dimen.wp_general_margin);

        //There is no need to recalculate the dots if they have already been set up.
        //This prevents the dots from scrolling unnecessarily
        if(_dotsSetUpForNumber == numberOfPages && _dotsSetUpForOrg == organization){
            return;
        }

        _dotsSetUpForNumber = numberOfPages;
        _dotsSetUpForOrg = organization;
        _indicatorDots.removeAllViews();
        // The arrow controls are hidden up front and shown again further down only when TalkBack
        // is off.
        _indicatorDotsClickControls.setVisibility(View.GONE);

        if(numberOfPages < 2){
            _indicatorDotsParent.setVisibility(View.GONE);
            _indicatorDotsClickControls.setVisibility(View.GONE);
            return;
        } else {
            _indicatorDotsParent.setVisibility(View.VISIBLE);
        }

        //Set content description for view pager
        String orgName = organization != null ? organization.getPhonebookEntry().getMyChartBrandName() : getResources().getString(R.string.wp_login_accessibility_add_org_card);
        _indicatorDots.setContentDescription(getResources().getString(R.string.wp_login_accessibility_view_pager, orgName, numberOfPages + ""));

        // Each dot gets the full margin on its left and half on its right, except the last dot,
        // which gets the full margin on both sides. With a margin of 16 px the gap between two
        // dots is 8 + 16 = 24 px.
        for(int i = 0; i < numberOfPages; i++){
            ImageView dot = new ImageView(getContext());
            //This dot is for the selected page
            if(i == index){
                dot.setImageDrawable(getResources().getDrawable(R.drawable.wp_indicator_filled));
            }else{
                dot.setImageDrawable(getResources().getDrawable(R.drawable.wp_indicator_outline));
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            dot.setElevation(margin);
            //Set a margin between each dot
            lp.setMargins(margin, margin, i == numberOfPages - 1 ? margin : margin / 2, margin);

            _indicatorDots.addView(dot, lp);

            //Allow the non-selected dots to be tapped to move to that dot's page
            if(AccessibilityUtil.isTalkBackEnabled(getContext()) && i != index){
                final int tempIndex = i; // This tempIndex stuff is because java lambdas...
                dot.setOnClickListener((view) -> _orgPager.setCurrentItem(tempIndex, true));

                //Set up content description to say it is organizationName page
                OrganizationLogin currentOrg = _orgAdapter.getOrgAtPosition(i);
                //Null value represents the default organization card
                String currentOrgName = currentOrg != null ? currentOrg.getPhonebookEntry().getMyChartBrandName() : getResources().getString(R.string.wp_login_accessibility_add_org_card);

                dot.setContentDescription(getResources().getString(R.string.wp_login_accessibility_view_pager_dot_selection, currentOrgName));
            }
        }

        //Show the increment and decrement controls when TalkBack is off
        if((AccessibilityUtil.isTalkBackEnabled(getContext())) == false){
            _indicatorDotsClickControls.setVisibility(View.VISIBLE);
            // The listeners are bound again on every rebuild; the bounds checks stop at the first
            // and last page, so no step goes past either end.
            _indicatorDotsClickControlsIncrement.setOnClickListener((view) -> {

                int toIndex = _orgPager.getCurrentItem() + 1;
                if(toIndex < _orgAdapter.getItemCount()){
                    _orgPager.setCurrentItem(toIndex, true);
                }
            });

            _indicatorDotsClickControlsDecrement.setOnClickListener((view) -> {
                int toIndex = _orgPager.getCurrentItem() - 1;
                if(toIndex >= 0){
                    _orgPager.setCurrentItem(toIndex, true);
                }
            });
        }
    }

    public void onLoginMethodsChanged(){
        // Lets each visible org page refresh its login options, for example after an org was added
        // or a secondary login method was disabled.
        for(Fragment frag : getVisibleFragments()){
            if(frag instanceof OrgFragment){
                ((OrgFragment)frag).onLoginMethodsChanged();
            }
        }
    }

    @Override
    public void onOrgUpdated(OrganizationLogin org) {
        // Ignored until the views and adapter exist. Only an update to the org on the current page
        // re-runs onOrgSelected; updates for other pages are picked up when those pages are
        // selected.
        if (_orgAdapter == null || _orgPager == null || getContext() == null) {
            return;
        }
        OrganizationLogin currentOrg = _orgAdapter.getOrgAtPosition(_orgPager.getCurrentItem());
        if (currentOrg != null && currentOrg.getOrgId().equals(org.getOrgId())) {
            onOrgSelected(org);
        }
    }

    private void showLoginErrorAlert(LoginHelper.LoginResultCode resultCode, String orgId, ReportableIssue reportableIssue) {
        // Cancelled logins and failed two-factor attempts show no alert.
        if (resultCode == LoginHelper.LoginResultCode.USER_CANCELED) {
            return;
        }
        if (resultCode == LoginHelper.LoginResultCode.TWO_FACTOR_FAILED) {
            return;
        }

        // An invalid auth token for a secondary method disables that method on the org's visible
        // page before the alert appears.
        if (resultCode == LoginHelper.LoginResultCode.SECONDARY_LOGIN_INVALID_AUTH_TOKEN) {
            disableSecondaryLoginMethodForLastAttempt(orgId);
        }

        Context context = requireContext();
        String title = null;
        // The fallback text depends on whether a reportable issue came with the event. When the
        // org is known, the result code supplies both the title and the message.
        String message = context.getResources().getString(reportableIssue == null ? R.string.wp_login_failed_general : R.string.wp_generic_failed_servererror);

        OrganizationLogin org = null;
        if (StringUtils.isNullOrWhiteSpace(orgId) == false) {
            org = _loginModel.getOrganization(orgId);
            if (org != null) {
                message = resultCode.getErrorMessage(context, org);
                title = resultCode.getErrorTitle(context, org);
            }
        }
        AlertUtil.AlertDialogFragment alert = AlertUtil.makeAlertFragment(context, (IPETheme)null, title, message, true);
        // An unknown org gets a plain alert whose OK button only tries to restore focus; a known
        // org goes to the helper, which can add reset-password or help buttons.
        if (org == null) {
            String finalOrgId = orgId;
            alert.addOKButton(context, (d, which) -> putFocusBackBeforeLoginAttempt(finalOrgId));
            alert.show(getChildFragmentManager(), null);
        }else{
            showLoginErrorAlertHelper(resultCode, org, message, title, reportableIssue);
        }
    }

    private void putFocusBackBeforeLoginAttempt(String orgId) {
        // Both page helpers do nothing when no visible page belongs to the org.
        OrgFragment orgFragment = getOrgFragment(orgId);
        if (orgFragment == null) {
            return;
        }
        orgFragment.putFocusBackBeforeLoginAttempt();
    }

    private void disableSecondaryLoginMethodForLastAttempt(String orgId) {
        OrgFragment orgFragment = getOrgFragment(orgId);
        if (orgFragment == null) {
            return;
        }
        orgFragment.disableSecondaryLoginMethodForLastAttempt();
    }

    private void showLoginErrorAlertHelper(LoginHelper.LoginResultCode resultCode, OrganizationLogin org, String message, String title, ReportableIssue reportableIssue) {
        // For MAX_PASSWORD_EXCEEDED_CAN_RESET, when the host can run the reset workflow, the alert
        // offers reset and cancel. Otherwise OK restores focus on the org's page, and a Get Help
        // button is added when an issue was reported and the org has support options.
        if (org == null || message == null) {
            return;
        }

        Context context = requireContext();

        IAuthenticationComponentHostingApplication hostingApplication = IAuthenticationComponentHostingApplication.getInstance();
        AlertUtil.AlertDialogFragment alert = AlertUtil.makeAlertFragment(context, (IPETheme)null, title, message, true);

        if (resultCode == LoginHelper.LoginResultCode.MAX_PASSWORD_EXCEEDED_CAN_RESET
                && hostingApplication != null
                && hostingApplication.canLaunchResetPasswordWorkflow(getContext(), org.getPhonebookEntry())) {
            alert.addPositiveButton(getString(R.string.wp_login_max_attempts_exceeded_can_reset_password_button, org.getPasswordText(getContext())), (dialog, which) -> {
                hostingApplication.launchResetPasswordWorkflow(getContext(), org.getPhonebookEntry(), org.getLoginTheme());
            });
            alert.addNegativeButton(getString(R.string.wp_generic_cancel), null);
        } else {
            alert.addOKButton(context, (d, which) -> {
                if (StringUtils.isNullOrWhiteSpace(org.getOrgId()) == false) {
                    putFocusBackBeforeLoginAttempt(org.getOrgId());
                }
            });

            if (reportableIssue != null && org.hasSupportOptions()) {
                alert.addNeutralButton(getString(R.string.wp_login_get_help_button), (dialog, which) -> showGetHelp(org, reportableIssue));
            }
        }
        alert.show(getChildFragmentManager(), null);
    }

    private void showGetHelp(OrganizationLogin org, ReportableIssue reportableIssue) {
        // Shown on the activity's fragment manager; handleOrgSelectDeepLink dismisses such dialogs
        // before switching orgs.
        SupportOptionsFragment.getInstance(org.getOrgId(), reportableIssue)
                .show(getActivity().getSupportFragmentManager(), null);
    }

    public void setPreselectedOrgId(String _preselectedOrgId) {
        this._preselectedOrgId = _preselectedOrgId;
    }

    private void handleLoginEvent(Intent loginEvent){
        // A null argument means "process the queue head". A new event that arrives while the queue
        // is non-empty goes to the back of the queue, pending retries are cancelled and the queue
        // is drained from the head, so the events stay in order. For example, with A queued and B
        // arriving, B is appended and A is handled first.
        boolean fromQueue = false;
        if(loginEvent == null){
            //Check queue for pending login events
            if(loginEventQueue.size() == 0){
                return;
            }

            loginEvent = loginEventQueue.peek();
            fromQueue = true;
        }else if(loginEventQueue.size() > 0){
            //Add login events to the queue
            loginEventQueue.add(loginEvent);
            //Cancel any pending delayed handling and handle the queue now
            _loginListenerHandler.removeCallbacksAndMessages(null);
            handleLoginEvent(null);
            return;
        }

        // Unknown events are dropped, and if one came from the queue it is removed so the queue
        // cannot stall on it.
        LoginHelper.LoginEventCode eventCode = LoginHelper.getEventCode(loginEvent);
        if (eventCode == LoginHelper.LoginEventCode.UNKNOWN) {
            if(fromQueue){
                loginEventQueue.remove();
            }
            return;
        }

        //If the login model is actively loading, we need to wait.
        if(_loginModel.getLoadingStatus() == LiveModel.LoadingStatus.LOADING){
            if(fromQueue == false){
                //The login event needs to be queued
                loginEventQueue.add(loginEvent);
            }
            //Delay any actual handling of the login event
            _loginListenerHandler.postDelayed(() -> handleLoginEvent(null), 100/*ms*/);
            return;
        }

        // Loading is over, so any remaining delayed retries are cancelled before this event is
        // handled directly.
        _loginListenerHandler.removeCallbacksAndMessages(null);

        switch (eventCode) {
            case START_LOGIN: {
                // Starting a login shows the loading view matching the event and closes the soft
                // keyboard.
                showLoadingIndicator(loginEvent);
                InputMethodManager imm;
                IBinder binder;
                if(getActivity() != null && getActivity().getWindow().getCurrentFocus() != null) {
                    imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    binder = getActivity().getWindow().getCurrentFocus().getWindowToken();
                } else {
                    imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    binder = _orgPager.getWindowToken();
                }
                imm.hideSoftInputFromWindow(binder, 0);
            }
            break;

            case LOGIN_ERROR: {
                // The loading view closes before the alert; the visible pages then refresh their
                // login methods, since the error may have disabled one.
                hideLoadingIndicator();

                LoginHelper.LoginResultCode resultCode = LoginHelper.getResultCode(loginEvent);
                String orgId = LoginHelper.getOrgId(loginEvent);
                ReportableIssue reportableIssue = loginEvent.getExtras() != null ? loginEvent.getExtras().getParcelable(LOGIN_REPORTABLE_ISSUE_KEY) : null;

                showLoginErrorAlert(resultCode, orgId, reportableIssue);

                // Update the Org pages to reflect login method changes
                onLoginMethodsChanged();
            }
            break;

            case LOGIN_SUCCESS: {
                // The favorites' phonebook entries are handed to the authentication component
                // before the main activity starts, together with any deep link from the event.
                hideLoadingIndicator();

                //Keep phonebook entries of the favorited orgs updated
                IAuthenticationComponentAPI authenticationComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
                if (authenticationComponentAPI != null) {
                    List<IAuthenticationComponentAPI.IPhonebookEntry> favorites = new ArrayList<>();
                    for (OrganizationLogin org : _loginModel.getFavoritedOrgs(getContext())) {
                        favorites.add(org.getPhonebookEntry());
                    }
                    authenticationComponentAPI.setFavoritedOrgs(favorites);
                }

                launchMainActivity(LoginHelper.getDeepLink(loginEvent));
            }
            break;
            default:
                break;
        }

        // The head is removed only after it has been handled. If more events remain, handling
        // continues recursively, one call per queued event.
        if(fromQueue){
            //Pop the current queue element
            loginEventQueue.remove();
        }

        if (loginEventQueue.peek() != null) {
            //Check for remaining pending login events
            handleLoginEvent(null);
        }
    }

    private void launchMainActivity(IDeepLink post){
        // The new task clears the back stack, and finishing this activity ends the login screen.
        // Nothing happens when the component is absent.
        IMyChartRefComponentAPI myChartRefComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        if(myChartRefComponentAPI != null){
            Intent intent = myChartRefComponentAPI.getMainActivityIntent(getContext(), post);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void showOrgNotFoundPopup(String orgId) {
        IAuthenticationComponentHostingApplication hostingApplication = IAuthenticationComponentHostingApplication.getInstance();
        if (hostingApplication == null) {
            return;
        }

        Context context = requireContext();

        // Set before the EULA check, so org selection stays held back both while the popup shows
        // and while it waits for the EULA; only the OK button clears it.
        _suppressOrgSelectLaunchUntilAfterOrgNotFoundPopup = true;

        if (hostingApplication.isEULAAccepted(context)) {
            String message = StringUtils.isNullOrWhiteSpace(orgId) ?
                    context.getString(R.string.wp_login_organization_not_found_null_message)
                    : context.getString(R.string.wp_login_organization_not_found_message, orgId);

            AlertUtil.AlertDialogFragment alert = AlertUtil.makeAlertFragment(context, (IPETheme)null,
                    context.getString(R.string.wp_login_organization_not_found_title),
                    message, true);

            // OK forgets the auto-launch org and both popup flags, opens org selection if loading
            // succeeded with no favorites, and closes any loading view.
            alert.addOKButton(context, (dialog, which) -> {
                _loginModel.setOrgIdForAutoLaunchLogin(null);
                _shouldShowOrgNotFoundPopupAfterEULAAccepted = false;

                _suppressOrgSelectLaunchUntilAfterOrgNotFoundPopup = false;

                // Open org selection once the popup is dismissed if there are no favorited orgs
                if (_loginModel._loadingStatus == LiveModel.LoadingStatus.SUCCESS && _loginModel.getFavoritedOrgs(requireContext()).isEmpty()) {
                    launchOrgSelection();
                }
                hideLoadingIndicator();
            });
            // commitAllowingStateLoss lets the popup be added even after the activity's state was
            // saved, as can happen from a broadcast; the dialog may then be lost on recreation.
            getChildFragmentManager().beginTransaction().add(alert, null).commitAllowingStateLoss();
        } else {
            //Show the popup after the EULA is accepted
            _shouldShowOrgNotFoundPopupAfterEULAAccepted = true;
            _loginModel.setOrgIdForAutoLaunchLogin(orgId);
        }
    }

    /**
     * Will send the user to the organization choice activity
     */
    private void launchOrgSelection(){
        // Does nothing before the EULA is accepted or without a hosting application; the result
        // returns through onActivityResult with ORG_SELECTION_REQUEST.
        IAuthenticationComponentHostingApplication hostingApplication = IAuthenticationComponentHostingApplication.getInstance();
        if(hostingApplication != null && hostingApplication.isEULAAccepted(getContext())){
            Intent intent = hostingApplication.getOrgSelectionIntent(getContext(), false);
            startActivityForResult(intent, ORG_SELECTION_REQUEST);
        }
    }

    /**
     * Will send the user to the MyChart Preferences activity
     */
    private void launchAppPreferences(){
        // Opens preferences only with both components present and the EULA accepted.
        IMyChartRefComponentAPI myChartRefComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        IAuthenticationComponentHostingApplication hostingApplication = IAuthenticationComponentHostingApplication.getInstance();
        if (myChartRefComponentAPI != null
                && hostingApplication != null
                && hostingApplication.isEULAAccepted(getContext())) {
            startActivity(myChartRefComponentAPI.getAppPreferencesIntent(getContext()));
        }
    }

    private void updateOrgData() {
        // Observes the model's organization LiveData again only while the fragment is visible, so
        // onChanged can receive the refreshed list.
        if (isVisible()) {
            _loginModel.getOrganizations(getContext()).observe(LoginFragment.this, LoginFragment.this);
        }
    }

    /**
     * Adds the org of an org select deep link to the pager and scrolls to it.
     */
    private void handleOrgSelectDeepLink(String orgId) {
        //Dismiss any open support options
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof SupportOptionsFragment) {
                ((SupportOptionsFragment) fragment).dismissAllowingStateLoss();
            }
        }

        // A blank id cannot be matched, so the not-found popup with its generic message is shown.
        if(StringUtils.isNullOrWhiteSpace(orgId)){
            showOrgNotFoundPopup(null);
            return;
        }

        hideLoadingIndicator();

        // Clear the previously preselected org.
        _preselectedOrgId = null;

        addOrgToPager(orgId, true);
        scrollToOrgPage(orgId);
    }

    private void launchEmailEpic() {
        // The body part of the email is reloaded every time the popup is shown.
        loadEmailEpicContent();

        // The email popup uses interpolated text to provide line breaks and the bullet
        // characters.
        String bulletedList = getString(R.string.wp_login_email_popup_message_p1) + "\n" +
            " \u2022  " + getString(R.string.wp_login_email_popup_topic_login) + "\n" +
            " \u2022  " + getString(R.string.wp_login_email_popup_topic_userpass) + "\n" +
            " \u2022  " + getString(R.string.wp_login_email_popup_topic_signup) + "\n" +
            " \u2022  " + getString(R.string.wp_login_email_popup_topic_proxyaccess) + "\n" +
            " \u2022  " + getString(R.string.wp_login_email_popup_topic_visibleinfo) + "\n\n" +
            getString(R.string.wp_login_email_popup_message_p2);

        //Create the alert using the AlertUtil
        AlertUtil.AlertDialogFragment alertMakeEmail;
        // The custom theme only changes the negative button colour, which is used here for the
        // email button.
        IPETheme theme = getEmailEpicAlertDialogTheme();
        alertMakeEmail = AlertUtil.makeAlertFragment(requireContext(), theme, null, bulletedList, true);

        alertMakeEmail.addPositiveButton(getString(R.string.wp_login_email_popup_FAQ_button), (dialog, which) -> { WebUtil.launchInternalBrowser(requireContext(), "https://helpdesk.example/Help", getDefaultTheme()); });
        alertMakeEmail.addNegativeButton(getString(R.string.wp_login_email_popup_email_button), (dialog, which) -> {
            // The body comes from getEmailEpicBody already percent-encoded; the subject is
            // inserted as returned by getEmailEpicSubject.
            String mailTo = "mailto:support@helpdesk.example?subject="+getEmailEpicSubject()+"&body="+getEmailEpicBody();
            Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mailTo));
            requireContext().startActivity(emailIntent);
        });
        alertMakeEmail.addNeutralButton(getString(R.string.wp_login_email_popup_back_button), null);

        alertMakeEmail.show(getChildFragmentManager(), null);
    }

    private IPETheme getEmailEpicAlertDialogTheme() {
        // Every colour comes from the default theme except NEGATIVE_TEXT_COLOR, which uses the
        // default TINT_COLOR instead; it depends on getDefaultTheme returning a theme.
        return new IPETheme() {
            @Override
            public boolean shouldTurnOffToDoTheme(Context context) {
                return false;
            }

            @Override
            public int getBrandedColor(Context context, BrandedColor brandedColor) {
                if (brandedColor == BrandedColor.NEGATIVE_TEXT_COLOR) {
                    return getDefaultTheme().getBrandedColor(context, IPETheme.BrandedColor.TINT_COLOR);
                } else {
                    return getDefaultTheme().getBrandedColor(context, brandedColor);
                }
            }

            @Override
            public String getBackgroundImageUrl() {
                return null;
            }
        };
    }

    private void loadEmailEpicContent() {
        // A new thread per call. The "\\A" delimiter makes the Scanner return the whole stream as
        // one token. An empty stream, like any network error, throws, the exception is caught and
        // printed, and the previous content is kept.
        new Thread(() -> {
            try {
                URL url = new URL(EPIC_SUPPORT_CONTENT_URL);
                URLConnection urlConnection = url.openConnection();
                try (InputStream contentStream = urlConnection.getInputStream();
                     Scanner s = new Scanner(contentStream, "UTF-8").useDelimiter("\\A")) {
                    _emailEpicContent = s.next();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }

    private String getEmailEpicSubject() {
        // Formats the subject string resource with a fixed product name.
        return getResources().getString(R.string.wp_login_email_help_subject, "MyChart");
    }

    private String getEmailEpicBody() {
        try {

            // The body is the fetched text, a header line, the labelled favorites list and the
            // issue text. URLEncoder turns spaces into "+" and a literal "+" into "%2B", so
            // replacing "+" afterwards only changes spaces; for example "a b+c" becomes "a+b%2Bc"
            // and then "a%20b%2Bc". Any failure gives an empty body.
            String body = _emailEpicContent + "\n\n" +
                getResources().getString(R.string.wp_reportable_issue_dontDeleteHeader) + "\n" +
                getLabeledListOfFavoritedOrgs() + "\n" +
                LoginHelper.issueToString(getContext(), new ReportableIssue(), false);
            return URLEncoder.encode(body, String.valueOf(StandardCharsets.UTF_8)).replace("+","%20");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    private String getLabeledListOfFavoritedOrgs() {

        // The result is the label, a colon and entries joined by ", ", such as "Label: Name(123),
        // Other(456)". Without a context it is empty; without an activity or with no favorites
        // only the label is returned.
        Context context = getContext();
        String output;

        if (context != null) {
            output = context.getResources().getString(R.string.wp_login_email_favorite_orgs) + ": ";
        } else {
            return "";
        }

        if (getActivity() == null) {
            return output;
        }

        List<OrganizationLogin> favoritedOrgs = _loginModel.getFavoritedOrgs(context);
        if (favoritedOrgs.size() == 0) {
            return output;
        }
        List<String> orgInfo = favoritedOrgs
            .stream()
            .map(organizationLogin -> organizationLogin.getMyChartBrandName() + "(" + organizationLogin.getOrgId() + ")")
            .collect(Collectors.toList());
        return output + String.join(", ", orgInfo);
    }

    public List<Fragment> getVisibleFragments(){
        // Keeps only child fragments whose isVisible() is true; an empty child list gives an
        // immutable empty list.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            List<Fragment> visibleFragments = new ArrayList<>();
            for(Fragment frag : fragments){
                if(frag.isVisible()){
                    visibleFragments.add(frag);
                }
            }

            return visibleFragments;
        }

        return Collections.emptyList();
    }

    /**
     * Lets the hosting activity defer the org-not-found popup until onChanged runs after the EULA
     * is accepted.
     */
    public void setShouldShowOrgNotFoundPopupAfterEULAAccepted(boolean shouldShowOrgNotFoundPopupAfterEULAAccepted) {
        _shouldShowOrgNotFoundPopupAfterEULAAccepted = shouldShowOrgNotFoundPopupAfterEULAAccepted;
    }

    /**
     * Created disabled. While enabled, during login loading, it consumes back presses and does
     * nothing.
     */
    private OnBackPressedCallback _backPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            //do nothing for back button during loading
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener _dotListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Uses the same index rule as setUpIndicatorDots and scrolls the strip so that the
            // selected dot sits at its left edge. An org missing from the favorites gives index
            // -1, for which ViewGroup.getChildAt returns null, so no scroll happens.
            View newSelectedDot = null;

            if( _indicatorDots != null) {
                int index = -1;
                if (_dotsSetUpForOrg == null) {
                    index = _dotsSetUpForNumber - 1;
                } else {
                    index = _loginModel.getFavoritedOrgs(getContext()).indexOf(_dotsSetUpForOrg);
                }

                if(_indicatorDots.getChildCount() > index) {
                    newSelectedDot = _indicatorDots.getChildAt(index);
                }
            }

            if(newSelectedDot != null && _indicatorDotsParent != null) {
                _indicatorDotsParent.scrollTo((int)newSelectedDot.getX(), 0);
            }
        }
    };

    
    // DEBUG
    private int _debugCurrentImage = 0;
    private String _debugBaseUrl = "";
    private final String[] _debugImageNames = {
            "Abstract Floral",
            "Appalachian Exploration",
            "Arctic Beauty",
            "Beach Days",
            "Beirut Skyline",
            "Boston Skyline",
            "Bubble Up",
            "Canyon Mood",
            "Celebration",
            "Chalk Stars",
            "Chicago Skyline",
            "Conventional Contours",
            "Cosmos",
            "Cozy Neighborhood",
            "Dallas Skyline",
            "Desert Vista",
            "Detroit Skyline",
            "Dimensional Decor",
            "Enchanted Forest",
            "Everglades Hang Out",
            "Farmscape",
            "Flower Field",
            "Fruit Explosion",
            "Fun Forest",
            "Geo Flower Power",
            "Gradient Black",
            "Gradient White",
            "Handdrawn Floral",
            "Happy Hearts",
            "Helsinki Skyline",
            "Houston Skyline",
            "Just Dots",
            "Los Angeles Skyline",
            "Madison Skyline",
            "Medical Pattern",
            "Minneapolis Skyline",
            "Modern Blocks",
            "My Community",
            "New Orleans Skyline",
            "New York City Skyline",
            "Pediatric Planets",
            "Philadelphia Skyline",
            "Playful Palms",
            "Rockies",
            "Saint Louis Skyline",
            "San Francisco Skyline",
            "Seattle Skyline",
            "Serenity Lake",
            "Staccato Scores",
            "Starburst",
            "Sunflowers",
            "Thick Zig Zag",
            "Triangles",
            "Under The Sea",
            "Upward Paths",
            "Valley Shores",
            "Washington DC Skyline",
            "Watercolor Paper"
    };
    private void DEBUGIncrementTheBackgroundImage(){
    }
}
