package com.brivitra.patientengagement.core.mychartweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.core.R;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IComponentFragment;
import com.brivitra.patientengagement.core.component.IComponentHost;
import com.brivitra.patientengagement.core.component.IComponentHostPopup;
import com.brivitra.patientengagement.core.component.IDeepLinkComponentAPI;
import com.brivitra.patientengagement.core.component.IHomePageComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.component.NavigationType;
import com.brivitra.patientengagement.core.deeplink.IDeepLink;
import com.brivitra.patientengagement.core.deeplink.IRemoteOrganizationSupport;
import com.brivitra.patientengagement.core.images.IImageDataSource;
import com.brivitra.patientengagement.core.images.IImageLoaderListener;
import com.brivitra.patientengagement.core.images.ImageLoader;
import com.brivitra.patientengagement.core.model.PEOrganizationInfo;
import com.brivitra.patientengagement.core.pdfviewer.PdfFragment;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.MyChartOrgToOrgJumpManager;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.utilities.AccessibilityUtil;
import com.brivitra.patientengagement.core.utilities.AuditUtil;
import com.brivitra.patientengagement.core.utilities.PrintUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.brivitra.patientengagement.core.utilities.UiUtil;
import com.brivitra.patientengagement.core.utilities.WebUtil;
import com.brivitra.patientengagement.core.utilities.file.FileChooserType;
import com.brivitra.patientengagement.core.utilities.file.FileUtil;
import com.brivitra.patientengagement.core.webservice.IWebService;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A {@link Fragment} that hosts a {@link WebView} to display MyChart web pages.
 * This fragment handles the login process and launching of pages in MyChart.
 */
