/*
 * Configures the shared refresh job for content. The request URL carries the last update time from
 * LocationManifest, and a resource flag can switch to the bundled GHContent.json. obtainResult
 * parses the payload into a ContentManifest and hands it to DataAccess. Unlike the config service,
 * it sends no extra done broadcast.
 */
package org.talnoro.android.services;

import org.talnoro.android.Environment;
import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.model.ContentManifest;
import org.talnoro.android.model.DataAccess;
import org.talnoro.android.model.LocationManifest;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import timber.log.Timber;

public class ContentRefreshService extends BaseRefreshService
{
	public static final String CONTENT_REFRESH_SERVICE_SUCCESS_INTENT = "org.talnoro.android.content_refresh_service_success";
	public static final String CONTENT_REFRESH_SERVICE_UP_TO_DATE_INTENT = "org.talnoro.android.content_refresh_service_up_to_date";
	private static final String TAG = "ContentRefreshService";

	public ContentRefreshService()
	{
		super(TAG);
	}

	public ContentRefreshService(String name)
	{
		super(name);
	}

	@Override
	String getUrl()
	{
		DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
		// The last update time is printed in yyyy-MM-dd'T'HH:mm:ss form and inserted into
		// contentUpdateUrl by String.format.
		return String.format(Environment.getCurrent().contentUpdateUrl, dtf.print(LocationManifest.getLastUpdatedDate()));
	}

	@Override
	boolean useStaticLocationData()
	{
		return getResources().getBoolean(R.bool.useStaticContentData);
	}

	@Override
	String getAssetsFileName()
	{
		return "GHContent.json";
	}

	@Override
	String getAction()
	{
		return CONTENT_REFRESH_SERVICE_SUCCESS_INTENT;
	}

	@Override
	boolean obtainResult(String responseText)
	{
		ContentManifest manifest;
		boolean needToArchive = false;
		try
		{
			manifest = ContentManifest.loadManifestFromJSON(responseText, GHApplication.GetApplication());
		} catch (Exception ex)
		{
			Timber.tag(TAG).e(ex);
			// A payload that fails to parse falls back to the archived manifest, which is still
			// passed to DataAccess. Returning false then suppresses the success broadcast.
			manifest = ContentManifest.unarchiveManifest();
			needToArchive = true;
		}
		manifest.save(!needToArchive);
		DataAccess.getInstance().updateContent(manifest);
		return !needToArchive;
	}

}
