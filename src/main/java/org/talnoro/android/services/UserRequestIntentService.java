/*
 * Fetches the signed-in member's demographic data in the background using the same
 * token-then-request sequence. A token is requested for the fixed key "DemographicBasic", headers
 * are built from it, and the request URL stored in the intent is fetched with those headers. The
 * result is broadcast locally under REQUEST_TYPE in the "RESPONSE" extra.
 */
package org.talnoro.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.utilities.UserAccountUtil;
import org.json.JSONException;

public class UserRequestIntentService extends BaseTokenIntentService {

    public static final String REQUEST_TYPE = "org.talnoro.android.DEMOGRAPHIC";

    private static final String TOKEN_KEY = "DemographicBasic";

    public UserRequestIntentService() {
        super("UserRequestIntentService");
    }

    /**
     * The request URL is fixed when the intent is created, made from demographics_url with the
     * member id appended, so a member change made after this call does not affect it.
     */
    public static Intent createUserRequestIntent(Context context) {
        Intent userRequestIntent = new Intent(context, UserRequestIntentService.class);
        String memberId = UserAccountUtil.getMemberId(context);
        userRequestIntent.putExtra("REQUEST_URL", GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.demographics_url) + memberId);

        return userRequestIntent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent produces neither a request nor a broadcast.
        if (intent != null) {
            BaseResponse response;
            String appUrl = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.memberUrl);
            String key = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.token_url) + TOKEN_KEY;
            response = RestClient.queryRESTurlUseCookies(key, appUrl);
            // On token failure the failed token response itself is broadcast, and a JSONException
            // from header building is replaced by an undefined-error response.
            if (response.isSuccess()) {
                try {
                    HashMap<String, String> headerParams = generateHeadersForRequest(response.getResponseText(), TOKEN_KEY);
                    // Unlike the transfer service, this sends no body: the cookie-using query is
                    // called with the token headers added.
                    response = RestClient.queryRESTurlUseCookies(intent.getStringExtra("REQUEST_URL"), appUrl, headerParams);

                } catch (JSONException e) {
                    response = BaseResponse.createUndefinedErrorResponse();
                }
            }
            Intent userRequestIntent = new Intent();
            userRequestIntent.setAction(REQUEST_TYPE);
            userRequestIntent.putExtra("RESPONSE", response);
            LocalBroadcastManager.getInstance(this).sendBroadcast(userRequestIntent);
        }
    }
}
