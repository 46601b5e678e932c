/*
 * Shares the token step used by the request services. A token response body is parsed for a
 * security token, which becomes the CS-Security-Token header, alongside a bearer token when the
 * application holds one. Subclasses fetch the token response themselves and pass its text and key
 * to generateHeadersForRequest before making their real call.
 */
package org.talnoro.android.services;

import android.app.IntentService;
import android.content.Intent;

import java.util.HashMap;

import org.talnoro.android.GHApplication;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseTokenIntentService extends IntentService
{
	protected static final String URL = "REQUEST_URL";
	protected static final String TOKEN_KEY = "TOKEN_KEY";
	protected static final String CS_SECURITY_TOKEN_HEADER = "CS-Security-Token";
	protected static final String SERVICE_ACCESS_KEY = "serviceAccess";
	public static final String RESPONSE = "RESPONSE";
	private boolean isServiceRunning = false;

	public BaseTokenIntentService(String name)
	{
		super(name);
	}

	/**
	 * Expects a body like {"serviceAccess":{"MusList":"..."}}, where the inner key is the token
	 * key. A missing key throws JSONException.
	 */
	private String getTokenFromResponseText(String responseText, String tokenKey) throws JSONException
	{
		return new JSONObject(responseText).optJSONObject(SERVICE_ACCESS_KEY).getString(tokenKey);
	}

	protected HashMap<String, String> generateHeadersForRequest(String tokenResponseText, String tokenKey) throws JSONException
	{
		HashMap<String, String> headers = new HashMap<>();
		headers.put(CS_SECURITY_TOKEN_HEADER, getTokenFromResponseText(tokenResponseText, tokenKey));
				// Authorization is added only when an access token is present.
				if (GHApplication.getAccessToken() != null) {
				headers.put("Authorization", "Bearer " + GHApplication.getAccessToken());
				}
		return headers;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (isServiceRunning)
			stopSelf(startId);

		isServiceRunning = true;

		return super.onStartCommand(intent, flags, startId);
	}
}
