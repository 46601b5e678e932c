/*
 * Opens the plan estimates page: createIntent packs the domain estimates URL and title as extras,
 * and onCreate loads that same URL again in the WebView after the superclass setup.
 */
package org.talnoro.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;

import org.talnoro.android.GHApplication;
import org.talnoro.android.R;

public class EstimatesActivity extends GenericWebView {
    public static Intent createIntent(Context parentContext) {
        Intent intent = new Intent(parentContext, EstimatesActivity.class);
        intent.putExtra(EXTRA_WEB_URL, GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.estimates));
        intent.putExtra(TITLE, parentContext.getString(R.string.MyPlan_estimates_title));
        // NEW_TASK lets a non-activity context start it, and BROUGHT_TO_FRONT is added as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the URL directly instead of relying on the superclass to load the extra.
        browserBinding.webview.loadUrl(GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.estimates));
    }

    @Override
    protected void onPageFinishedCalled(String url) {

    }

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
