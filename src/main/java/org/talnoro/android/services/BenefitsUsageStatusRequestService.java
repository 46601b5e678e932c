/*
 * Runs two kinds of benefit requests, a yearly usage-status list and a coverage detail post, each
 * behind a per-request security token. The static factories build an intent carrying the target
 * URL, token key and request type. onHandleIntent fetches the token, turns it into headers, makes
 * the matching call, and broadcasts the final BaseResponse with the request type as the action.
 * Receivers register for US_LIST or BENEFIT_DETAIL_REQUEST and find the result in the RESPONSE
 * extra.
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

public class BenefitsUsageStatusRequestService extends BaseTokenIntentService
{
	/**
	 * Serves both as the REQUEST_TYPE extra value and as the broadcast action.
	 */
	public static final String US_LIST = "US_LIST";
	public static final String BENEFIT_DETAIL_REQUEST = "BENEFIT_DETAIL_REQUEST";
	private static final String REQUEST_TYPE = "REQUEST_TYPE";
	private static final String BODY = "BODY";
	private static final String TAG = BenefitsUsageStatusRequestService.class.getName();

	public BenefitsUsageStatusRequestService()
	{
		super("BenefitsUsageStatusRequestService");
	}

	public BenefitsUsageStatusRequestService(String name)
	{
		super(name);
	}

	public static Intent createUsageStatusListRequestIntent(Context context, String year, String claimId)
	{
		Intent intent = new Intent(context, BenefitsUsageStatusRequestService.class);

		// For example, claimId "C7" and year "Y" append "C7/year/Y" to the configured benefits
		// usage URL.
		String urlAppend = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.benefits_usage) + claimId +"/"+ "year" +"/"+ year;
		intent.putExtra(URL, urlAppend);
		// The token key is appended to the token URL and also names the serviceAccess field that
		// holds the token.
		intent.putExtra(TOKEN_KEY, "MusList");
		intent.putExtra(REQUEST_TYPE, US_LIST);
		return intent;
	}

	public static Intent createBenefitDetailRequestIntent(Context context, String coverageId, String body)
	{
		Intent intent = new Intent(context, BenefitsUsageStatusRequestService.class);
		intent.putExtra(URL, GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.benefits_usage_detail) + coverageId);
		intent.putExtra(BODY, body);
		intent.putExtra(TOKEN_KEY, "MusDetail");
		intent.putExtra(REQUEST_TYPE, BENEFIT_DETAIL_REQUEST);
		return intent;
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		Logger.LogInfo(TAG, "Service Started", null);
		String tokenKey = intent.getStringExtra(TOKEN_KEY);
		String requestType = intent.getStringExtra(REQUEST_TYPE);
		String authorizationUrl = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.memberUrl);
		BaseResponse serviceResponse = RestClient.queryRESTurlUseCookies(GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.token_url) + tokenKey, authorizationUrl);
		// If the token call fails, its own response is broadcast unchanged, so receivers see the
		// token error.
		if (serviceResponse.isSuccess())
		{
			try
			{
				HashMap<String, String> headers = generateHeadersForRequest(serviceResponse.getResponseText(), tokenKey);
				String request = intent.getStringExtra(URL);
				// Any request type other than US_LIST is sent as a form-encoded POST carrying the
				// BODY extra.
				if(requestType.equals(US_LIST)) {
					serviceResponse = RestClient.queryRESTurlUseCookies(request, authorizationUrl, headers);
				} else {
					serviceResponse = RestClient.queryRESTurlPost(request, authorizationUrl, headers, intent.getStringExtra(BODY), "application/x-www-form-urlencoded");
				}
			} catch (JSONException e)
			{
				// A token body without the expected field is reported as an undefined error (code
				// -1) instead of the token response.
				serviceResponse = BaseResponse.createUndefinedErrorResponse();
			}
		}

		Intent broadcastResponse = new Intent();
		broadcastResponse.setAction(requestType);
		broadcastResponse.putExtra(BaseTokenIntentService.RESPONSE, serviceResponse);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastResponse);
	}
}
