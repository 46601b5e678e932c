/*
 * Keeps per-location, per-queue wait times parsed from a JSON manifest and persists them across
 * launches. unarchiveManifest reads the Java-serialized archive GHWaitTimes.dat from private
 * storage; when that yields nothing it calls resetManifest, which parses the bundled
 * GHWaitTimes.json asset through loadManifestFromJSON, writes it back with save(false) and resets
 * the stored update date. save(true) stamps the current time under waitTimesUpdatedDate, which
 * getLastUpdatedDate reads back with the same formatter. The static methods share one lock on the
 * class object; save takes no lock of its own.
 */
package org.talnoro.android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.talnoro.android.GHApplication;
import org.talnoro.android.utilities.ConfigurationUtil;
import org.talnoro.android.utilities.Logger;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitTimeManifest implements Serializable
{
	/**
	 * One pattern for both printing and parsing, so stored date strings round-trip; Joda
	 * formatters are immutable and thread-safe, so a single static instance serves every caller.
	 */
	private static final DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
	private static final String TAG_NAME = WaitTimeManifest.class.getName();
	
	// region Private Fields
	
	private String apiVersion;
	/**
	 * Stays null if the JSON is null or lacks api_ver, since that read throws before this list is
	 * assigned; if a later entry fails, it holds only the entries parsed before the failure.
	 */
	private List<WaitTime> waitTimes;
	
	// endregion
	
	// region Properties
	
	public String getApiVersion() {
		return apiVersion;
	}
	
	public List<WaitTime> getWaitTimes() {
		return waitTimes;
	}

	/**
	 * The waits of one location by queue type; an EmptyWaitTime when the location has none.
	 */
	public WaitTime getWaitTimesForLocationId(String locationId) {
		// Gathers every matching entry into one WaitTime keyed by queue type, e.g. entries (A, er,
		// 10), (A, urgent, 5), (B, er, 20) give location A two queues. A location with no entries,
		// or a null id, yields an EmptyWaitTime instead.
		WaitTime location = new WaitTime(locationId);
		if (waitTimes != null) {
			for (WaitTime queue : waitTimes) {
				if (queue.getLocationId().equals(locationId)) {
					location.getWaitQueue().put(queue.getQueueType(), queue.getWaitTime());
				}
			}
		}
		return location.getWaitQueue().isEmpty() ? new EmptyWaitTime() : location;
	}
	
	// endregion
	
	// region Public Static Methods
	
	public static DateTime getLastUpdatedDate()
	{
		synchronized(WaitTimeManifest.class)
		{
			SharedPreferences preferences = GHApplication.GetApplication().getSharedPreferences("org.talnoro.android", Context.MODE_PRIVATE);
			// The fallback string is the same one resetManifest writes, so a reset manifest
			// reports the same date as one that was never refreshed.
			String dateString = preferences.getString("waitTimesUpdatedDate", "2001-01-01 01:00:00");
			
			return fmt.parseDateTime(dateString);
		}
	}
	
	public static WaitTimeManifest loadManifestFromJSON(JSONObject waitTimesJSON)
	{
		synchronized(WaitTimeManifest.class)
		{
			WaitTimeManifest manifest = new WaitTimeManifest();
			// loadFromJSON logs parse errors rather than throwing, so a manifest object is still
			// returned, possibly with null or partial fields.
			manifest.loadFromJSON(waitTimesJSON);
			return manifest;
		}
	}
	
	public static WaitTimeManifest resetManifest()
	{
		synchronized(WaitTimeManifest.class)
		{
			Logger.LogDebug("org.talnoro.android.model.WaitTimeManifest resetManifest", "Resetting the manifest to its original state.", null);
			
			// Stays null and is returned as null when the asset cannot be read or its text is not
			// valid JSON.
			WaitTimeManifest manifest = null;
			AssetManager assets = GHApplication.GetApplication().getAssets();
			
			InputStream inputStream = null;
			try
			{
				inputStream = assets.open("GHWaitTimes.json");
				String jsonString = IOUtils.toString(inputStream, "UTF-8");
			
				JSONObject waitTimesJSON = new JSONObject(jsonString);
				manifest = loadManifestFromJSON(waitTimesJSON);
				
				if(manifest != null)
				{
					// Passing false keeps the current time from being stamped; the default date
					// written next marks the data as bundled rather than fetched.
					manifest.save(false);
	                
	                SharedPreferences preferences = GHApplication.GetApplication().getSharedPreferences("org.talnoro.android", Context.MODE_PRIVATE);
	    			SharedPreferences.Editor prefEditor = preferences.edit();
	    			
	    			prefEditor.putString("waitTimesUpdatedDate", "2001-01-01 01:00:00");
	    			prefEditor.commit();
				}
			}
			catch(IOException e)
			{
				Logger.LogWarn(TAG_NAME, "resetManifest: failed to read local wait times manifest file", e);
			}
			catch(JSONException e)
			{
				Logger.LogWarn(TAG_NAME, "resetManifest: failed to parse the local wait times manifest file", e);
			}
			finally
			{
				if(inputStream != null)
				{
					try { inputStream.close(); }
					catch(IOException e) { Logger.LogWarn(TAG_NAME, "failed to close input stream", e); }
				}
			}
			
			return manifest;
		}
	}
	
	/**
	 * Needs every WaitTime to be serializable; a failure there surfaces as an IOException and is
	 * only logged, leaving the stored date unchanged.
	 */
	public void save(boolean updateLastRefreshDate)
	{
		FileOutputStream fileOut = null;
		ObjectOutputStream objectOut = null;
		
		try
		{
			fileOut = GHApplication.GetApplication().openFileOutput("GHWaitTimes.dat", Context.MODE_PRIVATE);
			objectOut = new ObjectOutputStream(fileOut);
			objectOut.writeObject(this);
			// Closing here flushes the archive before the date is stamped, so the date is written
			// only after the file write succeeded; the second close in finally is harmless.
			objectOut.close();
			
			if(updateLastRefreshDate)
			{
				SharedPreferences preferences = GHApplication.GetApplication().getSharedPreferences("org.talnoro.android", Context.MODE_PRIVATE);
        		SharedPreferences.Editor prefEditor = preferences.edit();
        		
        		DateTime now = new DateTime();
        		
        		prefEditor.putString("waitTimesUpdatedDate", fmt.print(now));
        		prefEditor.commit();
			}
			
			Logger.LogDebug(TAG_NAME, "save: WaitTimeManifest serialized to file.", null);
		}
		catch(IOException e)
		{
			Logger.LogWarn(TAG_NAME, "save: Error occured while serializing WaitTimeManifest to file.", e);
		}
		finally
		{
			if(objectOut != null)
			{
				try { objectOut.close(); }
				catch(IOException e) { Logger.LogWarn(TAG_NAME, "failed to close object output stream", e); }
			}
			
			if(fileOut != null)
			{
				try { fileOut.close(); }
				catch(IOException e) { Logger.LogWarn(TAG_NAME, "failed to close file output stream", e); }
			}
		}
	}
	
	/**
	 * The catch covers a missing file, a class that no longer matches the archive and a wrong cast
	 * alike; each leads to the asset fallback. Calling resetManifest inside this block is allowed
	 * because Java monitors are reentrant for the same thread.
	 */
	public static WaitTimeManifest unarchiveManifest()
	{
		synchronized(WaitTimeManifest.class)
		{
			WaitTimeManifest manifest = null;
			FileInputStream fileIn = null;
			ObjectInputStream objectIn = null;
			
			try
			{
				fileIn = GHApplication.GetApplication().openFileInput("GHWaitTimes.dat");
				objectIn = new ObjectInputStream(fileIn);
				manifest = (WaitTimeManifest)objectIn.readObject();
				objectIn.close();
			}
			catch(Exception e)
			{
				Logger.LogWarn(TAG_NAME, "unarchiveManifest: Failed to deserialize wait times manifest from the filesystem", e);
			}
			finally
			{
				if(objectIn != null)
				{
					try { objectIn.close(); }
					catch(IOException e) { Logger.LogWarn(TAG_NAME, "failed to close object input stream", e); }
				}
				
				if(fileIn != null)
				{
					try { fileIn.close(); }
					catch(IOException e) { Logger.LogWarn(TAG_NAME, "failed to close file input stream", e); }
				}
			}
			
			if(manifest == null)
			{
				Logger.LogDebug(TAG_NAME, "unarchiveManifest: Wait times archive was not available. Resetting to the default JSON file.", null);
				// Can still return null when the bundled asset also fails to load.
				manifest = WaitTimeManifest.resetManifest();
			}
			
			return manifest;
		}
	}
	
	// endregion
	
	// region Private Methods
	
	private void loadFromJSON(JSONObject json)
	{
		if(json != null)
		{
			try
			{
				// getString throws when a key is missing, which aborts the whole load; values are
				// trimmed so stray whitespace never reaches comparisons such as the location id
				// match.
				apiVersion = json.getString("api_ver").trim();
				waitTimes = new ArrayList<WaitTime>();
				
				JSONArray waitTimesJSON = json.getJSONArray("wait_queues");
				
				// A malformed entry throws out of the loop, so entries after it are dropped while
				// earlier ones remain.
				for(int i = 0; i < waitTimesJSON.length(); i++)
				{
					JSONObject waitTimeJSON = waitTimesJSON.getJSONObject(i);
					
					WaitTime wt = new WaitTime();
					wt.setLocationId(waitTimeJSON.getString("location_id").trim());
					wt.setQueueType(waitTimeJSON.getString("wait_queue_type").trim());
					wt.setQueueName(waitTimeJSON.getString("wait_queue_name").trim());
					wt.setWaitTime(waitTimeJSON.getString("wait_time").trim());
					
					waitTimes.add(wt);
				}
				
				Logger.LogDebug(TAG_NAME, "loadFromJSON: WaitTimeManifest finished loading", null);
			}
			catch(Exception e)
			{
				Logger.LogWarn(TAG_NAME, "loadFromJSON: Unable to parse json", e);
			}
		}
	}
	
	// endregion
}
