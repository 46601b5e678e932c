/*
 * Base activity that shows one WebView for the URL passed in the launching Intent, with
 * JavaScript, DOM storage and a persisted user agent set up first. Its WebViewClient decides per
 * link whether to load it in place, hand it to another activity or the system, or finish the
 * screen. Public static flags are set from URL matches and carry state across instances; back
 * handling and the WPAPIIdleTimer start/stop logic read them. Subclasses supply page start, finish
 * and disconnect hooks and may override loadUrl and the link hook. onCreate either restores saved
 * WebView state or loads the URL, and finishes when there is none.
 */
package org.talnoro.android.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.pay.Pay;
import com.google.android.gms.pay.PayClient;

import epic.mychart.android.library.api.classes.WPAPIIdleTimer;

import java.util.Objects;

import org.talnoro.android.BaseBackButtonActivity;
import org.talnoro.android.Environment;
import org.talnoro.android.GHApplication;
import org.talnoro.android.ModalWebViewActivity;
import org.talnoro.android.R;
import org.talnoro.android.coveragedoc.PdfViewActivity;
import org.talnoro.android.databinding.ActivityWithWebViewBinding;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.utilities.UserAccountUtil;
import org.kp.mdk.kpconsumerauth.controller.SessionController;

public abstract class BaseWebView extends BaseBackButtonActivity implements PayClient {
    /**
     * Intent extra keys: EXTRA_WEB_URL carries the page to open, GENESYS_KEY is a boolean read on
     * link clicks and back presses, and TITLE is the action-bar title used outside the VUC flow;
     * GOOGLE_WALLET_KEY is used here only as a log tag.
     */
    protected static final String EXTRA_WEB_URL = "loading_web_view";
    protected static final String GENESYS_KEY = "genesys_key";
    protected static final String TITLE = "TITLE";
    protected static final String GOOGLE_WALLET_KEY = "google_wallet_key";
    protected String urlToLoad;
    /**
     * These flags are static, so a value set by one instance stays for the next one; only
     * isDexCareRoomVisit and isGenesysFlow are reset on teardown, and isShowAllCareOption and
     * goToHomeScreen are only ever set to true here.
     */
    public static boolean isVucFlow = false;
    public static boolean isGenesysFlow = false;
    public static boolean isShowAllCareOption = false;
    public static boolean isTimeoutTimerStopped = false;
    public static boolean isDexCareRoomVisit = false;
    public static boolean goToHomeScreen = false;
    public static boolean isBioIQFlow = false;
    ActivityWithWebViewBinding browserBinding;
    /**
     * Set once the scheduling workflow redirects to visit details; it makes back leave the
     * activity instead of stepping through web history.
     */
    boolean isScheduleComplete = false;
    /**
     * Alias of this, used as the Context for the modal Intent inside the anonymous client.
     */
    BaseWebView me = this;
    /**
     * Keeps the logout/515 alert to one showing per activity; later matching requests only write a
     * log line.
     */
    private boolean isErrorAlertDialogVisible = false;
    /**
     * Limits the automatic 405/415 reload to one per navigation, so an error that repeats after
     * reloading does not reload again and again.
     */
    private boolean hasReloadedAfterHttpError = false;
    private PayClient walletClient;
    /**
     * Stays false until the asynchronous availability check reports 0, so a link clicked before
     * that result arrives sees false.
     */
    private boolean walletClientIsAvailable;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initializeLoadingView and changeWebViewSettings, which
        // both go through browserBinding.
        browserBinding = DataBindingUtil.setContentView(this, R.layout.activity_with_web_view);
        initializeLoadingView();
        changeWebViewSettings();
        final boolean isDevelopmentBuild = GHApplication.isDevelopmentBuild();
        walletClient = Pay.getClient(this);
        fetchCanUseGoogleWalletAPI();
        // Stored agent is the WebView default plus the package name, saved only when none is
        // stored yet, so later launches keep reusing the first saved string.
        String appNameAsUserAgent = browserBinding.webview.getSettings().getUserAgentString() + " " + this.getApplicationContext().getPackageName();
        if (UserAccountUtil.getUserAgent(getApplication()).equals("")) {
            UserAccountUtil.setUserAgent(getApplication(), appNameAsUserAgent);
        }
        // Remote debugging of page content is enabled only for development builds.
        WebView.setWebContentsDebuggingEnabled(isDevelopmentBuild);
        browserBinding.webview.getSettings().setUserAgentString(UserAccountUtil.getUserAgent(getApplication()));
        browserBinding.webview.requestFocusFromTouch();

