/*
 * Opens the prescription-transfer web page in the shared BaseWebView screen. createIntent puts a
 * URL from the app strings lookup and a localized title into the "loading_web_view" and "TITLE"
 * extras. onCreate loads Environment.getCurrent().transferRxUrl once base setup is done. The
 * page-event hooks are empty and the wallet and pay methods return null, so this screen adds no
 * behavior beyond loading the page.
 */
package org.talnoro.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;

import org.talnoro.android.Environment;
import org.talnoro.android.GHApplication;
import org.talnoro.android.R;

public class NewTransferPrescriptionActivity extends BaseWebView {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, NewTransferPrescriptionActivity.class);
        intent.putExtra("loading_web_view", GHApplication.getStringsUrlsUtil().getString(R.string.transferRxUrl));
        intent.putExtra("TITLE", context.getString(R.string.Pharmacy_transfer_prescription_title));
        // FLAG_ACTIVITY_NEW_TASK allows starting this activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // browserBinding belongs to the base class, so the page is loaded only after
        // super.onCreate has run.
        browserBinding.webview.loadUrl(Environment.getCurrent().transferRxUrl);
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
     * Returns null, so callers of this screen get no API key and no availability task.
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
