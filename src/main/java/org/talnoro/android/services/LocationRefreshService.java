/*
 * Fetches the location list on the IntentService worker thread and stores it. The JSON comes
 * either from the bundled GHLocations.json asset or from the locationsUpdateUrl template, which is
 * filled with the last-updated time of LocationManifest. A document with both api_ver and
 * locations becomes a LocationManifest. The manifest is saved, DataAccess is told to update its
 * locations, and LOCATION_REFRESH_SERVICE_SUCCESS_INTENT goes out on the local broadcast manager.
 * A missing result ends the run quietly, and a malformed one is only logged.
 */
package org.talnoro.android.services;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.IntentService;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.talnoro.android.GHApplication;
import org.talnoro.android.model.DataAccess;
import org.talnoro.android.model.LocationManifest;
import org.talnoro.android.utilities.ConfigurationUtil;
import org.talnoro.android.utilities.Logger;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationRefreshService extends IntentService {
	
	/**
	 * Local broadcast action that listeners register for through LocalBroadcastManager; it is sent
	 * only after the new manifest has been saved and DataAccess updated.
	 */
	public static final String LOCATION_REFRESH_SERVICE_SUCCESS_INTENT = "org.talnoro.android.location_refresh_service_success";
	public static final String LOCATION_REFRESH_SERVICE_UP_TO_DATE_INTENT = "org.talnoro.android.location_refresh_service_up_to_date";
	
	private static final String TAG_NAME = LocationRefreshService.class.getName();
	public LocationRefreshService() {
		super("LocationRefreshService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Logger.LogInfo(TAG_NAME, "Service Started", null);
		
		String urlFormat = ConfigurationUtil.getInstance()
				.getConfigValue("locationsUpdateUrl");
		DateTimeFormatter apiDateFormat = DateTimeFormat
				.forPattern("yyyy-MM-dd'T'HH:mm:ss");
		// The pattern has no zone or milliseconds, so the time is sent to the nearest second in
		// the formatter's default zone.
		String dateString = apiDateFormat.print(LocationManifest.getLastUpdatedDate());
		// The first format specifier in the configured template receives the formatted date; a
		// template without one yields the URL unchanged.
		String urlString = String.format(urlFormat, dateString);
		
		if (urlString != null) {
			Logger.LogDebug(TAG_NAME, urlString, null);
			
			String result = null;
			// Only the exact string "true" selects the bundled asset; the URL is still built and
			// logged but never requested.
			if ("true".equals(ConfigurationUtil.getInstance().getConfigValue("useStaticLocationData"))) {
				try (InputStream assetStream = GHApplication.GetApplication()
							.getAssets()
							.open("GHLocations.json")) {
					result = IOUtils.toString (assetStream, "UTF-8");
				} catch (IOException ioEx) {
					Logger.LogWarn(getClass().getName(), "failed to read static location data", ioEx);
				}
			} else {
				// queryRESTurl returns null on any network or read failure.
				result = RestClient.queryRESTurl(urlString);
			}
			
			// When no body was obtained, from either source, the run ends with no failure log and
			// no broadcast.
			if (result != null) {
				JSONObject locationsJSON = null;
				try {
					locationsJSON = new JSONObject(result);
					// JSONObject.get throws JSONException when either key is absent, so a missing
					// key reaches the catch and handleFailure with the exception.
					if (locationsJSON.get("api_ver") != null
							&& locationsJSON.get("locations") != null) {
						LocationManifest manifest = LocationManifest
								.loadManifestFromJSON(locationsJSON);
						if (manifest != null) {
							// The manifest is saved first, DataAccess is refreshed next, and
							// listeners are told last.
							manifest.save(true);
							DataAccess.getInstance().updateLocations();
							
							Intent broadcastSuccessIntent = new Intent();
							broadcastSuccessIntent.setAction(LOCATION_REFRESH_SERVICE_SUCCESS_INTENT);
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
	 * Only logs; unlike the wait-times service it leaves the stored location manifest alone.
	 */
	private void handleFailure(Exception e) {
		Logger.LogWarn(
				TAG_NAME,
				"JSON String was not in the expected format.", e);
	}
}
