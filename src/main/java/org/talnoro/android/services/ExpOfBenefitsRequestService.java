package org.talnoro.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.utilities.Logger;
import org.json.JSONException;

/**
 * Service to call off to query the Explanation of Benefits service and keep the UI thread from
 * stalling
 */

public class ExpOfBenefitsRequestService extends BaseTokenIntentService {

  private static final String TAG = ExpOfBenefitsRequestService.class.getName();

  // Request types
  public static final String EOB_REQUEST = "EOB_REQUEST";
  /**
   * Request types double as broadcast actions, so list and detail results reach separate
   * receivers.
   */
  public static final String EOB_DETAIL_REQUEST = "EOB_DETAIL_REQUEST";

  private static final String DATE_MIN = "date_min";
  private static final String DATE_MAX = "date_max";
  private static final String WINDOW_SIZE = "window_size";
  private static final String OFFSET = "offset";

  private static final String REQUEST_TYPE = "REQUEST_TYPE";

  public ExpOfBenefitsRequestService() {
    super("ExpOfBenefitsRequestService");
  }

  public ExpOfBenefitsRequestService(String name) {
    super(name);
  }

  /**
   * Requests the Explanation of Benefits data for the user from the API.
   * We need to pass in the start and end date of search as well as results per page and current page.
   *
   * @param context Caller's context
   * @param startDate start of the search range
   * @param endDate   end of the search range
   * @param maxNum    Max results per page
   * @param page      Offset of result set
   * @return Intent to create
   */
  public static Intent createExpOfBenefitsRequestIntent(Context context, String startDate, String endDate, int maxNum, int page) {
    Intent intent = new Intent(context, ExpOfBenefitsRequestService.class);
    intent.putExtra("REQUEST_URL", GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.benefits_eob));
    intent.putExtra("TOKEN_KEY", "EobHistorySearch");
    intent.putExtra(DATE_MIN, startDate);
    intent.putExtra(DATE_MAX, endDate);
    // Window size and page are sent as strings because the query parameter map is string to
    // string.
    intent.putExtra(WINDOW_SIZE, String.valueOf(maxNum));
    // The page value is sent as the offset without conversion.
    intent.putExtra(OFFSET, String.valueOf(page));
    intent.putExtra(REQUEST_TYPE, EOB_REQUEST);
    return intent;
  }

  /**
   * Requests the details of a single Explanation of Benefits from the API.
   *
   * @param context Caller's context
   * @param eobId   unique id of eob to request details for
   * @return Intent to create
   */
  public static Intent createDetailExpOfBenefitsRequestIntent(Context context, String eobId) {
    Intent intent = new Intent(context, ExpOfBenefitsRequestService.class);
    intent.putExtra("REQUEST_URL", GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.benefits_eob_detail) + eobId);
    intent.putExtra("TOKEN_KEY", "EobClaimDetail");
    // No query extras are set here, so the parameter map stays empty and the plain query is used.
    intent.putExtra(REQUEST_TYPE, EOB_DETAIL_REQUEST);
    return intent;
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    Logger.LogInfo(TAG,"Service Started", null);

    String tokenKey = intent.getStringExtra("TOKEN_KEY");

    String baseUrl = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.memberUrl);

    // A token is fetched first. If that fails, this response is broadcast unchanged.
    BaseResponse response = RestClient.queryRESTurlUseCookies(GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.token_url) + tokenKey, baseUrl);

    if (response.isSuccess()) { // If you got a valid cookie proceed with request
      try {
        HashMap<String, String> headers = generateHeadersForRequest(response.getResponseText(), tokenKey);

        // Query parameters of the request
        HashMap<String, String> params = new HashMap<>();

        // Only extras that are present become query parameters; the list intent always sets all
        // four.
        if (intent.hasExtra(DATE_MIN)) {
          params.put("date_min", intent.getStringExtra(DATE_MIN));
        }

        if (intent.hasExtra(DATE_MAX)) {
          params.put("date_max", intent.getStringExtra(DATE_MAX));
        }

        if (intent.hasExtra(WINDOW_SIZE)) {
          params.put("window_size", intent.getStringExtra(WINDOW_SIZE));
        }

        if (intent.hasExtra(OFFSET)) {
          params.put("offset", intent.getStringExtra(OFFSET));
        }

        if (params.isEmpty()) {
          response = RestClient.queryRESTurlUseCookies(intent.getStringExtra("REQUEST_URL"), baseUrl, headers);
        } else {
          response = RestClient.queryRESTurlUseCookiesWithParams(intent.getStringExtra("REQUEST_URL"), baseUrl, headers, params);
        }
      } catch (JSONException e) { // Token response could not be parsed
        // A token response that cannot be parsed is broadcast as a generic error.
        response = BaseResponse.createUndefinedErrorResponse();
      }
    }

    // Create the intent using an action constant from the request
    Intent expOfBenefitsIntent = new Intent();
    expOfBenefitsIntent.setAction(intent.getStringExtra(REQUEST_TYPE));
    expOfBenefitsIntent.putExtra("RESPONSE", response);
    LocalBroadcastManager.getInstance(this).sendBroadcast(expOfBenefitsIntent);
  }

}
