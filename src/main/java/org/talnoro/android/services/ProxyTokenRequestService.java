/*
 * Fetches the people the current member may act for, records them as users, and stores the
 * resulting map as the current person's proxy cookie. createProxyTokenRequestIntent must run
 * first, because it saves the member id into a static field that onHandleIntent later reads to
 * build the request URL. onHandleIntent gets a token for the "ProxyFor" key, sends the proxy
 * request with headers built from that token, and parses a successful reply into a
 * name-to-relationship-id map. The map, or null if the request or parsing failed, goes to
 * setProxyCookie. The raw response is then broadcast locally under REQUEST_TYPE.
 */
package org.talnoro.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import epic.mychart.android.library.api.classes.WPAPIPersonManager;

import java.util.HashMap;

import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.model.User;
import org.talnoro.android.model.UserManager;
import org.talnoro.android.utilities.UserAccountUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ProxyTokenRequestService extends BaseTokenIntentService {
    public static final String REQUEST_TYPE = "org.talnoro.android.PROXY";
    private static final String TAG = "ProxyTokenReqService";

    /**
     * Shared by every instance and caller, so the id used is whichever one the most recent
     * createProxyTokenRequestIntent call stored.
     */
    private static String memberId = null;

    public ProxyTokenRequestService(){
        this("ProxyTokenRequestService");
    }

    public ProxyTokenRequestService(String name) {
        super(name);
    }

    public static Intent createProxyTokenRequestIntent(Context context) {
        memberId = UserAccountUtil.getMemberId(context);

        Intent intent = new Intent(context, ProxyTokenRequestService.class);

        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // For a member id of "123", the URL is the proxy_token domain URL followed by
        // "123/can/proxy/for".
        BaseResponse response = obtainProxyForRequest(GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.proxy_token) + memberId + "/can/proxy/for", "ProxyFor");
        HashMap<String, String> proxyCookiesResponse = null;

        if (response.isSuccess()) {
            try {
                proxyCookiesResponse = parseProxyResponse(response);
            }
            catch (Exception e) {
                Timber.tag(TAG).e(e);
            }
        }

        // Runs whether or not the request succeeded; on a failed response or a parse exception the
        // map passed is null.
        UserAccountUtil.setProxyCookie(WPAPIPersonManager.getCurrentPerson(), proxyCookiesResponse);

        // Send a receiveresponse intent once it's done
        Intent proxyIntent = new Intent();
        proxyIntent.setAction(REQUEST_TYPE);
        proxyIntent.putExtra("RESPONSE", response);
        LocalBroadcastManager.getInstance(this).sendBroadcast(proxyIntent);
    }

    private BaseResponse obtainProxyForRequest(String tokenUrl, String tokenKey) {
        BaseResponse response;

        String baseUrl = GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.memberUrl);
        // The token text feeds generateHeadersForRequest; if the token call fails, that failed
        // response is returned unchanged, so the broadcast reports the token failure.
        BaseResponse tokenResponse = RestClient.queryRESTurlUseCookies(GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.token_url) + tokenKey, baseUrl);

        if (tokenResponse.isSuccess()) {
            try {
                HashMap<String, String> headers = generateHeadersForRequest(tokenResponse.getResponseText(), tokenKey);
                response = RestClient.queryRESTurlUseCookies(tokenUrl, baseUrl, headers);
            } catch (Exception e) {
                Timber.tag(TAG).e(e);
                response = BaseResponse.createUndefinedErrorResponse();
            }
        } else {
            response = tokenResponse;
        }

        return response;
    }

    /**
     * Parses the JSON received from the request and adds each proxied user to the user list
     *
     * @param response the response holding the JSON object as a string
     * @return map of names without separators to relationship ids
     */
    private HashMap<String, String> parseProxyResponse(BaseResponse response) {
        String result = response.getResponseText();

        JSONArray jarray;
        HashMap<String, String> proxyList = new HashMap<>();
        try {
            JSONObject jobj = new JSONObject(result);
            jobj = jobj.getJSONObject("proxies");
            jarray = jobj.getJSONArray("CAN_PROXY_FOR");

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject objectInArray = jarray.optJSONObject(i);

                // Removes '.', ',', '-', '_' and spaces, so "J. Doe-Smith" becomes "JDoeSmith";
                // the User below keeps the unstripped name.
                String name = objectInArray.get("NAME").toString().replaceAll("[.,\\-_ ]", ""); // Remove separators
                String relationshipId = objectInArray.get("RELATIONSHIP_ID").toString();
                String endDate = objectInArray.get("DATE_ACCESS_ENDS").toString();

                UserManager.Singleton.INSTANCE.getUsersList().add(
                        new User(objectInArray.get("NAME").toString(), relationshipId, UserAccountUtil.INSTANCE.getProxyUserType(endDate), "", ""));

                // Names that match once stripped share one key, so the later relationship id
                // replaces the earlier one, while both still go into the user list.
                proxyList.put(name, relationshipId);
            }
        } catch (JSONException e) {
            // The entries parsed before the error stay in the returned map and in the user list.
            Timber.tag(TAG).e(e);
        }

        return proxyList;
    }
}
