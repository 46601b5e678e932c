/*
 * Runs a background job that fetches a text payload, either from a bundled asset or from a remote
 * URL the subclass supplies, and passes it to the subclass to parse and store. It then announces
 * success with a local broadcast whose action the subclass names. Subclasses implement the five
 * abstract hooks, and onHandleWork calls getUrl first, then useStaticLocationData, then
 * obtainResult, then getAction.
 */
package org.talnoro.android.services;

import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.talnoro.android.GHApplication;
import org.talnoro.android.utilities.Logger;

import timber.log.Timber;

public abstract class BaseRefreshService extends JobIntentService
{
	private static final String TAG_NAME = BaseRefreshService.class.getSimpleName();

	public BaseRefreshService(String name)
	{
	}

	@Override
	protected void onHandleWork(Intent intent)
	{
		Logger.LogInfo(TAG_NAME, "Service Started", null);
		String URL = getUrl();
		// A null URL ends the job before any asset or network read, even when static data is
		// enabled.
		if (null == URL)
			return;
		try
		{
			String responseText;
			if (useStaticLocationData())
			{
				Logger.LogDebug(TAG_NAME, "Using static json for " + TAG_NAME, null);
				responseText = getDefaultData();
			} else
			{
				Logger.LogDebug(TAG_NAME, URL, null);
				responseText = RestClient.getRemoteFile(URL);
			}
			// Each early return skips the broadcast, so listeners hear nothing when the fetch
			// yields null or the subclass rejects the data.
			if (responseText == null)
				return;
			if (!obtainResult(responseText))
				return;

			Intent refresher = new Intent();
			refresher.setAction(getAction());
			LocalBroadcastManager.getInstance(this).sendBroadcast(refresher);
		} catch (Exception e)
		{
			Timber.tag(TAG_NAME).e(e);
		}
	}

	private String getDefaultData() throws IOException
	{
		// The file name is resolved against the app's assets, and try-with-resources closes the
		// stream even when decoding throws.
		try (InputStream istr = GHApplication.GetApplication().getAssets().open(getAssetsFileName()))
		{
			return IOUtils.toString(istr, "UTF-8");
		}
	}

	abstract String getAssetsFileName();

	abstract boolean obtainResult(String responseText);

	abstract boolean useStaticLocationData();

	abstract String getUrl();

	abstract String getAction();
}
