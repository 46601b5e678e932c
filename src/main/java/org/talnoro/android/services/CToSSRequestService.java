/*
 * Requests a CTOSS result for the signed-in member. It fetches a token from the token endpoint,
 * builds a JSON body holding the member id, and posts it with token and bearer headers to the
 * environment's CTOSS URL. Each outcome is broadcast under REQUEST_TYPE with the BaseResponse in
 * the RESPONSE extra, so callers start the service with createCToSSRequestIntent and listen for
 * that action.
 */
package org.talnoro.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

import org.talnoro.android.Environment;
import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.utilities.Logger;
import org.talnoro.android.utilities.UserAccountUtil;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CToSSRequestService extends BaseTokenIntentService
{
	public static final String REQUEST_TYPE = "org.talnoro.android.CTOSS_TOKEN";
	private static final String TAG = CToSSRequestService.class.getName();
	/**
	 * Hides the inherited TOKEN_KEY extra name. Here it holds the token key itself, which is
	 * appended to the token URL and looked up under serviceAccess.
	 */
	private static final String TOKEN_KEY = "CTOSSToken";

	public CToSSRequestService()
	{
		super("CToSSRequestService");
	}

	public static Intent createCToSSRequestIntent(Context context)
	{
		return new Intent(context, CToSSRequestService.class);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		Logger.LogInfo(TAG, "Service Started", null);
		String authorizationUrl = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.memberUrl);
		BaseResponse serviceResponse = RestClient.queryRESTurlUseCookies(GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.token_url) + TOKEN_KEY, authorizationUrl);
		JSONObject body;
		HashMap<String, String> headers;
		try
		{
			body = new JSONObject().put("memberId", UserAccountUtil.getMemberId(this));
			headers = generateHeadersForRequest(serviceResponse.getResponseText(), TOKEN_KEY);
		} catch (JSONException e)
		{
			Timber.tag(TAG).e(e);
			// When the body or the headers cannot be built, the token response itself is broadcast
			// instead of a CTOSS result.
			sendBroadcast(serviceResponse);
			return;
		}
		// This replaces any "Authorization" entry that generateHeadersForRequest may have added.
		headers.put("Authorization", "Bearer " + GHApplication.getAccessToken());
		// The body is sent as JSON, for example {"memberId":"M1"}.
		BaseResponse response = RestClient.queryRESTurlPost(Environment.getCurrent().ctossUrl, authorizationUrl, headers, body.toString(), "application/json; charset=utf-8");
		sendBroadcast(response);
	}

	/**
	 * Both exit paths use this method, so the action and the extra name stay the same.
	 */
	private void sendBroadcast(BaseResponse serviceResponse)
	{
		Intent broadcastResponse = new Intent();
		broadcastResponse.setAction(REQUEST_TYPE);
		broadcastResponse.putExtra(BaseTokenIntentService.RESPONSE, serviceResponse);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastResponse);
	}
}
