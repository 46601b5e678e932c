/*
 * Supplies the configuration settings for the shared refresh job: where to fetch from, whether to
 * read the bundled GHConfig.json instead, and how to turn the payload into a stored
 * ConfigManifest. It also sends its own done broadcast after every parse attempt, whether the
 * parse succeeded or fell back. Listeners waiting for configuration are therefore released even
 * when the download was unusable.
 */
package org.talnoro.android.services;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.talnoro.android.Environment;
import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.model.ConfigManifest;
import org.talnoro.android.model.DataAccess;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import timber.log.Timber;

public class ConfigRequestService extends BaseRefreshService
{
	public static final String CONFIG_REQUEST_SERVICE_SUCCESS_INTENT = "org.talnoro.android.config_request_service_success";
	/**
	 * Sent from obtainResult after every parse attempt, before the base class decides whether to
	 * send the success broadcast.
	 */
	public static final String CONFIG_REQUEST_SERVICE_DONE_INTENT = "config_request_service_done";
	public static final String CONFIG_REQUEST_SERVICE_UP_TO_DATE_INTENT = "org.talnoro.android.config_request_service_up_to_date";
	private static final String TAG = "ConfigRequestService";

	public ConfigRequestService()
	{
		super(TAG);
	}

	public ConfigRequestService(String name)
	{
		super(name);
	}

	@Override
	String getUrl()
	{
		DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
		return String.format(Environment.getCurrent().configurationUrl, dtf);
	}

	@Override
	boolean useStaticLocationData()
	{
		// A resource flag chooses between the bundled asset and the network.
		return getResources().getBoolean(R.bool.useStaticConfigData);
	}

	@Override
	String getAssetsFileName()
	{
		return "GHConfig.json";
	}

	@Override
	String getAction()
	{
		return CONFIG_REQUEST_SERVICE_SUCCESS_INTENT;
	}

	@Override
	boolean obtainResult(String responseText)
	{
		ConfigManifest manifest;
		boolean needToArchive = false;
		try
		{
			manifest = ConfigManifest.loadManifestFromJSON(responseText, GHApplication.GetApplication());
		} catch (Exception ex)
		{
			Timber.tag(TAG).e(ex);
			// On a parse failure, the archived manifest is loaded and still applied, so the app
			// keeps a working configuration.
			manifest = ConfigManifest.unarchiveManifest();
			needToArchive = true;
		}
		// save receives false for the fallback copy, and the method returns false in that case, so
		// the base class skips the success broadcast.
		manifest.save(!needToArchive);
		DataAccess.getInstance().updateConfig(manifest);
		sendConfigDoneMessage();
		return !needToArchive;
	}

	private void sendConfigDoneMessage()
	{
		Intent refresher = new Intent();
		refresher.setAction(CONFIG_REQUEST_SERVICE_DONE_INTENT);
		LocalBroadcastManager.getInstance(this).sendBroadcast(refresher);
	}

}
