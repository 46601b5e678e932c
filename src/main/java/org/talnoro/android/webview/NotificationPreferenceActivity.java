/*
 * Shows a page whose URL and title are chosen by the caller, in the shared BaseWebView screen.
 * createIntent stores both in the "loading_web_view" and "TITLE" extras. onCreate loads the
 * base-class field urlToLoad after super.onCreate. The page-event hooks are empty, and the wallet
 * and pay-availability methods return null.
 */
package org.talnoro.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;

public class NotificationPreferenceActivity extends BaseWebView {

    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, NotificationPreferenceActivity.class);
        intent.putExtra("loading_web_view", url);
        intent.putExtra("TITLE", title);
        // FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browserBinding.webview.loadUrl(urlToLoad);
    }

    @Override
    protected void onPageStartedCalled(String url) {

    }

    @Override
    protected void onPageFinishedCalled(String url) {

    }

    @Override
    protected void onShouldInterceptRequest() {

    }

    @Override
    public void savePasses(String stringExtra, Activity activity, int googleAddToWalletRequestCode) {

    }

    @Override
    public void savePassesJwt(String stringExtra, Activity activity, int googleAddToWalletRequestCode) {

    }

    /**
     * Returns null, as does getPayApiAvailabilityStatus, so this screen offers no pay or wallet
     * support.
     */
    @Override
    public ApiKey<Api.ApiOptions.NotRequiredOptions> getApiKey() {
        return null;
    }

    @Override
    public Task<Integer> getPayApiAvailabilityStatus(int requestCode) {
        return null;
    }

}
