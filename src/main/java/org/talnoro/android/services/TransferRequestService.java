/*
 * Submits a transfer in the background in two steps: it fetches a token for the key carried in the
 * intent, builds headers from that token response, and posts the intent's JSON body to the
 * transfer process URL. The final response is broadcast locally under TRANSFER_REQUEST in the
 * "RESPONSE" extra, and it can come from the failed token fetch, the post or a header-parsing
 * failure. createTransferPrescriptionIntent builds the matching intent.
 */
package org.talnoro.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.utilities.Logger;
import org.json.JSONException;

public class TransferRequestService extends BaseTokenIntentService {
    private static final String TAG = TransferRequestService.class.getName();
    private static final String BODY = "BODY";
    public static final String TRANSFER_REQUEST = "org.talnoro.android.TRANSFER_REQUEST";

    public TransferRequestService() {
        super("TransferRequestService");
    }

    public TransferRequestService(String name) {
        super(name);
    }

    /**
     * onHandleIntent reads both extras set here, and the fixed token key decides which token is
     * requested.
     */
    public static Intent createTransferPrescriptionIntent(Context context, String body) {
        Intent transferRequestService = new Intent(context, TransferRequestService.class);
        transferRequestService.putExtra(BODY, body);
        transferRequestService.putExtra("TOKEN_KEY", "RXSSPostTransfers");

        return transferRequestService;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.LogInfo(TAG, "Service Started", null);
        String tokenKey = intent.getStringExtra("TOKEN_KEY");
        BaseResponse response;
        String transferProcessUrl = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.transfer_process);
        String appUrl = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.memberUrl);
        // The key is appended directly to token_url with no separator, so for example the token
        // URL ends in "RXSSPostTransfers".
        String key = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.token_url) + tokenKey;
        response = RestClient.queryRESTurlUseCookies(key, appUrl);
        // If the token call fails, its failed response is broadcast unchanged and no post is made.
        if (response.isSuccess()) {
            try {
                HashMap<String, String> headerParams = generateHeadersForRequest(response.getResponseText(), tokenKey);
                // The content type is set twice, here as a plain header and in the post call with
                // its charset.
                headerParams.put("Content-Type", "application/json");
                response = RestClient.queryRESTurlPost(transferProcessUrl, appUrl, headerParams, intent.getStringExtra(BODY), "application/json; charset=utf-8");
            } catch (JSONException e) {
                response = BaseResponse.createUndefinedErrorResponse();
            }
        }
        // Only receivers registered with LocalBroadcastManager for TRANSFER_REQUEST get the
        // response, and the broadcast stays inside the app process.
        Intent transferIntent = new Intent(TRANSFER_REQUEST);
        transferIntent.putExtra("RESPONSE", response);
        LocalBroadcastManager.getInstance(this).sendBroadcast(transferIntent);
    }
}
