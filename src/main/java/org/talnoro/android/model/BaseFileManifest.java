/*
 * Persists Serializable objects to app-private files and records, in shared preferences under a
 * caller-chosen key, when each was last saved. save writes to a .tmp file and renames it over the
 * target, then stamps the current time only when update is true. resetDate stores a fixed default
 * instead, and getLastUpdatedDate reads the key back, falling back to that same default.
 */
package org.talnoro.android.model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.talnoro.android.GHApplication;
import org.talnoro.android.utilities.DownloadServicesUtil;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

class BaseFileManifest
{
    private static final String TAG = "BaseFileManifest";

    /**
     * Shared by writing and parsing, so changing the pattern makes previously stored strings fail
     * to parse.
     */
    private static final DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    // Used to save an archived object to the filesystem
    public static void save(boolean update, Object object, String fileLocation, String sharedPrefField)
    {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try
        {
            Context context = GHApplication.GetApplication();
            // The object goes to a sibling .tmp file and replaces fileLocation only through the
            // rename below, so fileLocation changes only after the whole object is written.
            fos = context.openFileOutput(fileLocation + ".tmp", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            // Closed before the rename so all buffered bytes reach the .tmp file.
            oos.close();
            if (!context.getFileStreamPath(fileLocation + ".tmp").renameTo(context.getFileStreamPath(fileLocation)))
            {
                throw new IOException("Could not replace " + fileLocation);
            }

            // Set lastUpdateDate to current date time if update = true.
            if(update)
            {
                setDate(sharedPrefField); // tracking date we saved changes
            }
        }
        catch (IOException e)
        {
            // a failed write leaves the previous file and date as they are
            Log.e(TAG, "Failed to save " + fileLocation, e);
        }
        finally
        {
            DownloadServicesUtil.closeStreams(fos, oos);
        }
    }

    // Set last updated date in the shared preferences.
    private static void setDate(String field)
    {
        updateDate(field, fmt.print(new DateTime()));
    }

    static void resetDate(String field)
    {
        // Stores the same fixed timestamp that getLastUpdatedDate returns when the key is absent.
        updateDate(field, "2001-01-01 01:00:00");
    }

    private static void updateDate(String lastUpdatedField, String date)
    {
        Application application = GHApplication.GetApplication();
        SharedPreferences mPrefs = application.getSharedPreferences("org.talnoro.android", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putString(lastUpdatedField, date);
        // apply makes the value visible to later reads at once, but writes it to disk
        // asynchronously.
        ed.apply();
    }


    static DateTime getLastUpdatedDate(String lastUpdatedField)
    {
        synchronized (WaitTimeManifest.class) {
            Application application = GHApplication.GetApplication();
            SharedPreferences mPrefs = application.getSharedPreferences("org.talnoro.android", Context.MODE_PRIVATE);
            String lastUpdated = mPrefs.getString(lastUpdatedField, "2001-01-01 01:00:00");


            return fmt.parseDateTime(lastUpdated);
        }
    }
}