        browserBinding.webview.setWebViewClient(new WebViewClient() {
            // Handle when clicking a link
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // A new page may again be reloaded once after a 405 or 415 (a reload does not come here).
                hasReloadedAfterHttpError = false;
                // The subclass hook runs before any branch, so it fires even for links later sent
                // to other activities.
                onShouldOverrideUrlLoadingCalled(url);
                CookieManager.getInstance().getCookie(url);
                // Branches are tested in order and the first match wins; returning true stops the
                // WebView from loading the URL itself, while false lets it navigate normally.
                if (url.endsWith(".pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    //Handle when a pdf hyper link is clicked on
                    return true;
                } else if(url.contains("/MyChart/Documents/ViewDocument/Download/?dcsExt=PDF")){
                    // Document downloads requesting PDF open in PdfViewActivity rather than an
                    // external viewer.
                    startActivity(PdfViewActivity.createIntent(getApplicationContext(), "Covid", url, 23, true));
                    return true;
                }else if (url.contains("/MyChart/Clinical/CovidExport/DownloadCard")) {
                    if (walletClientIsAvailable) {
                        Toast.makeText(BaseWebView.this, "Cannot export to Google Wallet", Toast.LENGTH_SHORT).show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BaseWebView.this);

                        builder
                                .setCancelable(false)
                                .setTitle(R.string.missing_googgle_wallet_alert_title)
                                .setMessage(R.string.missing_google_wallet_alert_message)
                                .setNegativeButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                                .show();
                    }
                    return true;
                } else if (url.contains("mode=apptmake") && url.contains("workflowcomplete=1")) {
                    // Takes the eCSN value from the first "eCSN=" up to the next "&", e.g.
                    // "...&eCSN=123&workflowcomplete=1" gives "123"; the URL must contain "eCSN="
                    // or indexing [1] throws.
                    String[] seperated = url.split("eCSN=");
                    String[] csn = seperated[1].split("&");
                    String visitDetailsUrl;
                    // The visit-details host follows the environment; anything other than QA, DEV
                    // or UIT gets the production host.
                    if (GHApplication.getEnvironment() == Environment.Type.QA) {
                        visitDetailsUrl = "https://member-qa.health.example/MyChart/Visits/VisitDetails?csn=" + csn[0] + "&scheduled=1";
                    }else if (GHApplication.getEnvironment() == Environment.Type.DEV) {
                        visitDetailsUrl = "https://member-dev.health.example/MyChart/Visits/VisitDetails?csn=" + csn[0] + "&scheduled=1";
                    }else if (GHApplication.getEnvironment() == Environment.Type.UIT) {
                        visitDetailsUrl = "https://member-uit.health.example/MyChart/Visits/VisitDetails?csn=" + csn[0] + "&scheduled=1";
                    } else {
                        visitDetailsUrl = "https://member.health.example/MyChart/Visits/VisitDetails?csn=" + csn[0] + "&scheduled=1";
                    }
                    isScheduleComplete = true;
                    view.loadUrl(visitDetailsUrl);
                    return true;
                } else if (url.contains(getString(R.string.GCN_VUC_ShowAllCare))) {
                    // Both exits set a static flag and finish; the flag survives this activity.
                    isShowAllCareOption = true;
                    finish();
                    return true;
                } else if (url.endsWith(getString(R.string.GCN_VUC_GoToHome))) {
                    goToHomeScreen = true;
                    finish();
                    return true;
                } else if (isVucFlow && !url.contains("mailto:") && !url.startsWith("tel:")) {
                    Content lastContent = Content.getLastLoadedContent();
                    if (Objects.requireNonNull(lastContent).getModalUrls() != null) {
                        String[] urls = lastContent.getModalUrls();
                        for (String modalUrl : urls) {
                            if (url.compareTo(modalUrl) == 0) {
                                Intent intent = new Intent(me, ModalWebViewActivity.class);
                                intent.putExtra("URL", url);
                                startActivity(intent);
                                return true;
                            }
                        }
                    }
                    // Adjusting the timer before loading means entering a DexCare room stops it
                    // and any other page restarts it.
                    handleIdleTimer(url);
                    view.loadUrl(url);
                    return true;

                } else if (url.contains("mailto:")) { // Handle mail links
                    view.getContext().startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                    return true;
                }else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                }else if(getIntent().getExtras().getBoolean(GENESYS_KEY)){
                    boolean isIdentityAuth = url.startsWith("https://identityauth");
                    if(url != null && isIdentityAuth ){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                }
                return false;
            }

            @SuppressLint("SslError")
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view,handler,error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                onPageStartedCalled(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onPageFinishedCalled(url);
                // The overlay stays up for 2 s after the page finishes, because hideLoadingView
                // delays its change.
                hideLoadingView();
                CookieManager.getInstance().getCookie(url);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The WebView calls this for every resource request on a background thread, not
                // only for top-level navigations.
                String url = request.getUrl().toString();
                // A logout request or a 515 error page triggers the alert, at most once per
                // activity.
                if(url.contains("mychart/home/logout") || url.contains("/error/515.html")) {
                    if(!isErrorAlertDialogVisible) {
                        UserAccountUtil.showErrorAlert();
                        isErrorAlertDialogVisible = true;
                    }else {
                        Log.d("TAG","onReceivedHttpError: ");
                    }
                }
                // Chat start or refresh requests reset and pause the idle timer and mark the
                // Genesys flow active.
                if (url.endsWith("chat/ChatInbound") || url.endsWith("/refresh")) {
                    WPAPIIdleTimer.resetTimer();
                    WPAPIIdleTimer.stopTimer();
                    isGenesysFlow = true;
                }
                // The subclass hook runs on the request thread; restarting the timer and clearing
                // the flag are posted to the main looper.
                if (url.endsWith("/disconnect")) {
                    onShouldInterceptRequest();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            WPAPIIdleTimer.startTimer();
                            isGenesysFlow = false;
                        }
                    });
                }
                CookieManager.getInstance().getCookie(url);

                // Returning null lets the WebView fetch the resource itself.
                return null;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.d("ERROR", "received error");
                // Reload happens only when both the code and the exact reason phrase match, e.g.
                // 405 with "Method Not Allowed"; this callback also fires for subresources, and a
                // match there reloads the whole page.
                if (!hasReloadedAfterHttpError && (("Method Not Allowed".equals(errorResponse.getReasonPhrase()) && errorResponse.getStatusCode() == 405)
                        || ("Unsupported Media Type".equals(errorResponse.getReasonPhrase()) && errorResponse.getStatusCode() == 415))) {
                    hasReloadedAfterHttpError = true;
                    browserBinding.webview.reload();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Both error overloads hide the overlay so a failed load does not leave it
                // showing.
                hideLoadingView();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                hideLoadingView();
            }
        });

        // Get url being loaded
        urlToLoad = getIntent().getStringExtra(EXTRA_WEB_URL);

        // The soguid cookie is set only for URLs on the member domain and only when the session
        // has a user.
        if (urlToLoad != null && urlToLoad.contains(".health.example")) {
            if (SessionController.INSTANCE.getSession() != null && SessionController.INSTANCE.getSession().getUser() != null) {
                CookieManager.getInstance().setCookie(".health.example", "soguid" + "=" + SessionController.INSTANCE.getSession().getUser().getGuid());
            }
        }

        // Restore the previous state or load the url
        if (savedInstanceState != null) {
            // restoreState rebuilds the history without calling loadUrl, so isVucFlow and
            // isBioIQFlow keep whatever static values they already hold.
            browserBinding.webview.restoreState(savedInstanceState);
        } else {
            if (TextUtils.isEmpty(urlToLoad)) {
                // finish() does not return early; the toolbar setup below still runs.
                finish();
            } else {
                loadUrl();
            }
        }

        setSupportActionBar(browserBinding.toolbarLayout.toolbar);
        setActionBarTitleWithBackButton(setWebviewTitle());
    }

    private void fetchCanUseGoogleWalletAPI(){
        // On failure only a log line is written, and walletClientIsAvailable keeps its previous
        // value.
        walletClient.getPayApiAvailabilityStatus(2)
                .addOnSuccessListener(integer -> {
                    // 0 means the API is available
                    if (integer == 0) {
                        walletClientIsAvailable = true;
                    } else {
                        walletClientIsAvailable = false;
                    }
                }).addOnFailureListener(e -> {
                    Log.d(GOOGLE_WALLET_KEY, "Google Wallet API Not Available");
                });
    }
    /**
     * In the VUC flow the fixed title wins; otherwise the TITLE extra is used, which is null when
     * absent.
     */
    private String setWebviewTitle(){
        String title;
        if(isVucFlow){
            title = getString(R.string.GCN_vuc_webview_title);
        }
        else{
            title=getIntent().getStringExtra(TITLE);
        }
        return title;
    }
    /**
     * Scripts get JavaScript, DOM storage and database access, while file URLs may not reach other
     * file or universal origins.
     */
    private void changeWebViewSettings() {
        // Set Web View to allow javascript
        WebSettings settings = browserBinding.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
    }
    protected abstract void onPageStartedCalled(String url);
    protected abstract void onPageFinishedCalled(String url);
    protected abstract void onShouldInterceptRequest();
    /**
     * Package-private no-op default; subclasses override it to react to each link click.
     */
    void onShouldOverrideUrlLoadingCalled(String url){}

    @Override
    public Resources getResources(){
        return super.getOriginalResources();
    }

    /**
     * Cookies are applied before loading, and the VUC and BioIQ flags are recomputed from
     * urlToLoad, which must be non-null.
     */
    void loadUrl() {
        GHApplication.setCookies();
        isVucFlow = urlToLoad.contains(getString(R.string.GCN_VUC_Flow)) || urlToLoad.contains(getString(R.string.GCN_VUC_FlowLearnMore));
        isBioIQFlow = urlToLoad.contains(getString(R.string.GCN_Covid_Test_Kit));
        browserBinding.webview.loadUrl(urlToLoad);
    }
    private void initializeLoadingView(){
        browserBinding.webviewProgressLayout.progressIndicator.setMax(100);
    }

    @Override
    protected void showLoadingView() {
        // Both overlay changes go through the main looper; a hide posted up to 2 s before a show
        // still fires after it and hides the overlay again.
        new Handler(Looper.getMainLooper()).postDelayed(() -> browserBinding.webviewProgressLayout.loadingOverlay.setVisibility(View.VISIBLE), 0);
    }

    @Override
    protected void hideLoadingView() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> browserBinding.webviewProgressLayout.loadingOverlay.setVisibility(View.GONE), 2 * 1000);
    }

    @Override
    public void onBackPressed(){
        backPressHandling();
    }
    private void backPressHandling(){
        // Checks run in priority order: Genesys confirm dialog, VUC flow, completed schedule, web
        // history, then default back; in the dialog "Yes" does the default back and Cancel does
        // nothing.
        if(getIntent().getExtras().getBoolean(GENESYS_KEY)){
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseWebView.this);
            builder
                    .setCancelable(false)
                    .setTitle(GHApplication.getStringsUtil().getString(R.string.GenesysChat_alert_dismiss_chat_title))
                    .setMessage(GHApplication.getStringsUtil().getString(R.string.GenesysChat_alert_dismiss_chat_text))
                    .setPositiveButton(GHApplication.getStringsUtil().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //Do nothing
                        }
                    })
                    .setNegativeButton(GHApplication.getStringsUtil().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            BaseWebView.super.onBackPressed();
                        }
                    })
                    .show();
        }
        else if(isVucFlow){
            // The VUC flow never steps back through history: inside a DexCare room it only shows
            // an alert, otherwise it finishes.
            if(isDexCareRoomVisit){
                UIutil.showAlertDialog(this,R.string.VUC_Dex_Alert_title,R.string.VUC_Dex_Alert_body);
            }
            else{
                finish();
            }
        }
        else if(isScheduleComplete){
            super.onBackPressed();
        }
        else if(browserBinding.webview.canGoBack()&& !isBioIQFlow){
            browserBinding.webview.goBack();
        }
        else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow follows the same rules as the system back button.
        if (item.getItemId() == android.R.id.home) {
            backPressHandling();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        isDexCareRoomVisit = false;
        // isVucFlow is static, so this reflects the most recently loaded URL in any instance.
        if (isVucFlow) {
        WPAPIIdleTimer.startTimer();
        }
        destroyWebView();
        super.onDestroy();
    }
    public void destroyWebView() {
        if (browserBinding.webview != null) {
            browserBinding.webview.destroy();
        }
        // The hide is still posted after destroy and touches the binding 2 s later.
        hideLoadingView();
        isGenesysFlow = false;
    }
    @Override
    public void onUserInteraction() {
        // While the timer is stopped for a DexCare room, touches only record the activity time and
        // skip the superclass handling.
        if (isTimeoutTimerStopped) {
            GHApplication.setLastActivityTime(System.currentTimeMillis());
            return;
        }
        super.onUserInteraction();
    }
    private void handleIdleTimer(String url) {
        // A DexCare room URL resets and stops the timer and marks touches as timer-stopped; any
        // other URL restarts it and clears that mark.
        if (url.contains(getString(R.string.GCN_VUC_DexCareRoom))) {
            isDexCareRoomVisit = true;
            WPAPIIdleTimer.resetTimer();
            WPAPIIdleTimer.stopTimer();
            isTimeoutTimerStopped = true;
        } else {
            WPAPIIdleTimer.startTimer();
            isTimeoutTimerStopped = false;
        }
    }

}
