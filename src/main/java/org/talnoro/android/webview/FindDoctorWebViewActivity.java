/*
 * Shows the find-a-doctor site and records an analytics page view on creation. After each page
 * finishes, it injects JavaScript: provider pages get their header and footer hidden, and
 * same-origin member pages also get the login form filled and submitted from stored credentials
 * when the user has remember-me on. Third-party cookies are accepted before the first load, and
 * the toolbar up arrow simply finishes.
 */
package org.talnoro.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.adobe.marketing.mobile.MobileCore;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import org.talnoro.android.Environment;
import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.utilities.UserAccountUtil;
import org.json.JSONObject;

public class FindDoctorWebViewActivity extends BaseWebView {

    @Override
    public void onBackPressed() {
        // System back still follows BaseWebView's rules; only the toolbar up arrow differs.
        super.onBackPressed();
    }

    public static Intent createFindDoctorIntent(final Context parentContext) {
        Intent intent = new Intent(parentContext, FindDoctorWebViewActivity.class);
        intent.putExtra(EXTRA_WEB_URL, Environment.getCurrent().findProviderUrl);
        intent.putExtra(TITLE, parentContext.getString(R.string.GetCare_find_doctor));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Map<String, String> pageData = new HashMap<>();
        String MOBILE_ADOBE_ANALYTICS_PAGE = "/Home/FindADoctor";
        pageData.put(MOBILE_ADOBE_ANALYTICS_PAGE,"Find A Doctor"
        );
        // The state is tracked with the page path as its name and as the key of its one data
        // entry.
        MobileCore.trackState(MOBILE_ADOBE_ANALYTICS_PAGE,pageData);
        // This runs after super.onCreate has already loaded urlToLoad, so trimming only changes
        // the prefix test in onPageFinishedCalled.
        formatUrlToLoad();
    }

    private void formatUrlToLoad() {
        // Remove query params in cases where the URL is pre-appended with query params
        if (urlToLoad == null || !urlToLoad.contains("?")) {
            return;
        }
        // Keeps everything before the first "?", e.g. "a/find?zip=1" becomes "a/find".
        String stringBeforeQueryParam = urlToLoad.substring(0, urlToLoad.indexOf("?"));
        urlToLoad = stringBeforeQueryParam;
    }
    @Override
    protected void onPageFinishedCalled(String url) {
        // Don't run the JavaScript while we are on a different page
        if (url.startsWith(urlToLoad)) {
            obtainMainUrl();
        } else if (url.startsWith(Environment.getCurrent().memberUrl)
                && hasSameOrigin(url, Environment.getCurrent().memberUrl)) {
            obtainLogin();
        }
    }
    private static boolean hasSameOrigin(String url, String baseUrl) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        // Scheme and host compare case-insensitively and ports exactly; an absent port is -1, so
        // an explicit default port and no port do not match.
        return base.getScheme() != null && base.getHost() != null
                && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }
    @Override
    protected void onShouldOverrideUrlLoadingCalled(String url) {
        // Every intercepted link shows the overlay, which is hidden after the next page finishes.
        showLoadingView();
    }
    private void obtainLogin() {
        boolean authorized = isAuthorized();
        boolean hasCurPatient = hasCurPatient();
        boolean rememberMe = UserAccountUtil.getRememberMe(this);

        // Autofill runs only when all three checks hold; when another member ID was stored, the
        // username is filled with an empty password.
        if (authorized && hasCurPatient && rememberMe) {
            String memberId, password;
            boolean showForSomeoneElse = UserAccountUtil.anotherMemberIdWasStored(this);

            if (showForSomeoneElse) {
                memberId = GHApplication.getUsername();
                password = "";
            } else {
                memberId = UserAccountUtil.getMemberId(this);
                password = UserAccountUtil.getPasswordFromStorage(this);
            }
            // Values are quoted as JavaScript string literals so they cannot break out of the script
            String javaScript =
                    "javascript:(function(){"
                            + getHideHeaderAndFooterScript()
                            + "document.getElementById('userId').value=" + JSONObject.quote(memberId) + ";"
                            + "document.getElementById('passwordBox').value=" + JSONObject.quote(password) + ";"
                            + "submitForm();"
                            + "})()";
            browserBinding.webview.loadUrl(javaScript);
        }
    }
    private String getHideHeaderAndFooterScript() {
        return getResources().getString(R.string.remove_header_script)
                +getResources().getString(R.string.remove_footer_script);
    }
    private void obtainMainUrl() {
        final String javaScript = "javascript:(function(){" + getHideHeaderAndFooterScript() + "})()";
        browserBinding.webview.loadUrl(javaScript);
    }
    @Override
    protected void loadUrl() {
        GHApplication.setCookies();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(browserBinding.webview, true);
        isVucFlow = urlToLoad.contains(getString(R.string.GCN_VUC_Flow)) || urlToLoad.contains(getString(R.string.GCN_VUC_FlowLearnMore));
        browserBinding.webview.loadUrl(urlToLoad);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes directly, skipping BaseWebView's history, VUC and Genesys back
            // handling.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPageStartedCalled(String url) {}
    @Override
    protected void onShouldInterceptRequest() {}
    @Override
    public ApiKey<Api.ApiOptions.NotRequiredOptions> getApiKey() {
        return null;
    }
    @Override
    public Task<Integer> getPayApiAvailabilityStatus(int i) {
        return null;
    }
    @Override
    public void savePasses(@NonNull String s, @NonNull Activity activity, int i) {

    }
    @Override
    public void savePassesJwt(@NonNull String s, @NonNull Activity activity, int i) {

    }
}