public class MyChartWebViewFragment extends Fragment implements IComponentFragment, MyChartWebViewClient.Client,
        MyChartJavascriptInterface.Listener, ExternalJumpDialogFragment.Listener, FileUtil.FileChooserTypeSelectionListener,
        WebActivityListener, IRemoteOrganizationSupport {
    /**
     * The name of the MyChart JavaScript interface.
     */
    public static final String JAVASCRIPT_INTERFACE_NAME = "Android";

    /**
     * A {@link String} key used to store the generic link in the arguments {@link Bundle}.
     */
    public static final String GENERIC_MO_JUMP_LINK_KEY = "KEY_GENERIC_LINK";

    private static final String KEY_SHOULD_REFRESH_WEBVIEWS = "MyChartWebViewFragment.KEY_SHOULD_REFRESH_WEBVIEWS";

    /**
     * A {@link String} key used to store the button style in the arguments {@link Bundle}.
     */
    public static final String KEY_BUTTON_STYLE = "MyChartWebViewFragment.KEY_BUTTON_STYLE";

    /**
     * A {@link String} key used to store the title in the arguments {@link Bundle}.
     */
    public static final String KEY_TITLE = "MyChartWebViewFragment.KEY_TITLE";

    /**
     * A {@link String} key used to store the {@link MyChartWebArgs} in the arguments {@link Bundle}.
     */
    public static final String KEY_WEBVIEW_ARGS = "MyChartWebViewFragment.KEY_WEBVIEW_ARGS";

    /**
     * A {@link String} key used to store the {@link DirectUrlArgs} in the arguments {@link Bundle}.
     */
    private static final String KEY_DIRECTURL_ARGS = "MyChartWebViewFragment.KEY_DIRECTURL_ARGS";

    /**
     * A {@link String} key used to store a {@link Boolean} showing if alerts and the homepage
     * feed should be refreshed in the arguments {@link Bundle}.
     */
    public static final String KEY_SHOULD_REFRESH_ALERTS_AND_HOMEPAGE_FEED = "MyChartWebViewFragment.KEY_SHOULD_REFRESH_ALERTS_AND_HOMEPAGE_FEED";

    /**
     * A {@link String} key used to store the {@link MyChartWebViewFragmentManager} class in the arguments {@link Bundle}.
     */
    public static final String KEY_MANAGER_CLASS = "MyChartWebViewFragment.KEY_MANAGER_CLASS";

    /**
     * A {@link String} key used to store the {@link MyChartWebViewFragmentManager} arguments in the arguments {@link Bundle}.
     */
    public static final String KEY_MANAGER_ARGS = "MyChartWebViewFragment.KEY_MANAGER_ARGS";

    /**
     * A {@link String} key used to store whether the web view launch should include the h2g org context or not in the arguments {@link Bundle}.
     */
    public static final String KEY_LAUNCH_H2G_FROM_LOCAL_ORG = "MyChartWebViewFragment.KEY_LAUNCH_H2G_FROM_LOCAL_ORG";

    private static final String KEY_CLOSE_ON_RESUME = "KEY_CLOSE_ON_RESUME";

    private static final String KEY_HIDE_BUTTON = "MyChartWebViewFragment.KEY_HIDE_BUTTON";

    private static final String H2G_ORGANIZATION_LOGO_URL_KEY = "remoteOrgLogoUrl";

    private static final String H2G_ORGANIZATION_NAME_KEY = "remoteOrgName";

    private static final String MYCHART_WEB_VIEW_PREFERENCES = "MyChartWebViewFragment.Preferences";

    private static final String MYCHART_WEB_VIEW_PREFERENCES_ALWAYS_LAUNCH = "MyChartWebViewFragment.Preferences_Always_Launch";

    /**
     * A {@link String} key used to store the id of the h2g org
     */
    public static final String H2G_ORGANIZATION_ID_KEY = "h2g_org_id";

    /**
     * A {@link String} key used to store the list of query parameters from the intent
     */
    public static final String QUERY_PARAMETERS = "queryparameters";

    /**
     * Lower-case epichttp links whose workflows must not refresh alerts and the home page feed on
     * close.
     */
    private static final String[] EPIC_HTTPS_THAT_SHOULD_NOT_REFRESH_HP_FEED_AND_ALERTS = {
            "epichttp://questionnaire/mychartquestionnaire/askfromseries",
            "epichttp://questionnaire/mychartquestionnaire/askfromcontact",
            "epichttp://questionnaire/mychartquestionnaire/askquestionnaire",
            "epichttp://medicalhistory",
            "epichttp://coveragedetails",
            "epichttp://insurance/coveragecard",
            "epichttp://insurance",
            "epichttp://app/implants",
            "epichttp://accountmanagement/sharemyrecord",
            "epichttp://continuingcare/viewlist",
            "epichttp://recordaccessed",
            "epichttp://authentication/oauth/review",
            "epichttp://app/immunization-details",
    };

    /**
     * newInstance sets only one of these: _args for session launches with login, _urlArgs for a
     * plain direct URL. Many branches test _args != null to tell the two apart.
     */
    private MyChartWebArgs _args;
    private DirectUrlArgs _urlArgs;
    /**
     * Placeholder so getOrganization is non-null before initializeOrganization runs.
     */
    private PEOrganizationInfo _organization = new PEOrganizationInfo("", "", "", 0, false);
    private boolean _closeOnResume;
    private boolean _shouldRefreshAlertsAndHomePageFeed;
    private boolean _shouldRefreshWebViews;
    private boolean _hideButton;

    private MyChartJavascriptInterface _javascriptInterface;
    private WebView _webView;
    private View _loadingView;
    private LinearLayout _organizationView;
    private ImageView _organizationLogo;
    private TextView _organizationName;

    /**
     * Package-private so newInstance can set it; onCreate replaces it from the arguments.
     */
    MyChartWebViewFragmentManager _manager;
    private MyChartWebViewClient _webViewClient;
    private MyChartWebChromeClient _webChromeClient;
    private String _baseUrl;
    private MenuItem _button;
    private BroadcastReceiver _refreshReceiver;

    /**
     * Set on the first visible page. While it is false, declining or leaving for another app
     * closes the fragment rather than leaving a login page.
     */
    private boolean _didLoadFirstPage;
    /**
     * True only between a direct-URL launch and either its first visible page or a fallback.
     */
    private boolean _fallbackToJumpTokenOnFail;
    /**
     * Set once logout starts and never cleared.
     */
    private boolean _isClosing;
    private boolean _isPrintingSupported;
    /**
     * Reset for every launch in launchUrlRequest and set in onPageFinished. onDetach uses it to
     * choose what session data to keep.
     */
    private boolean _loadedAPage;

    private boolean _isShowingWebBlobHtmlFile = false;
    private boolean _skipManualSessionMaintenance = false;

    private WebSessionManager.IWebSessionEventListener _webViewListener;

    /**
     * Deep-link query parameters by name; the first value for a name is kept.
     */
    private Map<String, String> _queryStringParameters = new HashMap<>();

    /**
     * Creates a new instance of a {@link MyChartWebViewFragment} that loads the provided {@link MyChartWebArgs}.
     * @param args The args representing the target page to open.
     * @return A new {@link MyChartWebViewFragment} object that will open a MyChart target page.
     */
    public static MyChartWebViewFragment newInstance(MyChartWebArgs args) {
        return newInstance(args, null, null, ButtonStyle.NONE);
    }

    /**
     * Creates a new instance of a {@link MyChartWebViewFragment} that loads the provided {@link MyChartWebArgs}.
     * @param args The args representing the target page to open.
     * @param manager The {@link MyChartWebViewFragmentManager} that will manage the MyChart web requests.
     * @param title The title to display above the webpage.
     * @param buttonStyle The style of button to add to the menu bar.
     * @return A new {@link MyChartWebViewFragment} object that will open a MyChart target page.
     */
    public static MyChartWebViewFragment newInstance(MyChartWebArgs args, MyChartWebViewFragmentManager manager, String title, ButtonStyle buttonStyle) {
        return newInstance(args, manager, title, buttonStyle, false);
    }

    /**
     * Creates a new instance of a {@link MyChartWebViewFragment} that loads the provided {@link MyChartWebArgs}.
     * @param args The args representing the target page to open.
     * @param manager The {@link MyChartWebViewFragmentManager} that will manage the MyChart web requests.
     * @param title The title to display above the webpage.
     * @param buttonStyle The style of button to add to the menu bar.
     * @param shouldRefreshHomePageAlerts whether the alerts and home page feed should be refreshed
     * @return A new {@link MyChartWebViewFragment} object that will open a MyChart target page.
     */
    public static MyChartWebViewFragment newInstance(MyChartWebArgs args, MyChartWebViewFragmentManager manager, String title, ButtonStyle buttonStyle, boolean shouldRefreshHomePageAlerts) {
        return newInstance(args, manager, title, buttonStyle, shouldRefreshHomePageAlerts, false);
    }

    /**
     * Creates a new instance of a {@link MyChartWebViewFragment} that loads the provided {@link MyChartWebArgs}.
     * @param args The args representing the target page to open.
     * @param manager The {@link MyChartWebViewFragmentManager} that will manage the MyChart web requests.
     * @param title The title to display above the webpage.
     * @param buttonStyle The style of button to add to the menu bar.
     * @param shouldRefreshHomePageAlerts whether the alerts and home page feed should be refreshed
     * @param shouldRefreshWebViews whether a refresh broadcast is sent to other webviews when this one is detached.
     * @return A new {@link MyChartWebViewFragment} object that will open a MyChart target page.
     */
    public static MyChartWebViewFragment newInstance(MyChartWebArgs args, MyChartWebViewFragmentManager manager, String title, ButtonStyle buttonStyle, boolean shouldRefreshHomePageAlerts, boolean shouldRefreshWebViews) {
        MyChartWebViewFragment fragment = new MyChartWebViewFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_WEBVIEW_ARGS, args);
        // A default manager is created so its class and args can be stored in the arguments.
        if (manager == null) {
            manager = new MyChartWebViewFragmentManager();
        }

        fragment.setArguments(MyChartWebViewFragment.initializeBaseProperties(arguments, manager, title, buttonStyle, shouldRefreshHomePageAlerts, shouldRefreshWebViews));
        fragment._manager = manager;
        return fragment;
    }

    /**
     * Creates a new instance of a {@link MyChartWebViewFragment} that loads the provided directURL.
     * URLs will be limited to the hostname and any additional allowed hostnames.
     * @param args The direct URL representing the target webpage to open.
     * @return A new {@link MyChartWebViewFragment} object that will open the provided directURL.
     */
    public static MyChartWebViewFragment newInstance(DirectUrlArgs args) {
        // Direct URLs get a close button by default.
        return MyChartWebViewFragment.newInstance(args, null, null, ButtonStyle.CLOSE);
    }

    /**
     * Creates a new instance of a {@link MyChartWebViewFragment} that loads the provided directURL.
     * URLs will be limited to the hostname and any additional allowed hostnames.
     * @param args The direct URL representing the target webpage to open.
     * @param manager The {@link MyChartWebViewFragmentManager} that will manage the MyChart web requests.
     * @param title The title to display above the webpage.
     * @param buttonStyle The style of button to add to the menu bar.
     * @return A new {@link MyChartWebViewFragment} object that will open the provided directURL.
     */
    public static MyChartWebViewFragment newInstance(DirectUrlArgs args, MyChartWebViewFragmentManager manager, String title, ButtonStyle buttonStyle) {
        MyChartWebViewFragment fragment = new MyChartWebViewFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_DIRECTURL_ARGS, args);
        if (manager == null) {
            manager = new MyChartWebViewFragmentManager();
        }
        fragment.setArguments(MyChartWebViewFragment.initializeBaseProperties(arguments, manager, title, buttonStyle, false, false));
        fragment._manager = manager;
        return fragment;
    }

    private static Bundle initializeBaseProperties(Bundle arguments, MyChartWebViewFragmentManager manager, String title, ButtonStyle buttonStyle, boolean shouldRefreshHomePageAlerts, boolean shouldRefreshWebviews) {
        // The manager is stored as its class plus its args bundle, so only that bundle survives
        // recreation.
        arguments.putSerializable(KEY_MANAGER_CLASS, manager.getClass());
        arguments.putBundle(KEY_MANAGER_ARGS, manager.getArgs());
        arguments.putString(KEY_TITLE, title);
        arguments.putInt(KEY_BUTTON_STYLE, buttonStyle.getValue());
        arguments.putBoolean(KEY_SHOULD_REFRESH_ALERTS_AND_HOMEPAGE_FEED, shouldRefreshHomePageAlerts);
        arguments.putBoolean(KEY_SHOULD_REFRESH_WEBVIEWS, shouldRefreshWebviews);
        return arguments;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read first. applyFragmentArguments falls back to the arguments'
        // MyChartWebArgs only when none was restored, so restored args win.
        applySavedInstanceState(savedInstanceState);
        applyFragmentArguments();
        // Needs _manager, which applyFragmentArguments guarantees is non-null.
        subscribeToRefreshIntentFilterBroadcast();
        // Check if there have been deep links
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().hasExtra(QUERY_PARAMETERS)){
            // Deep-link parameters come from the activity's launch intent and are applied after
            // the arguments. This lets them replace the organization taken from the args.
            setDeepLinkLaunchParameters(getActivity().getIntent().getParcelableArrayListExtra(QUERY_PARAMETERS));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This class enables WebView remote debugging only for builds flagged debuggable.
        if (context != null &&
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //setup views
        View rootView = inflater.inflate(R.layout.wp_mychart_webview_fragment,
                container, false);
        _webView = rootView.findViewById(R.id.wp_mychart_webview);
        _loadingView = rootView.findViewById(R.id.wp_mychart_loading);
        _loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consume all touch events to prevent users from touching the webview while it is being loaded.
                return true;
            }
        });
        _organizationView = rootView.findViewById(R.id.wp_mychart_orgInfoView);
        _organizationLogo = rootView.findViewById(R.id.wp_mychart_orgIcon);
        _organizationName = rootView.findViewById(R.id.wp_mychart_orgName);

        // Only setup the menu bar if it actually has buttons to show
        if (getButtonStyle() != ButtonStyle.NONE) {
            setHasOptionsMenu(true);
        }

        // When the page was already handed to the browser before the first load, nothing loads
        // here, and onResume closes the fragment instead.
        if (!_closeOnResume) {
            webViewOneTimeSetup();
            // Session args take precedence; direct-URL args load straight away without login.
            if (_args != null) {
                loginAndLaunchWebsite();
            } else if (_urlArgs != null) {
                launchUrlRequest(_urlArgs.getDirectUrl(), _urlArgs.getAllowedHosts(), false, null);
            }
        }

        _manager.onCreateView(this);

        // Scroll the toolbar if the WebView is scrolled
        _webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (_webView == null) {
                    // The webview may already have been destroyed, so just bail now if that is the case
                    return;
                }
                ViewTreeObserver vto = _webView.getViewTreeObserver();
                // The listener removes itself after the first layout, so the scroll listener is
                // added once per view.
                vto.removeOnGlobalLayoutListener(this);
                vto.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        if (getComponentHost() == null) {
                            //If the component host is set to null (no action bar)
                            //then we don't have to worry about collapsing the header by
                            //scrolling
                            return;
                        }
                        // The toolbar only collapses here; scrolling back to the top does not
                        // re-expand it from this listener.
                        if (_webView.getScrollY() > 0) {
                            getComponentHost().setToolBarExpanded(false);
                        }
                    }
                });
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (_webView != null) {
            _webView.onResume();
        }
        _manager.onResume(this);
        // Close the fragment if the page was launched in the browser before the first page loaded
        if (_closeOnResume) {
            IHomePageComponentAPI api = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.HomePage, IHomePageComponentAPI.class);
            if (api != null && _args != null) {
                api.notifyFeedInvalidated(getContext());
            }

            if (getComponentHost() != null) {
                getComponentHost().closeComponentFragment(getId());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The findItem checks keep items from being inflated twice when invalidateOptionsMenu
        // rebuilds a menu that still holds them.
        if (_isPrintingSupported && menu.findItem(R.id.wp_mychartweb_print) == null) {
            inflater.inflate(R.menu.wp_mychart_print, menu);
        }
        switch (getButtonStyle()) {
            case NONE:
                _button = null;
                break;
            case CLOSE:
                if (menu.findItem(R.id.wp_mychartweb_close) == null) {
                    inflater.inflate(R.menu.wp_mychart_close, menu);
                }
                _button = menu.findItem(R.id.wp_mychartweb_close);
                _hideButton = false;
                break;
            case FINISH_LATER:
                if (menu.findItem(R.id.wp_mychartweb_finishlater) == null) {
                    inflater.inflate(R.menu.wp_mychart_finishlater, menu);
                }
                _button = menu.findItem(R.id.wp_mychartweb_finishlater);
                // The finish-later button starts hidden. resetButtonVisibility shows it only once
                // the page reports a continue-later action.
                _hideButton = true;
                break;
        }
        if (_button != null) {
            _button.setVisible(!_hideButton);
        }

        IPETheme currentTheme = ContextProvider.getThemeForCurrentOrganization();
        UiUtil.applyThemeToMenuItems(getContext(), menu, currentTheme);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.wp_mychartweb_finishlater) {
            saveAndClose();
            return true;
        } else if (item.getItemId() == R.id.wp_mychartweb_close) {
            tryLogoutAndClose();
            return true;
        } else if (item.getItemId() == R.id.wp_mychartweb_print) {
            // Print requests are ignored once closing has started.
            if (!_isClosing) {
                printPage();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        _manager.onPause(this);
        if (_webView != null) {
            // When the activity is finishing, the page is blanked instead of paused. This stops
            // its scripts before destroy runs in onDetach.
            if (getActivity() != null && getActivity().isFinishing()) {
                _webView.loadUrl("about:blank");
            } else {
                _webView.onPause();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the session args and these two flags are saved; the refresh flags are rebuilt from
        // the arguments in onCreate.
        outState.putParcelable(KEY_WEBVIEW_ARGS, _args);
        outState.putBoolean(KEY_HIDE_BUTTON, _hideButton);
        outState.putBoolean(KEY_CLOSE_ON_RESUME, _closeOnResume);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Only launches with _args touch the shared web session. So only they release the launch
        // lock and decide what happens to the session.
        if (_args != null) {
            //Permit new link login calls now that the session setup has finished.
            WebSessionManager.endJumpTokenLaunchLock();

            //Now we land either with web session maintenance or with cleanup after a web launch error
            if (_args != null && !WebSessionManager.isDirectUrlSupported(_args.getUserContext())) {
                // Without direct-URL support there is no background session to keep. So this
                // fragment's cookies for the base host are cleared, except the allow-listed ones.
                clearCookies();
            //Maintain web session in background
            } else if (_args != null && !_skipManualSessionMaintenance) {
                //Only send final request if we loaded a page. If there was an error launching, then
                //there should be nothing logged in anyway, and there's a decent chance we were unable
                //to verify the org's host anyway if there was an error.
                if (_loadedAPage) {
                    // Hands the session to background maintenance with the org, patient and
                    // encounter of this launch and the base URL last loaded.
                    WebSessionManager.maintainCurrentSessionSetup(getContext(), _args.getUserContext(), _args.getPatientContext(), _args.getEncounterContext(), _baseUrl);
                } else {
                    //IMPORTANT that we send nulls for the org & patient to avoid clearing the shared cookie if this launch fails,
                    //which could happen for a subsequent workflow launch if the user opens multiple of these in immediate succession.
                    WebSessionManager.maintainCurrentSessionSetup(getContext(), null, null, null, null);
                }
            }
        }

        //Cleanup
        _manager.onDetach(this);

        if (_webViewClient != null) {
            _webViewClient.stopTimer();
            _webViewClient = null;
        }

        // This fragment's own receiver is unregistered before the refresh broadcast below, so it
        // does not reload itself.
        if (_refreshReceiver != null && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(_refreshReceiver);
            _refreshReceiver = null;
        }

        if (_shouldRefreshWebViews) {
            // Other web view fragments reload only if their manager's refresh filter matches this
            // action string, so the two must stay in step.
            Intent refreshIntent = new Intent("MyChartWebViewFragmentManager.ACTION_REFRESH");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(refreshIntent);
        }

        if (_webView != null) {
            // Explicitly destroy the WebView
            _webView.destroy();
        }

        // Cleared after destroy so later callbacks see null and return early, as the null checks
        // throughout this class expect.
        _webView = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (_args != null) {
            FileUtil.onRequestPermissionsResultForFragment(requestCode, permissions, grantResults, this, _args.getUserContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (_webChromeClient == null) {
            return;
        }

        // The request code is the FileChooserType value passed to startActivityForResult in
        // onUserChoseType. Any unknown code or non-OK result cancels the upload, so the page's
        // pending file request is always answered.
        FileChooserType fileChooserType = FileChooserType.fromValue(requestCode);
        if (fileChooserType == null || resultCode != Activity.RESULT_OK) {
            _webChromeClient.cancelUpload();
        } else {
            _webChromeClient.onFileReceived(fileChooserType, data);
        }
    }

    /**
     * {@inheritDoc}
     *
     * <p>
     * Attempts to go back to the previous page before closing the fragment.
     */
    @Override
    public boolean handleBackNavigation() {
        tryGoBack();
        return true;
    }

    /**
     * {@inheritDoc}
     *
     * <p>
     * Attempts to cancel on the web page. If unable to do so, it will logout of MyChart and close.
     */
    @Override
    public boolean canClose() {
        cancelAndClose();
        // Return true because any residual work that should happen when closing will be done by cancelAndClose
        return true;
    }

    @Override
    public void shouldWarnBeforeUnload(final OnBeforeUnloadCallback callback) {
        runJavascript("WP.Events.showBeforeUnloadMessage()", new OnAsyncActionCompleteListener<String>() {
            @Override
            public void onActionComplete(String returnValue) {
                // evaluateJavascript hands back a JSON-encoded result. Only a script returning
                // boolean true gives the text "true"; a string "true" would arrive quoted and not
                // match.
                if (returnValue.equals("true")) {
                    callback.showWarning();
                } else {
                    callback.continueWithoutWarning();
                }
            }
        });
    }

    @Override
    public void setWebViewStateChanged(String state){
        if(_manager != null) {
            _manager.onWebViewStateChanged(this, state);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoadingInMyChart(Uri uri, boolean isMyChart) {
        return _manager.shouldOverrideAllowedPageLoad(this, uri, isMyChart);
    }

    @Override
    public void onPageStarted(String url) {
        _manager.onPageStarted(this, url);
    }

    @Override
    public void onPageFinished(String url) {
        // Compared, ignoring case, against the exact launch URL, so a landing URL that differs in
        // query or path does not count.
        if (_fallbackToJumpTokenOnFail && url.equalsIgnoreCase(_baseUrl)) {
            // When the SSO Get redirect fails and then stops on the intended page,
            // we don't want to do the fallback to jumpToken behavior, so we need to reset this property
            _fallbackToJumpTokenOnFail = false;
        }

        // Read in onDetach: a fragment that never finished a page hands nulls to session
        // maintenance.
        _loadedAPage = true;
        // Only direct-URL launches take the page title; session launches keep the argument title
        // or the one from setWebViewTitle.
        if (_args == null && getComponentHost() != null) {
            getComponentHost().setComponentTitle(_webView.getTitle());
        }

        _manager.onPageFinished(this);
    }

    @Override
    public void onPageCommitVisible(String url) {
        //The first page has loaded.  At this point, we know whether we have a legitimate session
        _didLoadFirstPage = true;

        // Page loaded means, our jump token sessions successfully logged into MyChart, we should not fallback
        _fallbackToJumpTokenOnFail = false;
    }

    @Override
    public void onMyChartError() {
        // Don't try to handle the error if we're trying to logout and close,
        // it likely indicates that we're already logged out and navigating to the logout page
        // to close the fragment
        if(!_isClosing) {
            _manager.onMyChartError(this);
        }
    }

    @Override
    public void onHttpError() {
        _manager.onHttpError(this);
    }

    @Override
    public void onTimeout() {
        //close since the previous url likely won't work anyway and the user is waiting for something to happen.
        _manager.onMyChartError(this);
    }

    @Override
    public void launchEpicHttpInMyChart(Uri epicHttpUri) {
        IDeepLinkComponentAPI deepLinkComponentApi = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.DeepLinkManager, IDeepLinkComponentAPI.class);

        if(deepLinkComponentApi != null){
            IDeepLink deepLink = deepLinkComponentApi.constructDeepLinkFromUri(epicHttpUri);
            if(deepLink != null){
                _manager.onEpicHttpRequest(this, deepLink, _organization);
            }
        }
    }

    @Override
    public void launchAllowedPdf(Uri pdfUri) {
        IComponentHost componentHost = getComponentHost();
        if(componentHost != null) {
            componentHost.launchComponentFragment(PdfFragment.newInstance(pdfUri, null, true), NavigationType.NEW_WORKFLOW);
        }
    }

    @Override
    public void launchInExternalApp(Uri uri) {
        checkExternalAppActionWithUser(ExternalJumpDialogFragment.Action.LAUNCH_APP, uri, null);
    }

    @Override
    public void downloadFile(FileDownloadArgs fileDownloadArgs) {
        checkExternalAppActionWithUser(ExternalJumpDialogFragment.Action.DOWNLOAD_FILE, null, fileDownloadArgs);
    }

    @Override
    public void onMyChartLoginRedirect() {
        // The flag is set just before a direct-URL launch and cleared on the first visible page or
        // on fallback. So a login redirect falls back to a jump token at most once per launch.
        if(_fallbackToJumpTokenOnFail){
            fallbackToJumpToken();
        } else {
            _manager.onMyChartError(this);
        }
    }
    @Override
    public void onAbandonCurrentLoginRedirect() {
        fallbackToJumpToken();
    }

    @Override
    public boolean isShowingWebBlobHtmlFile() {
        return _isShowingWebBlobHtmlFile;
    }

    @Override
    public void setIsShowingWebBlobHtmlFile(boolean isShowingWebBlobHtmlFile) {
        _isShowingWebBlobHtmlFile = isShowingWebBlobHtmlFile;
    }

    @Override
    public void onJavascriptRequestsClose() {
        logoutAndClose();
    }

    @Override
    public void resetIdleTimer() {
        IApplicationComponentAPI api = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        if(api != null){
            api.resetIdleTimer();
        }
    }

    @Override
    public void setWebViewTitle(final String newTitle) {
        // Posted to the UI thread since callers may not be on it. A blank title falls back to the
        // title stored in the arguments.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isNullOrWhiteSpace(newTitle)) {
                    updateActivityTitleBar(newTitle);
                }
                else if (getArguments() != null){
                     updateActivityTitleBar(getArguments().getString(KEY_TITLE));
                }

            }
        });
    }

    @Override
    public void disableCloseButton() {
        if (getComponentHost() instanceof IComponentHostPopup) {
            ((IComponentHostPopup) getComponentHost()).disableCloseButton();
        }
    }

    @Override
    public void reenableCloseButton() {
        if (getComponentHost() instanceof IComponentHostPopup) {
            ((IComponentHostPopup) getComponentHost()).reenableCloseButton();
        }
    }

    @Override
    public void onYesClicked(ExternalJumpDialogFragment.Action action, Uri uri, FileDownloadArgs fileDownloadArgs) {
        switch(action){
            case LAUNCH_APP:
                launchUriInExternalApp(uri);
                //if the first page hasn't been loaded, then close the fragment instead of returning to a login page
                if (!_didLoadFirstPage && getComponentHost() != null) {
                    getComponentHost().closeComponentFragment(getId());
                }
                break;
            case DOWNLOAD_FILE:
                doFileDownload(fileDownloadArgs);
                break;
            default:
                //Do nothing
                break;
        }
    }

    @Override
    public void onNoClicked(Uri uri) {
        //if the first page hasn't been loaded, then close the fragment instead of returning to a login page
        if (!_didLoadFirstPage && getComponentHost() != null) {
            getComponentHost().closeComponentFragment(getId());
        }
    }

    @Override
    public void onUserChoseType(FileChooserType fileChooserType) {
        if (_webChromeClient != null) {
            Intent uploadIntent = _webChromeClient.getUploadIntent(fileChooserType);
            if (uploadIntent != null) {
                try {
                    // The chooser type's value is the request code so onActivityResult can map the
                    // result back to the type.
                    startActivityForResult(uploadIntent, fileChooserType.getValue());
                } catch (Exception ex) {
                    // Intents that can't be launched on this device cancel the pending upload.
                    _webChromeClient.cancelUpload();
                }
            }
        }
    }

    @Override
    public void onUserCanceledTypeSelection() {
        if (_webChromeClient != null) {
            _webChromeClient.cancelUpload();
        }
    }

    @Override
    public void onActivity() {
        if(_javascriptInterface != null) {
            _javascriptInterface.setActivity();
        }
    }

    /**
     * Ensures that you are logged into MyChart before going to a certain WebPage.
     * @param args MyChartWebArgs object that contains the context to be logged into MyChart and the Workflow
     */
    public void launchPage(MyChartWebArgs args) {
        _args = args;
        // The bridge is added here when webViewOneTimeSetup skipped it because no args existed at
        // setup. The null check on _javascriptInterface keeps it from being added twice.
        if (getContext() != null && _javascriptInterface == null) {
            //Initialize the interface for MyChart javascript extensions.
            //The WebView must already be initialized for this to work properly.
            _javascriptInterface = new MyChartJavascriptInterface(this.getActivity(), _webView, this);
            _webView.addJavascriptInterface(_javascriptInterface, JAVASCRIPT_INTERFACE_NAME);
        }
        setupH2GView();

        loginAndLaunchWebsite();
    }

    /**
     * Get the {@link MyChartWebArgs} currently being used by the fragment.
     * @return The arguments used to launch the current MyChart web page.
     */
    public MyChartWebArgs getArgs() {
        return _args;
    }

    /**
     * Get the {@link MyChartWebViewFragmentManager} managing this fragment.
     * @return The fragment manager for this fragment. If no fragment manager was explicitly defined, this will return
     * a default implementation of {@link MyChartWebViewFragmentManager}.
     */
    public MyChartWebViewFragmentManager getManager() {
        return _manager;
    }

    /**
     * Get the {@link PEOrganizationInfo} associated to the current Fragment's context
     * @return the organizationInfo
     */
    public PEOrganizationInfo getOrganization() {
        return _organization;
    }

    /**
     * Set the {@link MyChartWebViewFragmentManager} to use for managing the fragment. This can be used to change the
     * manager between pages in a workflow.
     * @param manager The manager to use for this fragment.
     */
    public void setOverrideManager(MyChartWebViewFragmentManager manager) {
        if (getArguments() != null) {
            // Also written into the arguments, so a recreated fragment rebuilds this manager
            // rather than the original.
            getArguments().putSerializable(KEY_MANAGER_CLASS, manager.getClass());
            getArguments().putBundle(KEY_MANAGER_ARGS, manager.getArgs());
        }
        _manager = manager;
    }

    /**
     * Get the hosts that are allowed.
     * @return A set of the hosts that are allowed.
     */
    public Set<String> getAllowedHosts() {
        if (_webViewClient != null) {
            return _webViewClient.getAllowedHosts();
        }
        // Null before webViewOneTimeSetup has run or after onDetach.
        return null;
    }

    /**
     * Get the {@link WebView} that is managed by this fragment.
     * @return The webview that is being used.
     */
    public WebView getWebView() {
        return _webView;
    }

    /**
     * Evaluates the given script in the {@link WebView} and passes the result to the listener.
     * @param script The javascript to run.
     * @param listener The listener that receives the result.
     */
    public void runJavascript(String script, final OnAsyncActionCompleteListener<String> listener) {
        // When the WebView is gone the listener is never called, so callers must not wait on it.
        if (_webView != null) {
            _webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String returnValue) {
                    if (listener != null) {
                        listener.onActionComplete(returnValue);
                    }
                }
            });
        }
    }

    /**
     * Reload the currently loaded MyChart page.
     */
    public void reload() {
        if (_webView != null) {
            _webView.reload();
        }
    }

    /**
     * Stop loading the current webpage if the page is currently loading.
     */
    public void stopLoading() {
        if (_webView != null) {
            _webView.stopLoading();
        }
    }

    /**
     * Updates the title displayed in the components.
     * @param newTitleString The new title string to display.
     */
    public void setActivityTitle(String newTitleString) {
        if(getArguments() != null) {
            // Stored so a blank title from setWebViewTitle, and a recreated fragment, fall back to
            // this one.
            getArguments().putString(KEY_TITLE, newTitleString);
        }
        updateActivityTitleBar(newTitleString);
    }

    /**
     * Updates the title displayed in the activity.
     * @param activityTitle The new title string to display.
     */
    public void updateActivityTitleBar(@Nullable String activityTitle) {
        IComponentHost componentHost = getComponentHost();
        if (componentHost != null && activityTitle != null) {
            // HTML tags are removed before display; a null title leaves the current one.
            componentHost.setComponentTitle(StringUtils.removeHtml(activityTitle));
        }
    }

    /**
     * Tell the webview fragment that it shouldn't handle maintaining the web session when it closes itself.
     */
    public void skipManualSessionMaintenance() {
        _skipManualSessionMaintenance = true;
    }

    /////////////////////////////////////
    //CLOSE RELATED CODE
    /////////////////////////////////////
    private void tryLogoutAndClose() {
        // Without the bridge there is no page handler to ask.
        if (_javascriptInterface == null) {
            logoutAndClose();
            return;
        }
        _javascriptInterface.checkIfMobileCloseImplemented(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean mcImplemented) {
                if (mcImplemented) {
                    _javascriptInterface.tryCallMobileClose();
                } else {
                    logoutAndClose();
                }
            }
        });
    }

    @Override
    public void logoutAndClose() {
        if (getActivity() == null) {
            return;
        }
        // Set first so onMyChartError ignores errors from the logout navigation below.
        _isClosing = true;

        // Alerts are invalidated before closing, and only when the arguments asked for it and the
        // launch link is not on the no-refresh list.
        if (_shouldRefreshAlertsAndHomePageFeed) {
            IMyChartRefComponentAPI myChartRefAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
            if (myChartRefAPI != null) {
                myChartRefAPI.invalidateAlertsForPatient(getActivity());
            }
        }

        // Posted to the UI thread since this is also reached through onJavascriptRequestsClose.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logoutOfMyChart(new OnAsyncActionCompleteListener<Void>() {
                    @Override
                    public void onActionComplete(Void dummy) {
                        if (getComponentHost() != null) {
                            getComponentHost().closeComponentFragment(getId());
                        }
                    }
                });
            }
        });
    }
    ////////////////////////////
    //END CLOSE RELATED CODE
    ///////////////////////////

    void showLoadingView() {
        if (_loadingView != null) {
            _loadingView.setVisibility(View.VISIBLE);
        }
    }

    void hideLoadingView() {
        if (_loadingView != null) {
            _loadingView.setVisibility(View.GONE);
        }
    }

    //////////////////////////////////
    //END LOADING VIEW RELATED CODE
    //////////////////////////////////

    private void webViewOneTimeSetup() {
        // Both guards make this a no-op before the view exists.
        if (getActivity() == null || _webView == null) {
            return;
        }

        _webChromeClient = new MyChartWebChromeClient(this);
        _webView.setWebChromeClient(_webChromeClient);

        _webViewClient = new MyChartWebViewClient(this);
        _webView.setWebViewClient(_webViewClient);
        // The same client also receives download requests.
        _webView.setDownloadListener(_webViewClient);

        WebSettings webSettings = _webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // Compatibility mode lets the WebView decide by resource type whether insecure content may
        // load on a secure page.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //Use the default cache behavior.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDomStorageEnabled(true);

        // Only session launches get the JavaScript bridge here; a direct-URL launch runs without
        // it.
        if (_args != null && getContext() != null && _javascriptInterface == null) {
            //Initialize the interface for MyChart javascript extensions.
            //The WebView must already be initialized for this to work properly.
            _javascriptInterface = new MyChartJavascriptInterface(this.getActivity(), _webView, this);
            _webView.addJavascriptInterface(_javascriptInterface, JAVASCRIPT_INTERFACE_NAME);
        }

        // Direct-URL launches fix their allowed hosts here. launchUrlRequest replaces them later
        // only when given a non-null list.
        if (_urlArgs != null) {
            _webViewClient.setAllowedHosts(_urlArgs.getAllowedHosts());
            if (_urlArgs.getMyChartHost() != null) {
                _webViewClient.setMyChartHost(_urlArgs.getMyChartHost());
            }
        }
        setupH2GView();
    }

    private void setupH2GView(){
        // The banner appears only for an external organization on a session launch. If the logo
        // fails to load, the name still shows with no image.
        if (getOrganization() != null && getOrganization().isExternal() && getContext() != null && _args != null ) {
            _organizationView.setVisibility(View.VISIBLE);
            _organizationName.setText(getOrganization().getOrganizationName());
            ImageLoader.loadImage(getContext(), getOrganization(), new IImageLoaderListener() {
                @Override
                public void onImageLoaded(BitmapDrawable logo, IImageDataSource sourceUsed) {
                    _organizationLogo.setImageDrawable(logo);
                }

                @Override
                public void onImageLoadFailed(IImageDataSource sourceUsed) {
                }
            });
        } else {
            _organizationView.setVisibility(View.GONE);
        }
    }

    private boolean isFeedRefreshProhibited(Bundle arguments) {
        if (null == arguments) {
            return false;
        }
        if (arguments.containsKey(GENERIC_MO_JUMP_LINK_KEY)) {
            final String epicLink = arguments.getString(GENERIC_MO_JUMP_LINK_KEY);
            return Arrays.stream(EPIC_HTTPS_THAT_SHOULD_NOT_REFRESH_HP_FEED_AND_ALERTS).anyMatch(item -> StringUtils.schemeInsensitiveCompare(item, epicLink.toLowerCase()));
        }
        return false;
    }

    private void loginAndLaunchWebsite() {
        if (_args == null || getContext() == null) {
            return;
        }

        _manager.showLoadingView(this);

        if (!WebUtil.hasInternetConnection(getContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            AlertDialog dialog = builder.setTitle(R.string.wp_generic_networkerrortitle)
                    .setMessage(R.string.wp_generic_networkerror)
                    .setPositiveButton(R.string.wp_generic_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getComponentHost() != null) {
                                getComponentHost().closeComponentFragment(getId());
                            }
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (getComponentHost() != null) {
                                getComponentHost().closeComponentFragment(getId());
                            }
                        }
                    })
                    .create();
            try {
                dialog.show();
            } catch (Exception ex) {
                // If this happens there most likely isn't any user interaction to handle closing this page
                dialog.cancel();
            }
            return;
        }

        //We can always run this setup even if we're merged with a jumptoken launch, since it will handle switching orgs under the hood.
        WebSessionManager.startJumpTokenLaunchLock();
        // The lock taken above is released only in onDetach, so it stays held for the fragment's
        // whole life.
        WebSessionManager.onPrepareForWebSessionUse(getActivity(), _args.getUserContext(), _args.getPatientContext(), _args.getEncounterContext());

        _webViewListener = new WebSessionManager.IWebSessionEventListener() {
            @Override
            public void onComplete(boolean wasSuccessful) {
                // The direct-URL path needs both a successful session preparation and
                // canUseDirectUrl. Every other outcome, including a failed preparation, goes
                // straight to the jump-token path.
                if (wasSuccessful && WebSessionManager.canUseDirectUrl(_args.getUserContext(), _args.getPatientContext(), _args.getEncounterContext(), getOrganization().isExternal())) {
                    IWebService<GetMyChartUrlResponse> myChartUrlWebService = WebSessionWebServiceAPIHelper.requestMyChartUrl(_args);
                    if (null == myChartUrlWebService) {
                        return;
                    }
                    myChartUrlWebService.setCompleteListener(new OnWebServiceCompleteListener<GetMyChartUrlResponse>() {
                        @Override
                        public void onWebServiceComplete(GetMyChartUrlResponse result) {
                            _manager.hideLoadingView(MyChartWebViewFragment.this);
                            if (StringUtils.isNullOrWhiteSpace(result.getRedirectURL()) || result.shouldLaunchOutsideApp()) {
                                fallbackToJumpToken();
                            } else {
                                if (isPrintingSupportedLocally()) {
                                    togglePrinting(true);
                                }
                                //Set fallback as true in case the sso Get fails.
                                _fallbackToJumpTokenOnFail = true;
                                launchUrlRequest(result.getRedirectURL(), result.getAllowedHosts(), false, "");
                            }
                        }
                    }).setErrorListener(new OnWebServiceErrorListener() {
                        @Override
                        public void onWebServiceError(WebServiceFailedException ex) {
                            fallbackToJumpToken();
                        }
                    }).run();
                } else {
                    fallbackToJumpToken();
                }
            }
        };

        WebSessionManager.prepareForWebViewLaunch(_webViewListener);
    }

    private void fallbackToJumpToken() {
        fallbackToJumpToken(false, false);
    }

    private void fallbackToJumpToken(boolean usePinchToZoomTokenType) {
        fallbackToJumpToken(false, usePinchToZoomTokenType);
    }

    /**
     * This escalates through token types when the server asks to launch outside the app and the
     * manager allows that. An external organization retries once with the full-site token and then
     * opens the browser. Any other organization retries once with the pinch-to-zoom token and then
     * opens the browser. One launch makes at most two token requests, and neither flag is ever
     * retried twice.
     */
    private void fallbackToJumpToken(boolean useH2GMYChartFullSiteAccessToken, boolean usePinchToZoomTokenType) {
        // The manager hears about every fallback, including one that stops at the next line
        // because there are no session args.
        _manager.onFallbackToJumpToken(this);
        if (_args == null) {
            return;
        }
        _manager.showLoadingView(this);

        //No longer have to worry about this since we're either launching the next page successfully or we're closing.
        //We also only want to run this fallback once so we don't loop infinitely.
        _fallbackToJumpTokenOnFail = false;

        IWebService<GetLoginTokenResponse> loginTokenService = WebSessionWebServiceAPIHelper.getLoginToken(_args, this.getOrganization(), useH2GMYChartFullSiteAccessToken, usePinchToZoomTokenType);
        if (loginTokenService != null) {
            loginTokenService.setCompleteListener(new OnWebServiceCompleteListener<GetLoginTokenResponse>() {
                @Override
                public void onWebServiceComplete(GetLoginTokenResponse loginTokenResponse) {
                    if (getContext() == null) {
                        return;
                    }

                    // This is computed before the response can replace _organization. It is then
                    // narrowed only for an external organization that reports no mobile printing.
                    boolean supportsMobilePrinting = isPrintingSupportedLocally();
                    // Check if the organization information has been populated
                    if (null != loginTokenResponse.getOrganizationInfo()) {
                        _organization = loginTokenResponse.getOrganizationInfo();
                        setupH2GView();
                        // If we're using an External organization and it doesn't support mobile printing, we have to go to false
                        if (null != _organization && _organization.isExternal() && !loginTokenResponse.doesSupportMobilePrinting()) {
                            supportsMobilePrinting = false;
                        }
                    }

                    // The page loads in the WebView when the server allows an in-app launch. It
                    // also loads there when the manager forbids leaving the app, even though the
                    // server asked for it.
                    if (!loginTokenResponse.shouldLaunchOutsideApp() || !_manager.allowLaunchOutsideApp()) {
                        togglePrinting(supportsMobilePrinting);
                        _manager.hideLoadingView(MyChartWebViewFragment.this);
                        launchUrlRequest(loginTokenResponse.getRedirectURL(), loginTokenResponse.getAllowedHosts(), loginTokenResponse.isSSOPost(), loginTokenResponse.getUriEncodedSsoPostData());
                    } else if (getOrganization() != null && getOrganization().isExternal() && !useH2GMYChartFullSiteAccessToken) {
                        // Organization is external and jumpToken can't be used. Retry with the H2G full site access token.
                        fallbackToJumpToken(true, false);
                    } else {
                        _manager.hideLoadingView(MyChartWebViewFragment.this);
                        // Defensive: This scenario should never really happen, but if the flag for "isSSOPost"
                        // sent back from the server is still set to true, show an error message that we are
                        // unable to navigate to the current web page because jumpToken can't handle navigation
                        // for posted workflows.
                        if (loginTokenResponse.isSSOPost()) {
                            ToastUtil.makeErrorText(getContext(), R.string.wp_webview_not_supported, Toast.LENGTH_SHORT).show();
                            if (getComponentHost() != null) {
                                getComponentHost().closeComponentFragment(getId());
                            }
                        } else if (getActivity() != null) {
                            // This is reached only after a retry. A full-site or pinch-to-zoom
                            // attempt that still asks for an outside launch goes to the browser
                            // with the response, so an org-to-org jump can be tried first.
                            if (useH2GMYChartFullSiteAccessToken || usePinchToZoomTokenType) {
                                launchInExternalBrowser(Uri.parse(loginTokenResponse.getRedirectURL()), loginTokenResponse);
                            } else {
                                // Try using the PinchToZoom token type as a last resort.
                                fallbackToJumpToken(false, true);
                            }
                        }
                    }
                }
            }).setErrorListener(new OnWebServiceErrorListener() {
                @Override
                public void onWebServiceError(WebServiceFailedException ex) {
                    _manager.hideLoadingView(MyChartWebViewFragment.this);
                    onMyChartError();
                }
            }).run();
        }
    }

    private void launchUrlRequest(final String url, final List<String> allowedHosts, boolean isSsoPost, final String ssoPostParameters) {
        // A blank URL is treated as a launch error.
        if (StringUtils.isNullOrWhiteSpace(url)) {
            onMyChartError();
            return;
        }

        // _baseUrl and _loadedAPage are reset before routing, so onPageFinished, logout and cookie
        // clearing all work from this URL.
        _baseUrl = url;
        _loadedAPage = false;

        Uri uri = Uri.parse(url);
        // The mobile-optimized cookie is set before routing, even when the URL ends up outside the
        // WebView.
        WebUtil.setMobileOptimizedCookie(uri);

        if (_webViewClient == null || uri == null) {
            return;
        }

        // Only session launches take this host as the main host; direct-URL launches keep the host
        // from their DirectUrlArgs.
        if (uri.getHost() != null && _args != null) {
            String host = uri.getHost();
            _webViewClient.setMyChartHost(host);
        }
        // A null list keeps the hosts already on the client.
        if (allowedHosts != null) {
            _webViewClient.setAllowedHosts(allowedHosts);
        }

        // Each destination maps to exactly one handler. A destination value without a case here is
        // ignored.
        switch (_webViewClient.whereIsThisTakingMe(uri)) {
            case MyChartWebsite:
                tryLoadInitialPage(uri, true, isSsoPost, ssoPostParameters);
                break;
            case EpicHttp:
                launchEpicHttpInMyChart(uri);
                break;
            case DisallowedPdf:
            case ExternalApp:
                launchInExternalApp(uri);
                break;
            case AllowedPdf:
                launchAllowedPdf(uri);
                break;
            case OtherAllowedWebsite:
                tryLoadInitialPage(uri, false, isSsoPost, ssoPostParameters);
                break;
            case DisallowedWebsite:
                launchInExternalBrowser(uri, null);
                break;
            case Error:
                onMyChartError();
                break;
            case LoginRedirect:
                onMyChartLoginRedirect();
                break;
            case LoginRedirectAbandonCurrent:
                onAbandonCurrentLoginRedirect();
                break;
        }
    }

    private void tryLoadInitialPage(Uri uri, boolean isMyChartUri, final boolean isSsoPost, final String ssoPostParameters) {
        // The manager can take over the load. Then nothing is loaded and _didLoadFirstPage keeps
        // its value.
        if (_manager.shouldOverrideAllowedPageLoad(this, uri, isMyChartUri)) {
            return;
        }
        // Reset so close and dismiss decisions treat the fragment as having no page until
        // onPageCommitVisible.
        _didLoadFirstPage = false;

        if (_args == null) {
            // Direct-URL launches load without session preparation or extra headers.
            _webView.loadUrl(_baseUrl);
        } else {
            _manager.showLoadingView(this);
            WebSessionManager.prepareForWebViewLaunch(new WebSessionManager.IWebSessionEventListener() {
                @Override
                public void onComplete(boolean wasSuccessful) {
                    _manager.hideLoadingView(MyChartWebViewFragment.this);
                    //Whether or not the preparation succeeded, just load the first page.
                    if(isSsoPost){
                        // SSO post data becomes the body of a POST to _baseUrl, encoded with the
                        // platform default charset (UTF-8 on Android).
                        _webView.postUrl(_baseUrl, ssoPostParameters.getBytes());
                    }
                    else {
                        _webView.loadUrl(_baseUrl, HttpHeaderFieldsManager.getInstance().getAllHttpHeaderFields());
                    }
                }
            });
        }
    }

    /**
     * Helper method to clear all web view cookies except those that are known to be needed and
     * therefore in {@link CookieAllowListManager}'s allow list.
     */
    private void clearCookies() {
        if (StringUtils.isNullOrWhiteSpace(_baseUrl)) {
            return;
        }

        Uri uri = Uri.parse(_baseUrl);
        String urlHost = uri.getScheme() + "://" + uri.getHost();
        if (StringUtils.isNullOrWhiteSpace(urlHost)) {
            return;
        }

        Set<String> allowList = CookieAllowListManager.getInstance().getCookiesInAllowList();
        CookieManager cookieManager = CookieManager.getInstance();
        String currentCookie = cookieManager.getCookie(urlHost);
        if (!StringUtils.isNullOrWhiteSpace(currentCookie)) {
            // getCookie returns pairs as "a=1; b=2". With allow list {b} this expires a and keeps
            // b. An entry with nothing after '=' splits into one part and is left alone.
            String[] cookies = currentCookie.split(";");
            for (String cookie : cookies) {
                String[] cookieParts = cookie.split("=");
                if (cookieParts.length > 1) {
                    String name = cookieParts[0].trim();
                    if (!allowList.contains(name)) {
                        // Setting an empty value with an expiry already passed makes CookieManager
                        // drop the cookie.
                        cookieManager.setCookie(urlHost, name + "=; expires=Wed, 30 Dec 2015 23:59:59 GMT;");
                    }
                }
            }
            // flush writes the change to persistent storage right away.
            cookieManager.flush();
        }
    }

    private void logoutOfMyChart(final OnAsyncActionCompleteListener<Void> listener) {
        if (_args != null && WebSessionManager.isDirectUrlSupported(_args.getUserContext())) {
            //Don't log out, just close, since the session is maintained in the background.
            listener.onActionComplete(null);
            return;
        }
        if (_javascriptInterface == null || getActivity() == null || _args == null) {
            //Not much to do here, just close anyway.
            listener.onActionComplete(null);
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The logout path comes from the page. The listener is called whether or not a
                // logout navigation was started.
                _javascriptInterface.getLogoutPath(new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String logoutPath) {
                        if (!StringUtils.isNullOrWhiteSpace(logoutPath) && !StringUtils.isNullOrWhiteSpace(_baseUrl)) {
                            //log out on the background but don't wait
                            //Go to the logout URL to guarantee logout.
                            Uri uri = Uri.parse(_baseUrl);
                            _webView.loadUrl(uri.getScheme() + "://" + uri.getHost() + logoutPath);
                        }
                        //Close the Fragment
                        listener.onActionComplete(null);
                    }
                });
            }
        });
    }

    ////////////////////////////////////
    //BEGIN EXTERNAL APP RELATED CODE
    ////////////////////////////////////
    private void checkExternalAppActionWithUser(ExternalJumpDialogFragment.Action action, Uri uri, FileDownloadArgs args) {
        if (getFragmentManager() == null) {
            return;
        }

        ExternalJumpDialogFragment externalJumpDialog = ExternalJumpDialogFragment.newInstance(action, uri, args);
        // The target fragment links the dialog back to this fragment for onYesClicked and
        // onNoClicked.
        externalJumpDialog.setTargetFragment(this, 0);
        externalJumpDialog.show(getFragmentManager(), null);
    }

    private void launchUriInExternalApp(Uri uri) {
        if (uri == null || getActivity() == null) {
            return;
        }

        Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
        //Open in a new task and grant the receiving app read and write access to the URI.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            getActivity().startActivity(appIntent);
        } catch (Exception ex) {
            //Just in case there's no way to launch an intent for this link
            if(getActivity() != null) {
                Toast.makeText(getActivity(), R.string.wp_generic_missingapplicationbrowser, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void doFileDownload(FileDownloadArgs fileDownloadArgs) {
        UserContext userContext = null;
        if(_args != null){
            userContext = _args.getUserContext();
        }
        else if( _urlArgs != null){
            userContext = _urlArgs.getUserContext();
        }

        // Downloads need a user context from either kind of args; with neither, the request is
        // dropped without a message.
        if (userContext == null || getContext() == null) {
            return;
        }

        DownloadManager.Request request = fileDownloadArgs.getDownloadRequest(getContext(), userContext);
        DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null) {
            manager.enqueue(request);
            Toast.makeText(getActivity(), getString(R.string.wp_core_mychartweb_download_toast), Toast.LENGTH_SHORT).show();
        }
    }
    ///////////////////////////////////////
    //END EXTERNAL APP RELATED CODE
    //////////////////////////////////////


    /////////////////////////////////////
    //BEGIN MYCHART BUTTON CODE
    /////////////////////////////////////
    void resetButtonVisibility() {
        if (_button == null) {
            return;
        }
        ButtonStyle buttonStyle = getButtonStyle();
        // CLOSE is always shown. NONE has no button, so _button is null and the method returns
        // above.
        if (buttonStyle == ButtonStyle.FINISH_LATER) {
            //Only show the button when continue later is available on the page
            _javascriptInterface.checkIfContinueLaterExists(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean exists) {
                    _hideButton = !exists;
                    _button.setVisible(!_hideButton);
                }
            });
        } else if (buttonStyle == ButtonStyle.CLOSE) {
            //Always show for close buttons
            _hideButton = false;
            _button.setVisible(true);
        }
    }

    private void tryGoBack() {
        // Without the bridge: web history first, then close.
        if (_javascriptInterface == null) {
            if (_webView != null && _webView.canGoBack()) {
                _webView.goBack();
            } else if (getComponentHost() != null) {
                getComponentHost().closeComponentFragment(getId());
            }
            return;
        }
        // Each check waits for the page's answer before the next. The order is mobile back, legacy
        // mobile back, an open popup, a previous step, a cancel button, web history, and finally
        // logout and close.
        _javascriptInterface.checkIfMobileBackImplemented(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean mcImplemented) {
                if (mcImplemented) {
                    _javascriptInterface.tryCallMobileBack();
                } else {
                    _javascriptInterface.checkIfLegacyMobileBackImplemented(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean legacyMcImplemented) {
                            if (legacyMcImplemented) {
                                _javascriptInterface.tryCallLegacyMobileBack();
                            } else {
                                //If the popup exists, then just close the popup
                                _javascriptInterface.checkIfPopupExists(new ValueCallback<Boolean>() {
                                    @Override
                                    public void onReceiveValue(Boolean popupExists) {
                                        if (popupExists) {
                                            _javascriptInterface.closePopup();
                                        } else {
                                            //If there's a previous step, then go back to it.
                                            _javascriptInterface.checkIfPreviousStepExists(new ValueCallback<Boolean>() {
                                                @Override
                                                public void onReceiveValue(Boolean previousPageExists) {
                                                    if (previousPageExists) {
                                                        _javascriptInterface.goToPreviousStep();
                                                    } else {
                                                        //Try clicking on a "cancel" or "close button"
                                                        _javascriptInterface.checkIfCancelExists(new ValueCallback<Boolean>() {
                                                            @Override
                                                            public void onReceiveValue(Boolean cancelExists) {
                                                                if (cancelExists) {
                                                                    _javascriptInterface.cancelWorkflow();
                                                                } else if (_webView != null && _webView.canGoBack()) {
                                                                    //If there's no button, then go back in the web history if there is any.
                                                                    _webView.goBack();
                                                                } else {
                                                                    //The safest thing to do is just close.
                                                                    tryLogoutAndClose();
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    private void saveAndClose() {
        // Direct-URL launches have no page handlers, so finish later just closes.
        if (_args == null) {
            if (getComponentHost() != null) {
                getComponentHost().closeComponentFragment(getId());
            }
            return;
        }

        // Order: mobile close handler, then continue later, then logout and close.
        _javascriptInterface.checkIfMobileCloseImplemented(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean mcImplemented) {
                if (mcImplemented) {
                    _javascriptInterface.tryCallMobileClose();
                } else {
                    _javascriptInterface.checkIfContinueLaterExists(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean exists) {
                            if (exists) {
                                _javascriptInterface.continueLater();
                            } else {
                                logoutAndClose();
                            }
                        }
                    });
                }
            }
        });
    }

    private void cancelAndClose() {
        if (_javascriptInterface == null) {
            logoutAndClose();
            return;
        }
        // Same order as tryLogoutAndClose, except a cancel button is tried before logging out.
        _javascriptInterface.checkIfMobileCloseImplemented(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean mcImplemented) {

                if (mcImplemented) {
                    _javascriptInterface.tryCallMobileClose();
                } else {
                    //If the cancel button is present, then click it
                    _javascriptInterface.checkIfCancelExists(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean cancelExists) {
                            if (cancelExists) {
                                _javascriptInterface.cancelWorkflow();
                            } else {
                                //The safest thing to do is just close.
                                logoutAndClose();
                            }
                        }
                    });
                }
            }
        });
    }

    /////////////////////////////////////
    //END MYCHART BUTTON CODE
    /////////////////////////////////////

    ///////////////////////////////////////////////////////////
    //INITIALIZATION AND SERIALIZATION RELATED CODE
    ///////////////////////////////////////////////////////////
    private void applySavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored args take precedence over the arguments, since applyFragmentArguments reads
            // the arguments only while _args is still null.
            _args = savedInstanceState.getParcelable(KEY_WEBVIEW_ARGS);
            _hideButton = savedInstanceState.getBoolean(KEY_HIDE_BUTTON);
            _closeOnResume = savedInstanceState.getBoolean(KEY_CLOSE_ON_RESUME, false);
            // These keys are not written in onSaveInstanceState, so they read false here.
            // applyFragmentArguments sets them from the arguments right after.
            _shouldRefreshAlertsAndHomePageFeed = savedInstanceState.getBoolean(KEY_SHOULD_REFRESH_ALERTS_AND_HOMEPAGE_FEED, false);
            _shouldRefreshWebViews = savedInstanceState.getBoolean(KEY_SHOULD_REFRESH_WEBVIEWS);
        } else {
            _hideButton = false;
        }
    }

    private void applyFragmentArguments() {
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_MANAGER_CLASS)) {
                Class managerClass = (Class) getArguments().getSerializable(KEY_MANAGER_CLASS);
                if (managerClass != null) {
                    try {
                        // The manager is rebuilt from the class stored in the arguments, even
                        // right after newInstance set _manager. Only the class and the getArgs()
                        // bundle of the manager passed to newInstance carry over. A manager
                        // subclass therefore needs a public no-argument constructor and must keep
                        // its state in that bundle. If construction throws, _manager keeps
                        // whatever it held, and the default below covers null.
                        _manager = (MyChartWebViewFragmentManager) managerClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (_manager != null && getArguments().containsKey(KEY_MANAGER_ARGS)) {
                        _manager.setArgs(getArguments().getBundle(KEY_MANAGER_ARGS));
                    }
                }
            }

            if (_args == null) {
                _args = getArguments().getParcelable(KEY_WEBVIEW_ARGS);
            }

            // The generic link reaches the page as an "epichttp" parameter on the args.
            if (_args != null && getArguments().containsKey(GENERIC_MO_JUMP_LINK_KEY)) {
                _args.addParameter(new Parameter("epichttp", getArguments().getString(GENERIC_MO_JUMP_LINK_KEY)));
            }
            // Read independently of _args; when both are set, the session args take precedence
            // throughout.
            _urlArgs = getArguments().getParcelable(KEY_DIRECTURL_ARGS);

            // On only when requested and the generic link is not in
            // EPIC_HTTPS_THAT_SHOULD_NOT_REFRESH_HP_FEED_AND_ALERTS.
            _shouldRefreshAlertsAndHomePageFeed = getArguments().getBoolean(KEY_SHOULD_REFRESH_ALERTS_AND_HOMEPAGE_FEED) && !isFeedRefreshProhibited(getArguments());
            _shouldRefreshWebViews = getArguments().getBoolean(KEY_SHOULD_REFRESH_WEBVIEWS);
            updateActivityTitleBar(getArguments().getString(KEY_TITLE));
        }

        if (_manager == null) {
            _manager = new MyChartWebViewFragmentManager();
        }

        if (getComponentHost() != null && _manager != null) {
            // Applied only if a host is reachable during onCreate.
            getComponentHost().setAllowPopUpInterruptions(_manager.allowPopupInterruption());
        }

        // Runs before any deep-link parameters exist; setDeepLinkLaunchParameters runs it again
        // afterwards.
        initializeOrganization();

    }

    private void setDeepLinkLaunchParameters(List<Parameter> queryParameters){
        if (queryParameters != null) {
            for (Parameter p: queryParameters) {
                // An h2g org id is dropped when the manager launches that context locally, so the
                // org then comes from the args.
                if(H2G_ORGANIZATION_ID_KEY.equals(p.getName()) && _manager.launchesH2GContextLocally()) {
                    continue;
                }
                // Will only set value if not in the Map
                _queryStringParameters.merge(p.getName(), p.getValue(), (v1, v2) -> v1);
            }
            // Re-run so an org from the deep link replaces the one from the args.
            initializeOrganization();
        }
    }

    private void initializeOrganization() {
        if (_args != null) {
            // Precedence: a deep-link org id wins unless the manager launches h2g context locally.
            // Otherwise the args' organization is used. An empty placeholder covers the case where
            // both are missing, so _organization is never null after this method.
            _organization = _args.getOrganization();
        }
        // If we don't launch context locally, try to load org info (ex. name and/or logo url) from the deep link
        if ( !(_manager.launchesH2GContextLocally()) && !StringUtils.isNullOrWhiteSpace(_queryStringParameters.get(H2G_ORGANIZATION_ID_KEY))) {
            _organization = new PEOrganizationInfo(_queryStringParameters.get(H2G_ORGANIZATION_ID_KEY), _queryStringParameters.get(H2G_ORGANIZATION_NAME_KEY), _queryStringParameters.get(H2G_ORGANIZATION_LOGO_URL_KEY), 0, true);
        } else {
            _organization = (_organization == null) ? new PEOrganizationInfo("", "", "", 0, false) : _organization;
        }
    }

    private void subscribeToRefreshIntentFilterBroadcast() {
        IntentFilter refreshIntentFilter = _manager.getRefreshIntentFilter();
        // Registered once in onCreate and unregistered in onDetach. A manager returning no filter
        // means no refresh reloads.
        if (refreshIntentFilter != null && getContext() != null && _refreshReceiver == null) {
            _refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    _webView.reload();
                }
            };
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(_refreshReceiver, refreshIntentFilter);
        }
    }

    @Override
    public void onRetainedConfigurationChange() {
        //Do nothing
    }

    private IComponentHost getComponentHost() {
        // A parent fragment acting as host takes precedence over the activity; with neither,
        // callers skip host work.
        if (getParentFragment() instanceof IComponentHost) {
            return (IComponentHost) getParentFragment();
        } else if (getActivity() instanceof IComponentHost) {
            return (IComponentHost) getActivity();
        } else {
            return null;
        }
    }

    private ButtonStyle getButtonStyle() {
        // getInt returns 0 for a missing key, which also maps to NONE.
        if (getArguments() == null) {
            return ButtonStyle.NONE;
        }

        return ButtonStyle.fromValue(getArguments().getInt(KEY_BUTTON_STYLE));
    }

    private boolean isPrintingSupportedLocally() {
        // Direct-URL launches never print.
        if( _args == null && _urlArgs != null){
            return false;
        }
        IApplicationComponentAPI applicationComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        if (applicationComponentAPI == null) {
            return false;
        } else {
            return applicationComponentAPI.isPrintingSupported();
        }
    }

    private void togglePrinting(boolean supportsPrinting) {
        _isPrintingSupported = supportsPrinting;

        if (supportsPrinting && _args != null) {
            // Turns on the options menu so the print item can appear. The onboarding fragment is
            // launched only when PrintUtil returns one.
            setHasOptionsMenu(true);
            Fragment fragment = PrintUtil.Companion.makePrintOnboardingFragmentIfNeeded(_args.getUserContext());
            if (fragment != null && getComponentHost() != null) {
                getComponentHost().launchComponentFragment(fragment, NavigationType.NEW_WORKFLOW);
            }
        }
        if (getActivity() != null) {
            // Rebuilds the menu so onCreateOptionsMenu reads the new _isPrintingSupported.
            getActivity().invalidateOptionsMenu();
        }
    }

    private void printPage() {
        // Needs a non-blank brand name, which only session args provide, so direct-URL pages get
        // the print error toast.
        if (_webView == null || getActivity() == null || getActivity().getTitle() == null || StringUtils.isNullOrWhiteSpace(getMyChartBrandName())) {
            PrintUtil.Companion.displayPrintErrorToast(getContext());
            return;
        }
        FragmentActivity activity = getActivity();
        String title = String.valueOf(activity.getTitle());
        String overridePrintTitle = _args != null && !StringUtils.isNullOrWhiteSpace(_args.getOverridePrintTitle()) ? _args.getOverridePrintTitle() : title;
        // The job name combines the brand name with the override print title or, when that is
        // blank, the activity title.
        String jobName = getString(R.string.wp_webview_print_job_name, getMyChartBrandName(), overridePrintTitle);
        PrintUtil.Companion.printWebView(activity, _webView, jobName);
    }

    @Override
    public void launchInExternalBrowser(final Uri uri, final GetLoginTokenResponse loginTokenResponse) {
        // A URI without a host is ignored.
        if (uri == null || StringUtils.isNullOrWhiteSpace(uri.getHost())) {
            return;
        }

        // An org-to-org jump is tried first; the browser path runs only if no jump was launched.
        MyChartOrgToOrgJumpManager.tryToJumpToRemoteOrg(getContext(), loginTokenResponse, _args, jumpWasLaunched -> {
            if (jumpWasLaunched) {
                return;
            } else if (!StringUtils.isNullOrWhiteSpace(_webViewClient.getMyChartHost()) && !_webViewClient.getMyChartHost().equalsIgnoreCase(uri.getHost())) {
                launchInExternalApp(uri);
                return;
            }
            promptUserWithLaunchOutsideAlert(getContext(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    launchBrowserWithAuditAndCloseOnResume(uri.toString());
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining keeps the fragment open only when a page is already showing.
                    if (getComponentHost() != null && !_didLoadFirstPage) {
                        getComponentHost().closeComponentFragment(getId());
                    }
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // After the launch button, _closeOnResume is true whenever no page had loaded.
                    // So this dismissal leaves the fragment open, and onResume closes it instead.
                    if (getComponentHost() != null && !_closeOnResume && !_didLoadFirstPage) {
                        getComponentHost().closeComponentFragment(getId());
                    }
                }
            });
        });
    }

    /**
     * If TalkBack feature is on prompt user to launch link in the browser.
     */
    public static void promptUserWithLaunchOutsideAlert(final Context context, final DialogInterface.OnClickListener onLaunchListener, final DialogInterface.OnClickListener onCloseListener, final DialogInterface.OnDismissListener onDismissListener) {
        if (context == null) {
            return;
        }

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = context.getSharedPreferences(MYCHART_WEB_VIEW_PREFERENCES, 0);
        boolean alwaysLaunchOutsideBrowser = settings.contains(MYCHART_WEB_VIEW_PREFERENCES_ALWAYS_LAUNCH) && settings.getBoolean(MYCHART_WEB_VIEW_PREFERENCES_ALWAYS_LAUNCH, false);

        // The dialog appears only with TalkBack on and no stored "always" choice. Otherwise the
        // launch listener runs at once with a null dialog and which 0, so listeners must accept a
        // null dialog.
        if (alwaysLaunchOutsideBrowser || !AccessibilityUtil.isTalkBackEnabled(context)) {
            onLaunchListener.onClick(null, 0);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.wp_mychart_feature_to_browser_title)
                .setMessage(R.string.wp_mychart_feature_to_browser_message)
                .setPositiveButton(R.string.wp_mychart_feature_to_browser_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onLaunchListener.onClick(dialogInterface, i);
                    }
                })
                .setNeutralButton(R.string.wp_mychart_feature_to_browser_yes_always, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (context == null) {
                            return;
                        }
                        SharedPreferences.Editor editor = context.getSharedPreferences(MYCHART_WEB_VIEW_PREFERENCES, 0).edit();
                        editor.putBoolean(MYCHART_WEB_VIEW_PREFERENCES_ALWAYS_LAUNCH, true);
                        // commit writes synchronously, so the choice is stored before the launch
                        // runs.
                        editor.commit();

                        onLaunchListener.onClick(dialog, which);
                    }
                })
                .setNegativeButton(R.string.wp_mychart_feature_to_browser_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCloseListener.onClick(dialog, which);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onDismissListener.onDismiss(dialog);
                    }
                });

        AlertDialog dialog = builder.create();
        // An AlertDialog dismisses itself after any button, so the dismiss listener also runs
        // after a launch or close click.
        dialog.show();
    }

    private void launchBrowserWithAuditAndCloseOnResume(String url) {
        IApplicationComponentAPI iApplicationComponentAPI =
                ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        // The browser-launch audit entry is written only when there is a current patient context.
        if (iApplicationComponentAPI != null && iApplicationComponentAPI.getCurrentPatientContext() != null) {
            AuditUtil.writeEntryToE1M(AuditUtil.createEntry(AuditUtil.E1MEntryType.ACTIVITY_OPENED_IN_BROWSER));
        }
        WebUtil.launchBrowser(getActivity(), url);
        //If we didn't load the first page yet then we should close the fragment when it resumes since there's nothing to see here.
        _closeOnResume = !_didLoadFirstPage;
    }

    /**
     * Gets the custom mychart brand name from the org session
     *
     * @return the brand name or empty string if not present
     */
    private String getMyChartBrandName() {
        // Returns "" when args, organization or brand name are missing. When args are set, a
        // non-null user context is expected.
        return _args != null && _args.getUserContext().getOrganization() != null && !StringUtils.isNullOrWhiteSpace(_args.getUserContext().getOrganization().getMyChartBrandName()) ? _args.getUserContext().getOrganization().getMyChartBrandName() : "";
    }

    /**
     * Returns true if the launching intent's query parameters include an h2g organization id
     * @return supportsH2G
     */
    public boolean isFromH2GDeepLink(){
        if (getActivity() == null || getActivity().getIntent() == null || !getActivity().getIntent().hasExtra(QUERY_PARAMETERS)){
            return false;
        }
        List<Parameter> queryParams = getActivity().getIntent().getParcelableArrayListExtra(QUERY_PARAMETERS);
        if(queryParams != null){
            for (Parameter p : queryParams){
                // The key is matched ignoring case here, while setDeepLinkLaunchParameters matches
                // it exactly.
                if(p.getName().equalsIgnoreCase(H2G_ORGANIZATION_ID_KEY)){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean supportsH2GLaunchContext() {
        return _manager != null && _manager.supportsH2GLaunchContext();
    }

    @Override
    public boolean launchesH2GContextLocally(){
        return _manager != null && _manager.launchesH2GContextLocally();
    }

    /**
     * Defines styles of buttons to display in the component host.
     */
    public enum ButtonStyle {
        /**
         * No button.
         */
        NONE(0),
        /**
         * Close button.
         */
        CLOSE(1),
        /**
         * Finish Later button.
         */
        FINISH_LATER(2);

        /**
         * These values are stored in the arguments bundle. fromValue must map each one back, and
         * any other value gives null.
         */
        private int _value;

        ButtonStyle(int value) {
            _value = value;
        }

        /**
         * The id value associated to a specific button style.
         * @return The value of the style.
         */
        public int getValue() {
            return _value;
        }

        private static ButtonStyle fromValue(int value) {
            switch (value) {
                case 0:
                    return NONE;
                case 1:
                    return CLOSE;
                case 2:
                    return FINISH_LATER;
                default:
                    return null;
            }
        }
    }

    public interface OnAsyncActionCompleteListener<T> {
        void onActionComplete(T returnObject);
    }
}
