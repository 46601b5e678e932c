/*
 * Downloads a JSON strings document, keeps a private file copy of each successful download, and
 * falls back to that copy when the request fails or returns no response. Whichever text it ends up
 * with is parsed into a Gson object and passed to the subclass through processJson. Subclasses
 * provide the URL, the cache file name and the processing. A finished broadcast goes out after
 * every run, whether or not anything was loaded.
 */
package org.talnoro.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Objects;

import okhttp3.Response;

import org.apache.commons.lang.StringUtils;
import org.talnoro.android.BaseParser;

import timber.log.Timber;

public abstract class BaseStringsRefreshService extends IntentService
{

	/**
	 * This action is sent after every run regardless of outcome, so receivers cannot treat it as
	 * success.
	 */
	public static final String STRING_REFRESH_SERVICE_FINISHED_INTENT = "org.talnoro.android.string_refresh_service_success";
	private static final String TAG = "BaseStringsRefService";

	public BaseStringsRefreshService()
	{
		super("BaseStringsRefreshService");
	}

	public BaseStringsRefreshService(String name)
	{
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		try
		{

			Response resonse = RestClient.getResponseByUrl(getUrl());
			String responseText;

			if (resonse != null && resonse.isSuccessful())
			{
				// The cache is rewritten only after the body has been read, so a failed download
				// leaves the previous copy in place.
				responseText = Objects.requireNonNull(resonse.body()).string();
				writeString(responseText);
			} else
			{
				// Closing the unsuccessful response releases its connection before falling back to
				// the cached file.
				if (resonse != null) resonse.close();
				responseText = readString();
			}

			// An empty cache file gives an empty string, which is skipped so processJson never
			// receives a blank document.
			if (StringUtils.isNotEmpty(responseText))
			{
				JsonObject jsonObject = BaseParser.createJsonObject(responseText);
				processJson(jsonObject);
			}
		} catch (Exception e)
		{
			Timber.tag(TAG).e(e);
		}
		// The broadcast sits outside the try, so it is sent even when the download, the cache read
		// or the parse throws.
		Intent refresher = new Intent();
		refresher.setAction(STRING_REFRESH_SERVICE_FINISHED_INTENT);
		LocalBroadcastManager.getInstance(this).sendBroadcast(refresher);
	}

	protected abstract void processJson(JsonObject jsonObject);

	protected abstract String getUrl();

	protected abstract String getFileName();

	private void writeString(String string) throws IOException
	{
		// MODE_PRIVATE replaces any earlier content of the cache file.
		OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
				openFileOutput(getFileName(), Context.MODE_PRIVATE));
		outputStreamWriter.write(string);
		outputStreamWriter.close();
	}

	private String readString() throws Exception
	{

		try
		{
			// When no cache file exists yet, openFileInput throws FileNotFoundException, which
			// reaches onHandleIntent and is logged there.
			InputStream inputStream = openFileInput(getFileName());
			String result = null;
			if (inputStream != null)
			{
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				// readLine drops line breaks, so a multi-line cached document is rejoined into one
				// line. This still parses, because JSON allows line breaks only as whitespace
				// between tokens.
				while ((receiveString = bufferedReader.readLine()) != null)
				{
					stringBuilder.append(receiveString);
				}
				inputStream.close();
				result = stringBuilder.toString();

			}
			return result;
		} catch (Exception e)
		{
			throw e;
		}
	}

}
