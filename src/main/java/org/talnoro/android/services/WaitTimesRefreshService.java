/*
 * Fetches wait-queue data from the configured waitTimesUpdateUrl on the IntentService worker
 * thread. A response holding both api_ver and wait_queues becomes a WaitTimeManifest, which is
 * saved. DataAccess then updates its wait times and a success action is broadcast locally. A
 * malformed response is logged and resets WaitTimeManifest. A missing URL or a failed request does
 * neither.
 */
package org.talnoro.android.services;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.IntentService;
import android.content.Intent;

import org.talnoro.android.model.DataAccess;
import org.talnoro.android.model.WaitTimeManifest;
import org.talnoro.android.utilities.ConfigurationUtil;
import org.talnoro.android.utilities.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitTimesRefreshService extends IntentService {
	
	public static final String WAITTIMES_REFRESH_SERVICE_SUCCESS_INTENT = "org.talnoro.android.waittimes_refresh_service_success";
	public static final String WAITTIMES_REFRESH_SERVICE_UP_TO_DATE_INTENT = "org.talnoro.android.waittimes_refresh_service_up_to_date";
	
	private static final String TAG_NAME = WaitTimesRefreshService.class.getName();
	public WaitTimesRefreshService() {
		super("WaitTimesRefreshService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Logger.LogInfo(TAG_NAME, "Service Started", null);
		
		String urlString = ConfigurationUtil.getInstance()
				.getConfigValue("waitTimesUpdateUrl");
		if (urlString != null) {
			Logger.LogDebug(TAG_NAME, urlString, null);
			// This service has no static-asset switch, so the request always goes over the
			// network.
			String result = RestClient.queryRESTurl(urlString);
			
			if (result != null) {
				JSONObject waitTimesJSON = null;
				try {
					waitTimesJSON = new JSONObject(result);
					// A missing key makes get throw JSONException, so both the catch and the else
					// branch end in handleFailure.
					if (waitTimesJSON.get("api_ver") != null
							&& waitTimesJSON.get("wait_queues") != null) {
						WaitTimeManifest manifest = WaitTimeManifest
								.loadManifestFromJSON(waitTimesJSON);
						if (manifest != null) {
							manifest.save(true);
							DataAccess.getInstance().updateWaitTimes();
							
							Intent broadcastSuccessIntent = new Intent();
							broadcastSuccessIntent.setAction(WAITTIMES_REFRESH_SERVICE_SUCCESS_INTENT);
							LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastSuccessIntent);
						} else {
							handleFailure(null);
						}
					} else {
						handleFailure(null);
					}
				} catch (JSONException e) {
					handleFailure(e);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		Logger.LogInfo(TAG_NAME, "Service Stopped", null);
		super.onDestroy();
	}

	/**
	 * The reset runs on every format failure. It does not run when the request itself returned
	 * null, because that case never reaches here.
	 */
	private void handleFailure(Exception e) {
		Logger.LogWarn(
				TAG_NAME,
				"JSON String was not in the expected format.", e);
		WaitTimeManifest.resetManifest();
	}
}
