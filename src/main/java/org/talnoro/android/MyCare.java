package org.talnoro.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.talnoro.android.security.ObscuredSharedPreferences;
import org.talnoro.android.utilities.ConfigurationUtil;
import org.talnoro.android.utilities.Logger;
import org.talnoro.android.utilities.WebTrendsUtil;

/**
 * This class communicates with Group Health's web based My Chart.
 */
public class MyCare extends Activity {

    /** The web view used to display the site. */
    private WebView myCareWebView;

    /** This is the name of this class. */
    private final String TAG_NAME = this.getClass().getName();

    /** The url that failed to load. */
    private String failedUrl = "";

    /** A dialog box that will inform the user that page content is loading. */
    private ProgressDialog progressDialog;

    /** Set when a new message arrives; the My Care view must then be reloaded. */
    private static boolean newMessage;

    /** The layout that is showed when an error occurs. */
    private LinearLayout errorMessageView;

    /** A dialog box that shows that the login failed. */
    private AlertDialog loginFailedDialog;

    /** Set to true if the page is currently loading. */
    private boolean isLoading = false;

    /** Set to true if the page has already loaded. */
    private boolean hasLoaded = false;

    /** Set to true if there was a redirect to another page. */
    private boolean redirect = false;

    /** Set to true if we are submitting the login form to auto-login the user. */
    private boolean isAutoLoggingIn = false;

    /** Set to true while the login failed or locked out dialog is shown. */
    private boolean isShowingErrorDialog = false;

    /** The url of the page that last finished loading. */
    private volatile String finishedUrl = "";

    /**
     * Used to launch the app without the user pressing anything.
     * @param savedInstanceState The saved state of the app.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_care);

        // Initialize member variables.
        this.loginFailedDialog = new AlertDialog.Builder(this).create();
        this.myCareWebView = (WebView) findViewById(R.id.mycare_webview);
        this.errorMessageView = (LinearLayout) findViewById(R.id.mycare_error);

        // Web view settings.
        WebSettings webSettings = this.myCareWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setSavePassword(false);

        // Expose the native interface to the page's JavaScript.
        myCareWebView.addJavascriptInterface(new JavaScriptInterface(this), "GroupHealth");

        // Web view settings.
        this.myCareWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.myCareWebView.setWebViewClient(this.myCareWebViewClient);
        this.myCareWebView.setWebChromeClient(new WebChromeClient());

        // Ensures that focus changes from the webview are retained.
        this.myCareWebView.setOnTouchListener(this.myCareTouchListener);

        loadMyCare();
    }

    /** Fired when the activity starts. */
    @Override
    public void onStart() {
        super.onStart();
        WebTrendsUtil.logAnalyticEvent("/medicalRecord/view", "Medical Record Content View", "view",
                "NativeApp - Android");
    }

    /** Fired when the activity resumes. */
    @Override
    public void onResume() {
        super.onResume();

        // Check if the app has already loaded and a new message has been received.
        if (this.hasLoaded && MyCare.newMessage) {
            loadMyCare();
        }
    }

    /** Fired when the activity pauses. */
    @Override
    public void onPause() {
        super.onPause();
        newMessage = false;
    }

