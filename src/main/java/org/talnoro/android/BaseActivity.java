/*
 * Shared base for the app's activities that keeps the signed-in session alive or ends it, and
 * supplies common UI helpers. User interactions are timed against an app-wide last-activity stamp.
 * An idle gap, a local broadcast received while resumed, or a pending forced logout all lead to
 * logout. Logout ends sign-in sessions, clears web data, the token and the user list, saves
 * logoutStatus and opens the sign-out screen. The receiver is registered in onResume and removed
 * in onPause, so it only acts while the activity is in the foreground.
 */
package org.talnoro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.marketing.mobile.MobileCore;

import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.api.classes.WPAPIIdleTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.talnoro.android.events.LoggedOutEvent;
import org.talnoro.android.iamauthorization.SignOutScreenActivity;
import org.talnoro.android.menu.BaseFragment;
import org.talnoro.android.model.BadgePresenter;
import org.talnoro.android.model.UserManager;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.message.MessageWithLink;
import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.utilities.UserAccountUtil;
import org.talnoro.android.webview.BaseWebView;
import org.talnoro.android.webview.GenericWebView;
import org.talnoro.android.widgets.TextViewCF;
import org.greenrobot.eventbus.EventBus;
import org.kp.mdk.kpconsumerauth.controller.SessionController;
import org.kp.mdk.kpconsumerauth.model.SignOutHandler;

public class BaseActivity extends AppCompatActivity {

    public static final String TABLET_UI = "TABLET_UI";

    /**
     * Idle limit of 1,200,000 ms; an interaction arriving at least this long after the last
     * recorded one counts as a timeout.
     */
    private static final long IDLE_TIME_PERIOD = TimeUnit.MINUTES.toMillis(20);
    private CustomResources customResources;
    private ProgressDialog progressDialog;
    /**
     * Reason recorded on the next logout: starts as "logout" and is switched to "sessionTimeOut"
     * by the idle check and the timeout receiver; logout writes it to preferences.
     */
    private String logoutStatus = "logout";

    public String getLogoutStatus() {
        return logoutStatus;
    }

    public void setLogoutStatus(String logoutStatus) {
        this.logoutStatus = logoutStatus;
    }

    // OAuth and myChart login management
    public boolean requiresLogin() {
        // True when no current patient is held or the account is not authorized; both must be
        // present to skip login.
        return !hasCurPatient() || !isAuthorized();
    }

    protected boolean isAuthorized() { return UserAccountUtil.isAuthorized(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oauth_login_activity);
    }

    // User actions reset the idle timer
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // if not logged in or on login then don't track that
        if (!isAuthorized()) {
            return;
        }

        // If greater than 20 minutes then reset
        long lastTime = GHApplication.getLastActivityTime();
        long curTime = System.currentTimeMillis();

