/*
 * Runs two coverage requests, a coverage-information lookup by claim and date and a
 * coverage-document request, each behind a per-request security token. The factories pack the URL,
 * token key and request type into the intent. onHandleIntent fetches the token, builds headers,
 * and performs either a cookie-based query for information or a post that also receives this
 * service and an index for documents. It then broadcasts the resulting BaseResponse with the
 * request type as the action.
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

public class CovDocsRequestService extends BaseTokenIntentService
{
	public static final String COV_INFO = "org.talnoro.android.COV_INFO";
	public static final String COV_DOC = "org.talnoro.android.COV_DOC";
	private static final String REQUEST_TYPE = "REQUEST_TYPE";
	private static final String BODY = "BODY";
	/**
	 * Holds the index from the document factory, which is forwarded to queryRESTurlPostWithFile;
	 * -1 is used when the extra is absent.
	 */
	private static final String FILENAME_SUFFIX = "FILENAME_SUFFIX";
	private static final String TAG = CovDocsRequestService.class.getName();

	public CovDocsRequestService()
	{
		super("CovDocsRequestService");
	}

	public CovDocsRequestService(String name)
	{
		super(name);
	}

	public static Intent createCovInfoRequestIntent(Context context, String applicationDate, String claimId)
	{
		Intent intent = new Intent(context, CovDocsRequestService.class);
		// For example, claimId "C7" and applicationDate "D" append "C7/date/D" to the configured
		// coverage URL.
		String urlAppend = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.benefits_coverage) + claimId +"/"+ "date" +"/"+ applicationDate;
		intent.putExtra(URL, urlAppend);
		intent.putExtra(TOKEN_KEY, "CoverageInformation");
		intent.putExtra(REQUEST_TYPE, COV_INFO);
		return intent;
	}

	public static Intent createCovDocumentRequestIntent(Context context, String coverageId, String body, int index)
	{
		Intent intent = new Intent(context, CovDocsRequestService.class);
		intent.putExtra(URL, GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.benefits_coverage_pdf) + coverageId);
		intent.putExtra(BODY, body);
		// The index is stored as an int extra, so it must be read back with getIntExtra.
		intent.putExtra(FILENAME_SUFFIX, index);
		intent.putExtra(TOKEN_KEY, "CoverageDocumentsPDF");
		intent.putExtra(REQUEST_TYPE, COV_DOC);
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
		// A failed token call is broadcast as it is, and the coverage request is skipped.
		if (serviceResponse.isSuccess())
		{
			try
			{
				HashMap<String, String> headers = generateHeadersForRequest(serviceResponse.getResponseText(), tokenKey);
				String request = intent.getStringExtra(URL);
				// Any request type other than COV_INFO takes the document branch.
				if(requestType.equals(COV_INFO)) {
					serviceResponse = RestClient.queryRESTurlUseCookies(request, authorizationUrl, headers);
				} else {
					serviceResponse = RestClient.queryRESTurlPostWithFile(request, authorizationUrl, headers, intent.getStringExtra(BODY), this, intent.getIntExtra(FILENAME_SUFFIX, -1));
				}
			} catch (JSONException e)
			{
				// A token body without the expected serviceAccess field becomes an undefined error
				// with code -1.
				serviceResponse = BaseResponse.createUndefinedErrorResponse();
			}
		}

		Intent broadcastResponse = new Intent();
		broadcastResponse.setAction(requestType);
		broadcastResponse.putExtra(BaseTokenIntentService.RESPONSE, serviceResponse);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastResponse);
	}
}