    /** Creates the options menu. */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.my_care_menu, menu);
        return true;
    }

    /**
     * Fired when a menu item is clicked.
     */
    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.mycare_reload:
                this.errorMessageView.setVisibility(View.GONE);
                this.myCareWebView
                        .loadUrl("javascript:GroupHealth.didRefreshPage((typeof window.refreshCurrentPage == 'function' ? refreshCurrentPage() : ''))");
                break;
            case R.id.mycare_go_home:
                // Go Home.
                Intent launchHome = new Intent(this, Home.class);
                launchHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchHome);
                break;
            case R.id.mycare_goto_settings:
                // Move to the settings.
                Intent launchSettings = new Intent(this, Preferences.class);
                startActivity(launchSettings);

                break;
        }
        
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * Controls the native application's back-button.
     */
    @Override
    public void onBackPressed() {
        // What is shown when an error occurs, this should call
        // the native back-button.
        if (this.errorMessageView.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            this.myCareWebView.loadUrl("javascript:GroupHealth.goBack(androidBack())");
        }
    }

    /**
     * Sets a boolean that is used to check if the page needs to reload.
     * 
     * @param aFlag
     *            The value to set.
     */
    public static void setNewMessage(final boolean aFlag) {
        newMessage = aFlag;
    }

    /**
     * Loads the My Care view.
     */
    private void loadMyCare() {
        this.myCareWebView.loadUrl(ConfigurationUtil.getInstance().getConfigValue("myChartUrl"));
    }

    /**
     * Show the My Care view, depending on if there is an error or not.
     * 
     * @param aHasError
     *            Set to true if an error has occurred.
     */
    private void showView(final boolean aHasError) {
        if (aHasError) {
            this.myCareWebView.setVisibility(View.GONE);
            this.errorMessageView.setVisibility(View.VISIBLE);
        } else {
            this.myCareWebView.setVisibility(View.VISIBLE);
            this.errorMessageView.setVisibility(View.GONE);
            this.myCareWebView.requestFocus(View.FOCUS_DOWN);
        }

        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        this.isAutoLoggingIn = false;
        this.hasLoaded = true;
    }

    /**
     * Resets the default shared preferences.
     */
    private void clearSaveLoginInfo() {
        // Initialize the preferences.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefEditor = settings.edit();

        prefEditor.putString("member_id", "");
        prefEditor.putString("member_password", "");
        prefEditor.putBoolean("save_login", false);
        prefEditor.commit();
    }

    /**
     * Displays an alert that the login failed.
     */
    private void showLoginFailedDialog() {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        this.loginFailedDialog.setTitle(R.string.login_failed_title);
        this.loginFailedDialog.setIcon(0);
        this.loginFailedDialog.setMessage(getResources().getString(R.string.login_failed_message));
        this.loginFailedDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                            final int which) {
                        showView(false);
                        isShowingErrorDialog = false;
                    }
                });
        this.loginFailedDialog.show();
        this.loginFailedDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        isShowingErrorDialog = true;
    }

    /**
     * Displays an alert that the account has been locked out.
     */
    private void showAccountLockedOutDialog() {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        this.loginFailedDialog.setTitle(R.string.login_failed_title);
        this.loginFailedDialog.setIcon(0);
        this.loginFailedDialog.setMessage(getResources().getString(R.string.login_locked_out_message));
        this.loginFailedDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                            final int which) {
                        isShowingErrorDialog = false;
                        showView(false);
                    }
                });
        this.loginFailedDialog.show();
        this.loginFailedDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        isShowingErrorDialog = true;
    }

    /** Controls the web browser launch. */
    private final WebViewClient myCareWebViewClient = new WebViewClient() {
        /**
         * Decides how the web view handles a url.
         * 
         * @param view
         *            The currently used web view.
         * @param failingUrl
         *            The url to load.
         * @return Returns false for native callbacks, otherwise true because the url is handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String failingUrl) {
            // There are some pages that we must load in a different browser
            if (!loadInBrowser(failingUrl)) {
                if (failingUrl.contains("native-callback")) {
                    if (failingUrl.contains("rxemailreceipt")) {
                        view.stopLoading();
                        view.loadUrl("javascript:GroupHealth.sendRxOderConfirmEmail(getRxOrderEmailBody())");
                    } else if (failingUrl.contains("close-pharmacy")) {
                        // Do not reload My Care for native callbacks.
                        // Instead, stop loading and close the pharmacy.
                        view.stopLoading();
                        callNativeBackPressed();
                    }
                    return false;
                } else if (!isMyCareHost(failingUrl)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl)));
                } else {
                    // Set the redirect flag.
                    if (isLoading) {
                        redirect = true;
                    }

                    // Set isLoading to true and load the url.
                    isLoading = true;
                    view.loadUrl(failingUrl);

                    // Update preferences
                    view.loadUrl("javascript:GroupHealth.updateLoginPreferences((typeof window.isLoginPage == 'function' ? isLoginPage() : 'false'))");

                    Uri urlToTrack = Uri.parse(failingUrl);
                    String friendlyUrl = String.format("Page: %s | Hash: %s", urlToTrack.getLastPathSegment(),
                            urlToTrack.getFragment());
                    String code = String.format("/myCare/view/%s/%s", urlToTrack.getLastPathSegment(),
                            urlToTrack.getFragment());
                    String appName = MyCare.this.getClass().getName();
                    Logger.LogDebug(appName, "MyChart: Current Page = " + friendlyUrl, null);

                    WebTrendsUtil.logAnalyticEvent(code, friendlyUrl, "view", "MyCare-MobileWeb-Android");

                    if (failingUrl.contains("logout.htm")) {
                        clearSaveLoginInfo();
                    }
                }
            }
            return true;
        }

        /**
         * Allows the app to know when a web page started loading so it can display a progress
         * dialog.
         * @param view
         *            WebView being used.
         * @param webUrl
         *            The URL loading.
         * @param favicon
         *            The favicon of the page being loaded.
         */
        @Override
        public void onPageStarted(final WebView view, final String webUrl, final Bitmap favicon) {
            MyCare.this.isLoading = true;

            // Check if the url changed.
            if (!webUrl.equals(MyCare.this.failedUrl) && !webUrl.contains("native-callback")) {
                Logger.LogDebug(MyCare.this.getClass().getName(), "MyCare: page load started.", null);
                // We just changed pages, so reset the failed url.
                MyCare.this.failedUrl = "";

                // Do not display the view, display the dialog box.
                view.setVisibility(View.GONE);

                if (MyCare.this.progressDialog == null) {
                    MyCare.this.progressDialog = new ProgressDialog(view.getContext());
                    MyCare.this.progressDialog.setMessage("Loading...");
                    MyCare.this.progressDialog.setCancelable(false);
                }

                // Only show the dialog once.
                if (!MyCare.this.progressDialog.isShowing() && !isShowingErrorDialog) {
                    MyCare.this.progressDialog.show();
                }
            }
        }

        /**
         * Runs the page scripts once loading has finished.
         * @param view WebView attached to this method.
         * @param url The page that just finished loading.
         */
        @Override
        public void onPageFinished(final WebView view, final String url) {
            Logger.LogDebug(MyCare.this.getClass().getName(), "MyCare: finished loading.", null);

            // Set is loading to false.
            if (!MyCare.this.redirect) {
                MyCare.this.isLoading = false;
            }

            // Show the view, we're done.
            if (!MyCare.this.isLoading && !MyCare.this.redirect) {
                // Enable the login failed message dialog box.
                if (MyCare.this.loginFailedDialog.isShowing()) {
                    MyCare.this.loginFailedDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }

                // If the failed load URL matches, then the page failed to load.
                if (url.equals(MyCare.this.failedUrl)) {
                    if (MyCare.this.progressDialog.isShowing()) {
                        MyCare.this.progressDialog.dismiss();
                    }

                    MyCare.this.errorMessageView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                } else {
                    MyCare.this.finishedUrl = url;
                    // Read any session errors and var listeners.
                    view.loadUrl("javascript:var script = document.createElement('script');"
                            + "script.type = 'text/javascript';"
                            + "script.text = \"function getSMResponseVal() { var allCookies = document.cookie;var allCookies = allCookies.toLowerCase();var smTries = allCookies.indexOf('smtryno=');var responseVal = allCookies.indexOf('ghc_sm_reason=');"
                            + "if (responseVal != -1) {var start = responseVal + 14;var end = allCookies.indexOf(';', start);"
                            + "if (end == -1) {end = allCookies.length;}var reasonCookieVal = allCookies.substring(start,end);"
                            + "reasonCookieVal = unescape(reasonCookieVal);}return reasonCookieVal;}\";"
                            + "document.getElementsByTagName('head')[0].appendChild(script);"
                            + "GroupHealth.handlePageLoadFinished(getSMResponseVal(), "
                            + "(typeof window.getMobileMyChartAppData == 'function' ? getMobileMyChartAppData() : '')," + "document.documentElement.textContent,"
                            + "(typeof window.isLoginPage == 'function' ? isLoginPage() : 'false'));");
                }
            } else {
                // This is just a redirect, so reset the boolean.
                MyCare.this.redirect = false;
            }
        }

        /**
         * Allows the app to know when the web view failed loading a page. Needed to show the
         * failed message.
         */
        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, 
        		final String failingUrl) {
            // Log the error message description.
            Logger.LogInfo(this.getClass().getPackage().getName() + this.getClass().getName(), 
            		"My Care web view failed to load. Description: " + description, null);
            
            // Set the url that cannot be loaded.
            MyCare.this.failedUrl = failingUrl;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            if (MyCare.this.progressDialog != null && MyCare.this.progressDialog.isShowing()) {
                MyCare.this.progressDialog.dismiss();
            }
        }
    };

    /**
     * This method allows focus to be retained on the HTML elements of the web page. Without this
     * method, the web view will lose focus once an HTML element is clicked.
     */
    private final View.OnTouchListener myCareTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            // Focus changes occur only on ACTION_DOWN or if not checked on ACTION_UP.
            if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_UP)) {
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
            }
            return false;
        }
    };

    /**
     * JavaScript interface exposed to the My Care page.
     */
    public class JavaScriptInterface {

        Context mContext;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MyCare.this);
        SharedPreferences.Editor prefEditor = settings.edit();
        SharedPreferences encryptedPrefs = new ObscuredSharedPreferences(MyCare.this, settings);
        SharedPreferences.Editor encryptedPrefsEditor = encryptedPrefs.edit();

        /** Instantiate the interface and set the context. */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Check if My Care page should be refreshed.
         * @param result The JavaScript's return result.
         */
        public void didRefreshPage(final String result) {
            if (StringUtils.isBlank(result)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        loadMyCare();
                    }
                });
            }

        }

        public void updateLoginPreferences(final String result) {
            if ("true".equals(result)) {

                runOnUiThread(new Runnable() {
                    public void run() {
                        myCareWebView
                                .loadUrl("javascript:GroupHealth.checkIsSaveLogin(getSaveLogin())");
                    }
                });

            }
        }

        public void checkIsSaveLogin(final String result) {
            if ("on".equals(result)) {

                runOnUiThread(new Runnable() {
                    public void run() {
                        myCareWebView
                                .loadUrl("javascript:GroupHealth.setMemberId(document.forms['login-form'].userId.value)");
                        myCareWebView
                                .loadUrl("javascript:GroupHealth.setPassword(document.forms['login-form'].pwd.value)");
                    }
                });
                prefEditor.putBoolean("save_login", true);
                prefEditor.commit();
            }
        }

        public void setMemberId(final String result) {
            prefEditor.putString("member_id", result);
            prefEditor.commit();
        }

        public void setPassword(final String result) {
            encryptedPrefsEditor.putString("member_password", result);
            encryptedPrefsEditor.commit();
        }

        public void handlePageLoadFinished(final String smResponseVal, final String canvasAppVal, final String accountLockoutText, 
        		final String isLoginPageVal) {
            // Current URL of the web view.
            String currentUrl = finishedUrl;
            
            Logger.LogDebug(TAG_NAME, String.format("MyCare: SM response - %s", smResponseVal), null);

            if (StringUtils.isBlank(smResponseVal) || ("0".equals(smResponseVal)) || ("undefined".equals(smResponseVal))) {
                Logger.LogDebug(TAG_NAME, "MyCare: No Session", null);
                boolean validApp = true;
                Logger.LogDebug(TAG_NAME,
                        String.format("getMobileMyChartAppData Javascript return value: %s", canvasAppVal), null);
                if (StringUtils.isBlank(canvasAppVal)) {
                    validApp = false;
                }
                if (!validApp) {
                    Logger.LogDebug(TAG_NAME, "MyCare: Could not validate the MyCare Mobile Website.", null);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showView(true);
                        }
                    });
                } else {
                    Logger.LogDebug(TAG_NAME,
                            String.format("MyCare view did finish load: check if Login page %s", isLoginPageVal), null);
                    if ("true".equals(isLoginPageVal)) {
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MyCare.this);
                        boolean autoLogIn = settings.getBoolean("save_login", false);
                        Logger.LogDebug(TAG_NAME,
                                String.format("MyCare view did finish load: check autoLogin %s", (autoLogIn ? "true"
                                        : "false")), null);
                        if (autoLogIn) {

                            String memberId = settings.getString("member_id", "");
                            String pwd = encryptedPrefs.getString("member_password", "");
                            if (!StringUtils.isEmpty(memberId) && !StringUtils.isEmpty(pwd)) {
                                Logger.LogDebug(TAG_NAME,
                                        String.format("~~~~~~MyCare: autoload form auto signin for member id %s",
                                                memberId), null);

                                // Escape the stored values so they stay inside the JavaScript string literals.
                                final String setMemberValue = String.format(
                                        "document.forms['login-form'].userId.value='%s'",
                                        StringEscapeUtils.escapeJavaScript(memberId));
                                final String setMemberText = String.format(
                                        "document.forms['login-form'].userId.text='%s'",
                                        StringEscapeUtils.escapeJavaScript(memberId));
                                final String setPwdValue = String.format(
                                        "document.forms['login-form'].pwd.value='%s'",
                                        StringEscapeUtils.escapeJavaScript(pwd));

                                final String setPwdText = String.format("document.forms['login-form'].pwd.text='%s'",
                                        StringEscapeUtils.escapeJavaScript(pwd));

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        myCareWebView.loadUrl("javascript:" + setMemberValue);

                                        myCareWebView.loadUrl("javascript:" + setMemberText);
                                        myCareWebView
                                                .loadUrl("javascript:" + setPwdValue);
                                        myCareWebView.loadUrl("javascript:" + setPwdText);
                                        if (!isAutoLoggingIn) {
                                            isAutoLoggingIn = true;
                                            myCareWebView
                                                    .loadUrl("javascript:submitLoginForm();");
                                        }
                                    }

                                });

                            } else {
                                Logger.LogDebug(TAG_NAME, "!!!!!MyCare: autoload form empty", null);
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        showLoginFailedDialog();
                                        clearSaveLoginInfo();
                                        myCareWebView.goBack();
                                    }
                                });
                            }
                        } else {
                            Logger.LogDebug(TAG_NAME, "MyCare: don't auto login.", null);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    myCareWebView.loadUrl("javascript:showSaveLogin();");
                                    showView(false);
                                }
                            });
                        }
                    } else {
                        Logger.LogDebug(TAG_NAME,
                                String.format("MyCare: check new message flag %s", (newMessage ? "Yes" : "No")), null);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (newMessage) {
                                    myCareWebView
                                            .loadUrl("javascript:launchNewMessage('CNS')");
                                    newMessage = false;
                                } else {
                                    showView(false);
                                }
                            }
                        });

                    }

                }
            } else if (currentUrl.contains("open/login")) {
                Logger.LogDebug(TAG_NAME, "MyCare: Login error.", null);
                runOnUiThread(new Runnable() {
                    public void run() {

                        myCareWebView.goBack();
                        showLoginFailedDialog();
                        clearSaveLoginInfo();
                    }
                });
            } else if (accountLockoutText.toLowerCase().contains("your account has been locked") || 
                    accountLockoutText.toLowerCase().contains("cannot access your account at this time")) {
                Logger.LogDebug(TAG_NAME, "MyCare: account is locked out.", null);
                runOnUiThread(new Runnable() {
                    public void run() {
                        myCareWebView.goBack();
                        showAccountLockedOutDialog();
                        clearSaveLoginInfo();
                    }
                });
                
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if ("true".equals(isLoginPageVal)) {
                            myCareWebView.loadUrl("javascript:showSaveLogin();");
                        }
                        showView(false);
                    }
                });

            }
        }

        public void goBack(final String flag) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if ("false".equals(flag)) {
                        callNativeBackPressed();
                    }
                }
            });

        }

        public void sendRxOderConfirmEmail(final String body) {
            runOnUiThread(new Runnable() {
                public void run() {
                    String emailBody = body;
                    emailBody = emailBody.replace("|br|", "<br/>");
                    emailBody = emailBody.replace("|sp|", "&nbsp;&nbsp;");
                    final Intent emailIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    emailIntent.setType("text/html");
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                            "Group Health Prescription Order");
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(emailBody));

                    startActivity(Intent.createChooser(emailIntent, "Send e-mail..."));
                }
            });

        }
    }

    private boolean loadInBrowser(String url) {
        boolean loadUrlInBrowser = false;

        if (url.contains("account/") || url.contains("public/pharmacy")) {
            // Push the page to the Android browser instead of
            // loading it in the web view.
            Logger.LogDebug(TAG_NAME, "MyCare: found page to load in external browser.", null);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(url));
            startActivity(launchBrowser);
            loadUrlInBrowser = true;
        }

        return loadUrlInBrowser;
    }

    private void callNativeBackPressed() {
        super.onBackPressed();
    }

    private boolean isMyCareHost(String url) {
        String host = Uri.parse(url).getHost();
        String myCareHost = Uri.parse(ConfigurationUtil.getInstance().getConfigValue("myChartUrl")).getHost();
        return host != null && host.equalsIgnoreCase(myCareHost);
    }
}