        // A stored -1 means no previous stamp, so the gap test is skipped. Example: last 1,000,000
        // and now 2,300,000 gives a gap of 1,300,000 ms, at least 1,200,000, so this is a timeout.
        if (lastTime != -1 && (curTime - lastTime >= IDLE_TIME_PERIOD)) {
            setLogoutStatus("sessionTimeOut");
            // When the BaseWebView flag is set, the status is still marked as a timeout and the
            // stamp cleared, but logout is not called.
            if (!BaseWebView.isGenesysFlow) {
                logout(this);
            }
            // Storing -1 makes the next interaction start a fresh interval instead of timing out
            // again against the old stamp.
            curTime = -1;
        }
        GHApplication.setLastActivityTime(curTime);
        // Also restarts the library's own idle timer, so both clocks begin from this interaction.
        WPAPIIdleTimer.resetTimer();
    }


    protected boolean hasCurPatient() {
        return GHApplication.hasCurPatient();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        // Registered on every resume and paired with the unregister in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(myChartTimeoutServiceListener,filter);
        // An authorized account with no current patient is announced as logged out through the
        // default EventBus.
        if (!hasCurPatient() && isAuthorized()) {
            EventBus.getDefault().post(new LoggedOutEvent());
        }

        checkForForceMyChartLogout();
    }

    @Override
    public void onBackPressed() {
        boolean controlledByFragment = false;
        // The first BaseFragment whose handleBackPressed returns true consumes the press and the
        // rest are not asked; if none does, the default back handling runs.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).handleBackPressed()) {
                    controlledByFragment = true;
                    break;
                }
            }
        }

        if (!controlledByFragment) {
            super.onBackPressed();
        }
    }

    protected void checkForForceMyChartLogout() {
        // Forces a logout only when a patient is loaded and the stored flag asks for it; logout
        // then resets that flag.
        if(hasCurPatient() && UserAccountUtil.needToDoMyChartLogout(this)) {
            logout(this);
        }
    }

    /**
     * Hides the action bar's own title and writes the text into the ghtitle view instead; the
     * action bar and that view must both exist, as neither is null-checked. With Logo true it
     * returns before changing the up-button settings.
     */
    private void setActionBarTitle(String title,boolean homeAsUp,boolean Logo) {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        TextViewCF mTitle = (TextViewCF) findViewById(R.id.ghtitle);
        mTitle.setText(title);
        if (Logo) return;
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
    }

    protected void setActionBarTitleWithBackButton(String title){
        setActionBarTitle(title ,true,false);
    }

    protected void setActionBarTitleWithBackButton(int title){
        setActionBarTitle(getString(title),true,false);
    }

    public void setActionBarTitleWithMenuButton(int title){
        setActionBarTitle(getString(title),false,false);
    }

    /**
     * A broadcast delivered here refreshes the OAuth session while a chat is active, and otherwise
     * logs out with a timeout status.
     */
    private final BroadcastReceiver myChartTimeoutServiceListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (GHApplication.IsInActiveChat) {
                GHApplication.refreshOAuthSession();
            } else {
                setLogoutStatus("sessionTimeOut");
                logout(BaseActivity.this);
            }
        }
    };

    protected void hideLoadingView() {
        // Posted to the main looper so it can be called from any thread; it dismisses only a
        // showing dialog, and only while the activity is neither finishing nor destroyed.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isDialogShowing()) {
                if (isActivityAlive()) {
                    progressDialog.dismiss();
                }

            }
        });
    }

    protected boolean showTeenAlertIfNeeded(boolean isDoctorsNotePurge, DialogInterface.OnCancelListener cancelOnTouchOutside) {
        // Returns true only when the purge flag is set and the last loaded content carries a teen
        // proxy message, which is then shown.
        if(!isDoctorsNotePurge) return false;
        final Content lastLoadedContent = Content.getLastLoadedContent();
        if (lastLoadedContent != null) {
            final MessageWithLink proxyMessage = lastLoadedContent.getTeenProxyMessage();
            if (proxyMessage != null) {
                UIutil.showTeenAlertDialog(proxyMessage, this, cancelOnTouchOutside);
                return true;
            }
        }
        return false;
    }

    /**
     * Completion callbacks for the session sign-out started in logout; both only write a debug
     * log.
     */
    private SignOutHandler signOutHandler = new SignOutHandler() {
        @Override
        public void onSignOutCompletion() {
            Log.d("KPWA onSignOutCompletion","Success");
        }
        @Override
        public void onSessionSignOutCompletion() {
            //Handle Success event
            Log.d("KPWA onSessionSignOutCompletion", "Succes");
        }
};
    protected void showLoadingView() {
        showLoadingView(getString(R.string.Base_loading),false);
    }

    public void showLoadingView(String loadingString, boolean removeDarkness) {
        // Posted with zero delay, so the dialog appears after the current main-thread message; the
        // checks stop a second dialog over a showing one and any dialog on a dying activity.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isDialogShowing()) {
                if (isActivityAlive()) {
                    // Indeterminate and not cancelable, so it stays until hideLoadingView
                    // dismisses it.
                    progressDialog = ProgressDialog.show(this, null, loadingString, true, false);
                    if(removeDarkness ) {
                        WindowManager.LayoutParams lp = Objects.requireNonNull(progressDialog.getWindow()).getAttributes();
                        lp.dimAmount = 0.85f;
                        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        progressDialog.getWindow().setAttributes(lp);
                    }
                }
            }
        }, 0);
    }

    private boolean isDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    protected boolean isActivityAlive() {
        return !(isDestroyed() || isFinishing());
    }

    @Override
    public Resources getResources() {
        // Built once from the base resources' assets, display metrics and configuration; the same
        // wrapper is returned on every later call.
        if (customResources == null) {
            Resources resources = super.getResources();
            customResources = new CustomResources(super.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        }

        return customResources;
    }

    public Resources getOriginalResources() {
        return super.getResources();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Any exception from unregistering is swallowed so onPause always completes.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myChartTimeoutServiceListener);
        } catch (Exception e) {}
    }

    protected int getScreenOrientation() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Compares raw display size only; a square display reports landscape.
        if (width < height) {
            return Configuration.ORIENTATION_PORTRAIT;
        } else {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    protected boolean isTablet() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Physical size in inches is pixels over dpi. Example: 1200 by 1920 pixels at 240 dpi
        // gives 5 and 8 inches, a diagonal of about 9.43, so this counts as a tablet.
        float x = dm.widthPixels/dm.xdpi;
        float y = dm.heightPixels/dm.ydpi;
        double screenDiagonal = Math.sqrt(x*x+y*y);
        return screenDiagonal >= 7;
    }

    protected void startUrlIntent(boolean shouldShowPrivacyPolicy) {
        Map<String, String> header = new HashMap<>();
        String contextData =  shouldShowPrivacyPolicy ? "Privacy Policy" : "Terms Of Use";
        header.put("/NavigationMenu", contextData);
        MobileCore.trackAction("/NavigationMenu", header);
        final Content lastLoadedContent = Content.getLastLoadedContent();
        String url;
        // Falls back to the current Environment URLs when no content is loaded or it has no menu
        // URLs.
        if ((lastLoadedContent == null) || (lastLoadedContent.getMenuUrls() == null)) {
            Environment env;
            env = Environment.getCurrent();
            url = shouldShowPrivacyPolicy ? env.privacyPolicy : env.termsOfUse;
        } else {
            Content.MenuUrls menuUrls = lastLoadedContent.getMenuUrls();
            url = shouldShowPrivacyPolicy ? menuUrls.getPrivacyPolicyUrl() : menuUrls.getTermsOfUseUrl();
        }
        startActivity(GenericWebView.createBaseUrlIntent(this, shouldShowPrivacyPolicy ? getString(R.string.NavigationMenu_privacy_policy) : getString(R.string.NavigationMenu_terms_of_use), url));
    }

    protected void logout(Activity activity) {
        // The intent is built from this activity even when another activity is passed; the passed
        // one is used only by the clean-up calls.
        Intent signOutIntent = new Intent(this, SignOutScreenActivity.class);

        // The session sign-out runs only if the controller was initialized; the remaining steps
        // run regardless.
        if(SessionController.INSTANCE.isInitialized()) {
            SessionController.INSTANCE.sessionSignOut(signOutHandler);
        }
        GHApplication.obtainLogout(activity);
        // A throwaway WebView on the application context exists only to clear the shared WebView
        // cache, disk files included.
        new WebView(getApplicationContext()).clearCache(true);
        UserAccountUtil.resetDoMyChartLogout(activity);
        WPAPIAuthentication.logout(activity);
        GHApplication.setAccessToken(null);
        UserManager.Singleton.INSTANCE.getUsersList().clear();
        WebStorage.getInstance().deleteAllData();

        // The reason is stored under logoutStatusValue before the sign-out screen starts; apply
        // writes to disk later, but the value is readable in memory at once.
        SharedPreferences pref = getSharedPreferences("LogoutStatus", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("logoutStatusValue", logoutStatus);
        editor.apply();
        startActivity(signOutIntent);

    }
    protected void removeCookies(){
        CookieManager.getInstance().removeAllCookies(null);
    }

    protected List<BadgePresenter> getBadgePresenters(){
        // The base returns a new empty list on each call.
        return new ArrayList<>();
    }
}
